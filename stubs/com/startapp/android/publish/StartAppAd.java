// Stand-in for the StartApp interstitial, an ad service that no registry here serves: it loads
// and shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public void load() {
    }

    /**
     * Empty, unlike StartApp's, which displays an interstitial.
     */
    public void show() {
    }
}
