// Stand-in for Google Mobile Ads' banner, an ad service that is not rebuilt here: a blank view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View that holds no children, whereas the library's AdView is a ViewGroup that holds the
 * loaded ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network here: the banner stays blank. */
    public void loadAd(AdRequest request) {
    }
}
