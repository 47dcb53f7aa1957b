package com.branetia.man.tshirt.photo.montage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.startapp.android.publish.StartAppAd;

/**
 * Store, Facebook and ad actions of one activity. MainActivity keeps the shared instance from init
 * to destroy; the other screens make their own with newInstance and drop it with destroyInstance.
 */
public class SdkImpl {

    private static final String STORE_WEB = "https://play.google.com/store/";
    private static SdkImpl sInstance;
    private Activity mActivity;

    private SdkImpl(Activity activity) {
        mActivity = activity;
    }

    public static void init(Activity activity) {
        sInstance = new SdkImpl(activity);
    }

    public static SdkImpl getInstance() {
        return sInstance;
    }

    public static void destroy() {
        if (sInstance != null) {
            sInstance.destroyInstance();
        }
        sInstance = null;
    }

    public static SdkImpl newInstance(Activity activity) {
        return new SdkImpl(activity);
    }

    public void destroyInstance() {
        mActivity = null;
    }

    /** This app's page in the store. */
    public void onRate() {
        String details = "details?id=" + mActivity.getPackageName();
        openStore(details, "apps/" + details);
    }

    /** A store search by publisher, the package name's second part capitalised: "Branetia". */
    public void onDeveloper() {
        String publisher = mActivity.getPackageName().split("\\.")[1];
        String search = "search?q=pub:" + Character.toUpperCase(publisher.charAt(0)) + publisher.substring(1);
        openStore(search, search);
    }

    /** Facebook in the browser, sharing this app's store page. */
    public void onFacebookLike() {
        open("https://www.facebook.com/sharer/sharer.php?u="
                + Uri.encode(STORE_WEB + "apps/details?id=" + mActivity.getPackageName()));
    }

    public void showRandomApps() {
        new StartAppAd(mActivity).showAd();
    }

    /** The store app where one is installed, else the store's web page. */
    private void openStore(String query, String webPath) {
        try {
            open("market://" + query);
        } catch (ActivityNotFoundException e) {
            open(STORE_WEB + webPath);
        }
    }

    private void open(String uri) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
