// Stand-in for Google Mobile Ads' AdSize (the SDK is not served by Maven): an ad's width and height.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width, height by screen: no fixed size. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * Unlike the real AdSize, this one has no getWidth or getHeight, so these values can never be
     * read back.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
