/*
 * Stores the application context in a static field at start-up so code without its own Context can
 * reach it through getMcontext.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

public class PhotoDialerApp extends Application {

    public static Context mcontext;

    public Bitmap photo = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = getApplicationContext();
    }

    public static Context getMcontext() {
        return mcontext;
    }
}
