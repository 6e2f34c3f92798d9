// Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void f() {
    }

    /** The ad was opened. */
    public void i() {
    }

    /** The ad loaded. */
    public void j() {
    }

    /** The ad was clicked. */
    public void k() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
