package com.branetia.man.tshirt.photo.montage.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class Utils {

    /** The file behind a file:// URI or a media store content:// URI; null when there is none. */
    public static String createFilePathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** A new, unused .png file in the SareePhoto folder that SavedActivity lists; null where it can't. */
    public static File getOutputMediaFile(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "SareePhoto");
        try {
            dir.mkdirs();
            return File.createTempFile("IMG_", ".png", dir);
        } catch (IOException e) {
            return null;
        }
    }

    public static void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }
}
