package photos.gifs.emoji.myapplication.Utils;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.war_photodialer.PhotoDialerApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the ad-config server, whose base URL is the string resource ad_config_base_url.
 * Callbacks run on the main thread.
 */
public class ApiClient {

    public static Retrofit getClient() throws UnsupportedEncodingException {
        return new Retrofit.Builder()
                .baseUrl(PhotoDialerApp.getMcontext().getString(R.string.ad_config_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
