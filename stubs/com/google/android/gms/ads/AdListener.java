// Stand-in for the Google Mobile Ads SDK's AdListener, which no registry here serves: the
// callbacks SplashActivity overrides, each doing nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
