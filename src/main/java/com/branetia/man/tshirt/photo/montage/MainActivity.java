/*
 * Builds the home screen. It starts the StartApp SDK and its splash before the activity is
 * created, draws a composite logo, and wires the buttons to the camera screen, the system image
 * picker, the saved-images screen and the SdkImpl actions. A picked image is forwarded to
 * CameraPActivity as the intent data. Any other returned result triggers SdkImpl.showRandomApps.
 * Back opens one of two exit dialogs chosen at random, and onDestroy pairs SdkImpl.init with
 * SdkImpl.destroy.
 */
package com.branetia.man.tshirt.photo.montage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.Random;

public class MainActivity extends Activity {

    /**
     * Request code for the gallery pick, kept apart from 200, which is used for the saved screen.
     */
    private static int SELECT_PHOTO = 1;

    public static String APP_ID="YOUR_STARTAPP_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised before showSplash, and both run ahead of super.onCreate with the
        // same savedInstanceState.
        SplashConfig conf = SplashConfig.getDefaultSplashConfig();
        conf.setTheme(SplashConfig.Theme.GLOOMY);
        StartAppSDK.init(this, APP_ID, false);
        StartAppAd.showSplash(this, savedInstanceState,conf);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_main);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            getWindow().setStatusBarColor(Color.parseColor("#0287d2"));
        }
        // Runs before any click handler can fire; those handlers reach the SDK through
        // SdkImpl.getInstance.
        SdkImpl.init(this);
        createImage();
        initMenu();

    }

    private void createImage() {
        final ImageView img=(ImageView)findViewById(R.id.img_logo);
        // Both logos are copied into mutable ARGB_8888 bitmaps before drawing.
        Bitmap logo_below=((BitmapDrawable)getResources().getDrawable(R.drawable.logo_bg)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Bitmap logo_top=((BitmapDrawable)getResources().getDrawable(R.drawable.logo_icon_2)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        // getDimension returns pixels as a float, and the cast truncates, so 12.75 becomes 12.
        int top=(int) getResources().getDimension(R.dimen.logo_top);
        int left=(int) getResources().getDimension(R.dimen.logo_left);
        int padding=(int) getResources().getDimension(R.dimen.logo_left_most);
        // The canvas is sized by the icon plus the left padding; a 200x100 icon with padding 20
        // gives a 220x100 bitmap, and any part of the background past those edges is clipped.
        Bitmap btm=Bitmap.createBitmap(logo_top.getWidth()+padding,  logo_top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c=new Canvas (btm);
        // The background goes down first at (left+padding, top), and the icon drawn afterwards at
        // (padding, 0) covers it where they overlap.
        c.drawBitmap(logo_below, left+padding,top, null);
        c.drawBitmap(logo_top, padding,0, null);
        img.setImageBitmap(btm);
    }

    private void initMenu() {
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CameraPActivity.class));
            }
        });
        findViewById(R.id.lin_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                // The chosen image comes back in onActivityResult under SELECT_PHOTO.
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);
            }
        });
        findViewById(R.id.lin_saved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent savedIntent = new Intent(MainActivity.this, SavedActivity.class);
                // Every return from the saved screen arrives under code 200 and falls into the
                // else branch of onActivityResult.
                startActivityForResult(savedIntent, 200);
            }
        });
        findViewById(R.id.lin_developer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkImpl.getInstance().onDeveloper();
            }
        });
        findViewById(R.id.lin_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkImpl.getInstance().onRate();
            }
        });
        findViewById(R.id.tv_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkImpl.getInstance().onFacebookLike();
            }
        });
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,
                resultCode, data);

        // Only a successful gallery pick goes on to CameraPActivity; a cancelled pick and any
        // return from the saved screen show SdkImpl.showRandomApps instead.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            try {
                Uri imageUri = data.getData();
                Intent in = new Intent(this, CameraPActivity.class);
                in.setData(imageUri);
                startActivity(in);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SdkImpl.getInstance().showRandomApps();
        }
    }

    private void exit()
    {

        // Each back press picks one of the two dialogs with equal chance.
        boolean isLiked=new Random().nextBoolean();
        if(isLiked)
        {
            AlertDialog.Builder d=new AlertDialog.Builder(this);
            d.setTitle("Thanks :)");
            d.setMessage(String.format("If you like %s, Please take a moment to rate it." +
                    "Thanks for your support",getString(R.string.app_name)));
            // "Rate Now" calls onRate but does not finish the activity.
            d.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SdkImpl.getInstance().onRate();

                }
            });
            d.setNegativeButton("Exit", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                }
            });
            // "Cancel" only dismisses, so the home screen stays.
            d.setNeutralButton("Cancel",null);
            d.create().show();
        }
        else
        {
            AlertDialog.Builder d=new AlertDialog.Builder(this);
            d.setTitle("Thanks :)");
            d.setMessage("Do you want to exit ? ");
            d.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                }
            });
            d.setNegativeButton("No",null);
            d.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what SdkImpl.init set up in onCreate.
        SdkImpl.destroy();
        super.onDestroy();
    }
}
