// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served by Maven): a request for one ad.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The ad network had no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Unlike the real builder, this one has no options such as addTestDevice or addKeyword, and
     * build always gives an empty request.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
