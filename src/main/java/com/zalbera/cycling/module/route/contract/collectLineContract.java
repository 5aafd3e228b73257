/*
 * Declares an empty class with no members in the contract package.
 */
package com.zalbera.cycling.module.route.contract;

public class collectLineContract {
}
