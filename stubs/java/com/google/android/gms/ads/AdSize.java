// A plain stand-in for the AdMob AdSize, written for this app: it only names the banner size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
