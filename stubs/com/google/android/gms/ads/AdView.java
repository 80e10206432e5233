// Stand-in for Google Mobile Ads' AdView (the SDK is not served by Maven): a banner; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    /**
     * The real AdView's AttributeSet constructors are missing here, so this view can't be inflated
     * from XML.
     */
    public AdView(Context context) {
        super(context);
    }
}
