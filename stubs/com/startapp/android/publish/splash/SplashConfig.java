// Stand-in for the StartApp ad SDK's splash settings, which are not served: the theme changes nothing.
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme {
        GLOOMY
    }

    public static SplashConfig getDefaultSplashConfig() {
        return new SplashConfig();
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
