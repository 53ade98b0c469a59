/*
 * Declares an empty class with no fields or methods.
 */
package com.pelvanix.app.utils;

public class AddressUtils {
}
