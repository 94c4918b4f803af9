// Stand-in for the Audience Network SDK (not served): with no ad server, every load reports an
// error to the listener and onAdLoaded never comes.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}
