// A plain stand-in for the AdMob banner AdView, written for this app: it loads no real ad and
// sends nothing. loadAd shows a "Test ad" label and tells the listener onAdLoaded; a tap on the
// view counts as an ad click that leaves the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) mAdListener.onAdLeftApplication();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        setText("Test ad " + mAdUnitId);
        if (mAdListener != null) mAdListener.onAdLoaded();
    }

    public void resume() {
    }
}
