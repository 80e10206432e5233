/*
 * Reduces a content type header to a value whose equality and hash ignore parameters, surrounding
 * spaces and letter case.
 */
package com.renrato.vlcinternal.xtremeparser.mime;

import java.util.Locale;

/**
 * A media type such as audio/x-mpegurl, compared without its parameters and case.
 */
public final class MediaType {
    private final String mType;

    private MediaType(String type) {
        mType = type;
    }

    /**
     * The media type of a content type header; null for none.
     */
    public static MediaType parse(String contentType) {
        if (contentType == null) {
            return null;
        }
        // Only the text before the first semicolon is kept, and Locale.US keeps lower-casing
        // independent of the device locale, so "Audio/X-MpegURL; charset=utf-8" always becomes
        // "audio/x-mpegurl".
        return new MediaType(contentType.split(";")[0].trim().toLowerCase(Locale.US));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaType && mType.equals(((MediaType) o).mType);
    }

    @Override
    public int hashCode() {
        return mType.hashCode();
    }

    @Override
    public String toString() {
        return mType;
    }
}
