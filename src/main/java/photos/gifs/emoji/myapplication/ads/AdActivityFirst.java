/*
 * A launch screen that sets up push notifications and the ad SDK, then fetches the ad setup for
 * this package from a server before the user may go on. On creation, checkInternet either shows a
 * retry dialog or calls callAds. The response is stored in the static adsModel and res_ads fields,
 * and the interstitial and native ads start loading. The start button needs read-storage
 * permission first. It then runs checkAds, which polls once a second until an interstitial is
 * ready or loading has stopped, and then opens FirstActivity_War, showing the ad over it when
 * there is one.
 */
package photos.gifs.emoji.myapplication.ads;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;

import okhttp3.MultipartBody;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.Utils.AdsModel;
import photos.gifs.emoji.myapplication.Utils.ApiClient;
import photos.gifs.emoji.myapplication.Utils.ApiInterface;
import photos.gifs.emoji.myapplication.Utils.CustomInterstitialAds;
import photos.gifs.emoji.myapplication.Utils.CustomNativeAds;
import photos.gifs.emoji.myapplication.Utils.Widget.LoadingDialog;
import photos.gifs.emoji.myapplication.war_activity.FirstActivity_War;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdActivityFirst extends AppCompatActivity {

    public static AdsModel adsModel;
    /**
     * Set false when there is no network to fetch with, or the fetch fails, returns no body or
     * names an ad type no loader here knows, which sends the start button straight to the next
     * screen without an ad.
     */
    public static boolean res_ads = true;
    public static int increment = 1;
    public static int exit_int;
    Button btnStart;
    Button btnPrivacy;
    CustomInterstitialAds customInterstitialAds;
    CustomNativeAds customNativeAds;
    ApiInterface apiInterface;
    LoadingDialog loadingDialog;
    Dialog dialog;
    private int STORAGE_PERMISSION_CODE = 1;
    String[] storagePermission;

    {
        // Instance initializer, so the array exists before any click handler runs. All four
        // permissions are asked for together, though the start button checks only
        // READ_EXTERNAL_STORAGE and onRequestPermissionsResult looks only at the first result.
        storagePermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS};
    }

    class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        final AdActivityFirst activity;

        @Override
        protected Void doInBackground(Void[] voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private AdDataExitFetch(AdActivityFirst activity) {
            this.activity = activity;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_launch);
        getSupportActionBar().hide();

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        AudienceNetworkAds.initialize(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



        btnPrivacy = findViewById(R.id.privacypolicy);
        btnStart = findViewById(R.id.tap_to_yes);

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // If building the client throws, the stack trace is printed and apiInterface stays unset.
        try {
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        loadingDialog = new LoadingDialog(this);
        customInterstitialAds = new CustomInterstitialAds(this);
        customNativeAds = new CustomNativeAds(this);

        // Must come after loadingDialog and the two ad helpers are built, because callAds shows
        // the dialog and, on a good response, calls into both helpers.
        checkInternet();

        btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Tc link in whatever app handles ACTION_VIEW. It does this only once
                // the server response has arrived and Tc is non-empty, so a tap before then does
                // nothing.
                if (adsModel!=null)
                    if (adsModel.getTc() != null && !adsModel.getTc().equals("")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(adsModel.getTc()));
                        startActivity(i);
                    }
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permission missing, this only asks for it. onRequestPermissionsResult
                // just shows a toast, so after granting, the user must tap start again.
                if (ContextCompat.checkSelfPermission(AdActivityFirst.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    loadingDialog.show();
                    checkAds();
                } else {
                    requestStoragePermission();
                }
            }
        });


        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        new AdDataExitFetch(AdActivityFirst.this).execute();
    }
    /**
     * Decides what the start button leads to, and is re-entered from the retry dialog or a delayed
     * handler until it reaches a final branch. Every final branch dismisses the loading dialog and
     * starts FirstActivity_War.
     */
    private void checkAds() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Only checks that some active network exists, unlike checkInternet, which also needs it
        // connected and available. The dialog can't be cancelled, so Retry, which calls this
        // method again, is the only way out.
        if (activeNetworkInfo == null) {

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(getResources().getString(R.string.app_name));
            adb.setMessage("Please check your internet connection.");
            adb.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkAds();
                }
            });
            adb.show().setCancelable(false);

        } else if (res_ads) {
            // An empty adtype is handled the same as "facebook".
            if (adsModel.getAdtype().equals("facebook") || adsModel.getAdtype().equals("")) {

                // The next activity is started first and the interstitial is shown after it, so
                // closing the ad lands on FirstActivity_War rather than on this screen.
                if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                    loadingDialog.dismiss();

                    Intent intent = new Intent(AdActivityFirst.this, FirstActivity_War.class);
                    startActivity(intent);
                    CustomInterstitialAds.interstitialAd.show();
                } else {
                    // While the static CustomInterstitialAds.ads flag is true, the check repeats
                    // every 1000 ms. For example, an ad that takes 3 s to load is found on about
                    // the third or fourth pass. Once the flag is false, the user goes on without
                    // an ad.
                    if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkAds();
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(AdActivityFirst.this, FirstActivity_War.class);
                        startActivity(intent);
                    }
                }

            } else if (adsModel.getAdtype().equals("admob")) {
                if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                    loadingDialog.dismiss();
                    Intent intent = new Intent(AdActivityFirst.this, FirstActivity_War.class);
                    startActivity(intent);
                    CustomInterstitialAds.ginterstitialAd.show();
                } else {
                    if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkAds();
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(AdActivityFirst.this, FirstActivity_War.class);
                        startActivity(intent);
                    }
                }

            }

        } else {
            loadingDialog.dismiss();
            Intent intent = new Intent(AdActivityFirst.this, FirstActivity_War.class);
            startActivity(intent);
        }
    }
    /**
     * Calls callAds only when the active network is both connected and available. Otherwise it
     * sets res_ads false and shows the no-internet dialog.
     */
    private void checkInternet() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A new Dialog is built on each call. The field then points at the latest one, which the
        // retry button's listener dismisses.
        dialog = new Dialog(this);

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
            dialog.dismiss();
            callAds();
        } else {
            res_ads = false;
            dialog.setContentView(R.layout.no_internet_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
            Button btnOk = dialog.findViewById(R.id.retry);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The short 100 ms delay lets the dismissed dialog close before the check runs
                    // again. A network found on retry leads to callAds, which sets res_ads again
                    // from the response.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            checkInternet();
                        }
                    }, 100);
                }
            });
            dialog.show();
        }
    }
    /**
     * Posts a multipart form whose only field, package_name, is this app's package name. The reply
     * arrives asynchronously through the callback, with the loading dialog shown until then.
     */
    private void callAds() {
        loadingDialog.show();

        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("package_name", getApplicationContext().getPackageName())
                .build();

        final Call<AdsModel> messageCall = apiInterface.getAds(multipartBody);
        messageCall.enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                loadingDialog.dismiss();
                // res_ads is reset to true on every response, so a failed earlier attempt doesn't
                // stick once a good reply arrives.
                res_ads = true;
                adsModel = response.body();
                // String.matches needs the whole string to match, so only "facebook", "admob" or
                // an empty string pass. For example, "Facebook" or "admob " set res_ads false and
                // no ads are loaded.
                if (adsModel == null || !adsModel.getAdtype().matches("facebook|admob|")) {
                    res_ads = false;
                } else {
                    // Both ad kinds start loading here, before the user taps start, so checkAds
                    // can often find the interstitial already loaded.
                    customInterstitialAds.loadInterstitialAds();
                    customNativeAds.loadNativeAds();
                }
            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
                res_ads = false;
                loadingDialog.dismiss();
                // Shows the network or parsing error text from the Throwable. With res_ads now
                // false, the start button skips ads.
                Toast.makeText(AdActivityFirst.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If the user has denied before, an explanation dialog comes first, and only its ok button
     * sends the request. Cancel just closes it.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(AdActivityFirst.this, storagePermission, STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, storagePermission, STORAGE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only reports the outcome. It doesn't continue to checkAds.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission GRANTED", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The empty override leaves out the super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed()  {

    }
}
