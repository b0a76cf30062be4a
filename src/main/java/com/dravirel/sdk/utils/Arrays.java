/*
 * A linear search by equals. An empty array gives false, a null value never matches, and a null
 * element throws.
 */
package com.dravirel.sdk.utils;

/**
 * Array helpers for the plugins.
 */
public class Arrays {
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
