/*
 * Stand-in for the ads service (Google Mobile Ads), which is not served here: it shows no ad and
 * only reports, as the service would, so that the app's own ad, navigation and reward code runs.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** Left at -1, loads succeed; a test sets an error code to have later loads fail with it, as with no network. */
    public static int loadError = -1;

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
