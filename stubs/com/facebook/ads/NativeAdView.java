// Stand-in for the Audience Network SDK (not served): no native ad ever loads, so a rendered ad is
// an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
