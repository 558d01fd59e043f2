/* Stand-in for the local-notifications plugin's StringUtils. */
package com.dexterous.flutterlocalnotifications.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
