/*
 * Holds the key string passed to the YouTube player view's initialize call.
 */
package com.belmevo.app;

public class DeveloperKey {

    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
