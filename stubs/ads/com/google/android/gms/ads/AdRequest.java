/*
 * Stand-in for the ads service (Google Mobile Ads), which is not served here: it shows no ad and
 * only reports, as the service would, so that the app's own ad, navigation and reward code runs.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
