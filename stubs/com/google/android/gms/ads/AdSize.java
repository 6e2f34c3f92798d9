// Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The adaptive banner size for a width in dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
