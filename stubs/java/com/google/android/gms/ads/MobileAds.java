// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry serves: it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.d("Ads", "initialize " + appId);
    }
}
