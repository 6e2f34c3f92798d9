// Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here.
// With no ad network, every load reports onAdFailedToLoad later on the main thread and nothing loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(3);
        });
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the ad. */
    public void i() {
    }
}
