/*
 * Holds a shared user agent string that any code can reassign.
 */
package com.brilelor.vlc.util;

public class QueryConstants {

    public static String userAgent = "renrato-free";
}
