// Stand-in for Google Mobile Ads' NativeExpressAdView (the SDK is not served by Maven): a native
// ad; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
