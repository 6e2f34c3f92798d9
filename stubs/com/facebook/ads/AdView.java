// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here.
// With no ad network, every load reports onError later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    public void destroy() {
        listener = null;
    }
}
