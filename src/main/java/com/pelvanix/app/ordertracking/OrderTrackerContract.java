/*
 * Declares an empty public class with no members or behavior.
 */
package com.pelvanix.app.ordertracking;

public class OrderTrackerContract {

}
