/*
 * Static helpers for screens: closing the soft keyboard, asking for missing runtime permissions,
 * scaling bitmaps to the screen width and converting bitmaps to and from Base64 PNG text. The
 * scaling and permission helpers need an Activity, either passed directly or as a Context they
 * cast.
 */
package photos.gifs.emoji.myapplication.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

public class comman {
    /**
     * Public static holder that any class can set. getBitmap just returns it.
     */
    public static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void hideKeyboard(Activity activity) {
        // getCurrentFocus returns null when no view has focus. The resulting NullPointerException
        // is caught and logged rather than crashing.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable e) {
            Log.e("KeyBoardUtil", e.toString(), e);
        }
    }

    /**
     * Requests the whole array, including permissions already granted, as soon as any one is
     * missing. Nothing is requested when all are granted. mContext must be an Activity, or the
     * cast throws ClassCastException.
     */
    public static void checkAndSetPermission(Context mContext, String[] permissions, int RequestCode) {
        Integer permissionCheck = null;
        for (String str : permissions) {
            if ((ContextCompat.checkSelfPermission(mContext, str) != PackageManager.PERMISSION_GRANTED)) {
                permissionCheck = 1;
                break;
            }
        }
        if (permissionCheck != null) {
            ActivityCompat.requestPermissions((Activity) mContext, permissions, RequestCode);
        }
    }

    public static Bitmap getResize(Bitmap bitmap, Context context, int contain) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        int imgw = drawable.getIntrinsicWidth();
        int imgh = drawable.getIntrinsicHeight();
        // Makes the image take imgw/contain of the screen width, keeping its aspect ratio. For
        // example, a 1080-px screen, a 200x300 image and contain 400 give 1080*200/400 = 540 wide
        // and 540*300/200 = 810 high. Integer division truncates, and contain 0 throws
        // ArithmeticException.
        int convertedW = width * imgw / contain;
        int convertedH = convertedW * imgh / imgw;

        return Bitmap.createScaledBitmap(bitmap, convertedW, convertedH, true);
    }

    public static boolean isStoreVersion(Context context) {
        // Ignores its argument and always returns false.
        return false;
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        byte[] imageByte = baos.toByteArray();
        // DEFAULT inserts line breaks. decodeBase64 uses DEFAULT too, so the two round-trip.
        return Base64.encodeToString(imageByte, Base64.DEFAULT);
    }

    // Decode Base64 to image
    public static Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes aren't an image it can read.
        byte[] decodeByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodeByte, 0, decodeByte.length);
    }

    /**
     * Scales the bitmap to the full screen width, or a third of it when isFull is false, keeping
     * its aspect ratio. For example, a 1080-px screen with isFull false gives 360. A 720x480
     * bitmap then gets ratio 0.5 and becomes 360x240.
     */
    public static Bitmap getResizeBitmap(Bitmap bitmap, Activity activity, boolean isFull) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int orignalwidth = 0;
        if (isFull) {
            orignalwidth = point.x;
        } else
            orignalwidth = point.x / 3;

        int height = point.y;
        float ratio = (float) orignalwidth / bitmap.getWidth();
        int imgw = (int) (bitmap.getWidth() * ratio);
        int imgh = (int) (bitmap.getHeight() * ratio);
        return Bitmap.createScaledBitmap(bitmap, imgw, imgh, true);
    }

}
