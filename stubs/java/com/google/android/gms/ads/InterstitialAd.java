// A plain stand-in for the AdMob InterstitialAd, written for this app: it loads no real ad and
// sends nothing. loadAd marks it loaded; show() opens a "Test ad" dialog once per load; closing
// the dialog tells the listener onAdClosed, and a tap on its text counts as an ad click.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        if (mAdListener != null) mAdListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        TextView text = new TextView(mContext);
        text.setText("Test ad " + mAdUnitId);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) mAdListener.onAdLeftApplication();
            }
        });
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mAdListener != null) mAdListener.onAdClosed();
            }
        });
        dialog.show();
    }
}
