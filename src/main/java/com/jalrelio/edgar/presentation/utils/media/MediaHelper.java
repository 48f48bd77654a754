package com.jalrelio.edgar.presentation.utils.media;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.net.URLConnection;

/**
 * Picks media from the gallery and tells what a picked uri holds.
 */
public class MediaHelper {

    /**
     * @return the path of the file a file: or content: uri names, or null when it can't be found
     */
    public static String searchMediaRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public static boolean isImageFile(Uri uri) {
        return isMediaOf(uri, "image");
    }

    public static boolean isVideoFile(Uri uri) {
        return isMediaOf(uri, "video");
    }

    /**
     * A uri holds media of the kind when its file name's mime type is of that kind, or, for a
     * gallery uri without extension, when its path names the kind (as in .../images/media/12).
     */
    private static boolean isMediaOf(Uri uri, String kind) {
        String mimeType = URLConnection.guessContentTypeFromName(uri.getPath());
        return mimeType != null ? mimeType.startsWith(kind + "/") : uri.getPath().contains("/" + kind);
    }

    public static Intent createImagesFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Intent createVideosFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
