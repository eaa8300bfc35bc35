// A plain stand-in for the AdMob AdListener, written for this app: it loads nothing and sends
// nothing; AdView and InterstitialAd of this folder call it from their own state.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
