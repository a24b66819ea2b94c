// Stand-in for Google Mobile Ads' interstitial, an ad service that is not rebuilt here: it loads a
// blank ad, and show() closes it at once. Outcomes arrive on the main looper, as a real load's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ad unit id is ignored here, whereas the library's loadAd throws when none was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> listener.onAdLoaded());
    }

    public void show() {
        main.post(() -> listener.onAdClosed());
    }
}
