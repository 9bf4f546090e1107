/*
 * Stand-in for the ads service (Google Mobile Ads), which is not served here: it shows no ad and
 * only reports, as the service would, so that the app's own ad, navigation and reward code runs.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
