// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. It uses
// no network and shows no content: a request with an ad unit id loads at once, one without fails
// as an invalid request, and showing a loaded ad closes it as if the user dismissed it. Callbacks
// arrive on the main thread, as the SDK's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {

    /** The SDK's error code for an invalid request, such as one without an ad unit id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Handler mainHandler;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // With no id set the SDK throws IllegalStateException, while this posts a failure instead.
        if (adUnitId == null || adUnitId.isEmpty()) {
            mainHandler.post(() -> adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST));
        } else {
            loaded = true;
            mainHandler.post(adListener::onAdLoaded);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            mainHandler.post(adListener::onAdClosed);
        }
    }
}
