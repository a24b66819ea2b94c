/*
 * Shows a non-cancellable loading spinner, loads an interstitial ad, and shows the ad as soon as
 * it loads. When the ad closes or fails to load, the spinner is dismissed and the subclass's
 * onAction runs, so the caller's follow-up work happens after the ad in either case.
 */
package com.brilevo.voltechecker;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class ShowAd {

    KProgressHUD kProgressHUD;
    private InterstitialAd mInterstitialAd;
    Context con;
    public ShowAd(Context con){
        this.con = con;
    }

    /**
     * Each call creates a new spinner and a new ad object, replacing the previous ones in the
     * fields.
     */
    public void showAdsWithLoading(){

        //<<<<<<<<<< Loading >>>>>>>>>>>>
        kProgressHUD = KProgressHUD.create(con)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Loading Ads...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();


        mInterstitialAd = new InterstitialAd(con);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                kProgressHUD.dismiss();
                mInterstitialAd.show();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                kProgressHUD.dismiss();
                onAction();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                kProgressHUD.dismiss();
                onAction();
            }
        });

    }

    /**
     * Subclasses put the work that follows the ad here; it does not run if the ad loads but is
     * never closed.
     */
    public abstract void onAction();
}
