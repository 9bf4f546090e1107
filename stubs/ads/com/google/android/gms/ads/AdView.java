/*
 * Stand-in for the ads service (Google Mobile Ads), which is not served here: it shows no ad and
 * only reports, as the service would, so that the app's own ad, navigation and reward code runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner: it takes its place in the layout and stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
