/*
 * Declares an empty class with no fields or methods.
 */
package com.zalbera.cycling.module.download;

public class DownloadManager {
}
