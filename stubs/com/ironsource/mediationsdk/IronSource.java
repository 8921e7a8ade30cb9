// Stand-in for the IronSource ads SDK, an ad service that is not rebuilt here: Home tells it when
// it pauses and resumes, and it shows no ads.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
