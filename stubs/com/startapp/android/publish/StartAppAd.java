// Stand-in for the StartApp ad SDK, which is not served: no splash and no ad is ever shown.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    /** Shows no ad and reports that none was shown. */
    public boolean showAd() {
        return false;
    }
}
