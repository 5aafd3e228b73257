/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalbera.cycling.module.editor.bean;

public class QikeInfo_$$ExternalSynthetic0 {
}
