/*
 * Main menu with call-history, dialer and settings entries, each opened through checkAds, which
 * may show a shared interstitial ad first. On create the activity goes full screen, builds the
 * loading dialog and native-ad helper, and checks connectivity, holding the user on a retry dialog
 * while offline. checkAds and editAds read static state from AdActivityFirst (res_ads, adsModel,
 * increment) and from CustomInterstitialAds to choose between showing an interstitial, polling
 * once a second for one still loading, or navigating at once. Back asks for confirmation and then
 * runs editAds, which ends in an interstitial or ExitActivity.
 */
package photos.gifs.emoji.myapplication.war_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import photos.gifs.emoji.myapplication.ExitActivity;
import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.Utils.CustomInterstitialAds;
import photos.gifs.emoji.myapplication.Utils.CustomNativeAds;
import photos.gifs.emoji.myapplication.Utils.Widget.LoadingDialog;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;
import photos.gifs.emoji.myapplication.war_photodialer.MainActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.SettingsActivity_War;

public class FirstActivity_War extends AppCompatActivity implements View.OnClickListener {


    private NativeAd nativeAd;
    TextView dialpad,settings,callhistory;
    private boolean flag = false;
    private final String TAG = AdActivityFirst.class.getSimpleName();
    private int ad_id;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private ImageView imgFreeApp;
    LoadingDialog loadingDialog;
    Handler handler = new Handler();
    Runnable runnable = new IdleRunnable();
    CustomNativeAds customNativeAds;
    int data = 0;
    /**
     * Each resume while flag is false posts runnable (an IdleRunnable) to handler to fire 4000 ms
     * later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!flag) {
            handler.postDelayed(runnable, 4000);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.first_main_menu_war);
        getSupportActionBar().hide();

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both helpers are built before checkInternet, which calls customNativeAds.loadNativeAds,
        // and before findControls wires the taps that show loadingDialog.
        loadingDialog = new LoadingDialog(this);
        customNativeAds = new CustomNativeAds(this);
        checkInternet();

        findControls();

        // Uses the same targets as onClick's choices: ad_id 1 for the dialer, 2 for call history,
        // and 3 with data 0 for settings with a slide transition.
        if (ad_id == 1){
            startActivity(new Intent(FirstActivity_War.this, MainActivity_War.class));
        }else if (ad_id == 2){
            startActivity(new Intent(FirstActivity_War.this, CallHistory_War.class));
        }else if (ad_id == 3 && data == 0){
                startActivity(new Intent(FirstActivity_War.this, SettingsActivity_War.class));
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
        }
    }
    /**
     * A new Dialog is made on every call, but it is shown only when there is no connected,
     * available network.
     */
    private void checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        Dialog dialog = new Dialog(this);
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            dialog.dismiss();
            // Native ads are requested only on the connected path.
            customNativeAds.loadNativeAds();
        } else {

            dialog.setContentView(R.layout.no_internet_dialog);
            // Touches outside the dialog don't close it, so Retry is the way on from inside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            Button retry = dialog.findViewById(R.id.retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Re-checks 100 ms after dismissing; if still offline a new dialog appears, so
                    // this repeats until a network is up.
                    new Handler().postDelayed(new Runnable() {
                        @Override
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
     * Only request code 100 is handled. If permissionCheck is not set to 1, the user is shown an
     * explanation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Integer permissionCheck = null;
        switch (requestCode) {

            case 100:
                // stays null when any result is not granted (or there are none)
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionCheck = null;
                        break;
                    }
                    permissionCheck = 1;
                }

                if (permissionCheck == null) {


                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(FirstActivity_War.this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera and Location permissions.");
                    // Both the Grant and Cancel listeners only cancel the dialog; no new
                    // permission request is made here.
                    builder.setPositiveButton("Grant", new PositiveDialogListener(FirstActivity_War.this));
                    builder.setNegativeButton("Cancel", new NegativeDialogListener(FirstActivity_War.this));
                    builder.show();


                } else
                    break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * Binds the three menu TextViews and routes their taps to this activity's onClick.
     */
    private void findControls()
    {
        dialpad=findViewById(R.id.Img_Dialer);
        settings=findViewById(R.id.Img_Settings);
        callhistory=findViewById(R.id.Img_CallHistory);

        dialpad.setOnClickListener(this);
        settings.setOnClickListener(this);
        callhistory.setOnClickListener(this);

    }

    /**
     * Each tap shows the loading dialog, and checkAds dismisses it on every path that navigates.
     * Call history maps to pos 1 and the dialer to pos 2. Settings maps to pos 3 and first sets
     * data to 0, so openNextActivity opens the settings screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Img_CallHistory:
                loadingDialog.show();
                ad_id = 2;
                checkAds(1);
                break;
            case R.id.Img_Dialer:
                loadingDialog.show();
                ad_id = 1;
                checkAds(2);
                break;
            case R.id.Img_Settings:
                loadingDialog.show();
                data = 0;
                checkAds(3);
                break;
        }
    }
    /**
     * pos chooses the target: 1 is call history, 2 is the dialer and 3 is openNextActivity. With
     * no active network it shows a non-cancelable Retry dialog that calls checkAds again with the
     * same pos.
     */
    private void checkAds(int pos) {

        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Please check your internet connection.")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            checkAds(pos);
                        }

                    })
                    .show()
                    .setCancelable(false);
        } else if (AdActivityFirst.res_ads) {
            // Frequency cap: an interstitial is due only when adsModel's counter equals the shared
            // increment. With counter 3 and increment 1, the first two taps raise increment to 2
            // and then 3 and navigate, and the third tap shows the ad and resets increment to 1.
            if (AdActivityFirst.adsModel.getCounter() == AdActivityFirst.increment) {
                // An empty ad type is handled the same as "facebook".
                if (AdActivityFirst.adsModel.getAdtype().equals("facebook") || AdActivityFirst.adsModel.getAdtype().equals("")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        if (pos == 1){
                            startActivity(new Intent(this, CallHistory_War.class));
                        }else if (pos == 2){
                            startActivity(new Intent(this, MainActivity_War.class));
                        }
                        if (pos==3){
                            openNextActivity();
                        }
                        // The next screen is started before the interstitial is shown, and
                        // increment restarts at 1 for the next cycle.
                        AdActivityFirst.increment = 1;
                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        // The ad is still loading, so this polls again every 1000 ms with the
                        // loading dialog still up. Polling stops once the ad is loaded or
                        // CustomInterstitialAds.ads is false.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {
                        // No ad is loaded and none is pending, so the app navigates without one.
                        // increment stays equal to the counter, so the next tap checks for an ad
                        // again.
                        loadingDialog.dismiss();
                        if (pos == 1){
                            startActivity(new Intent(this, CallHistory_War.class));
                        }else if (pos == 2){
                            startActivity(new Intent(this, MainActivity_War.class));
                        }
                        if (pos==3){
                            openNextActivity();
                        }
                    }
                } else if (AdActivityFirst.adsModel.getAdtype().equals("admob")) {
                    // Same three-way choice as above, made for the AdMob interstitial object.
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        if (pos == 1){
                            startActivity(new Intent(this, CallHistory_War.class));
                        }else if (pos == 2){
                            startActivity(new Intent(this, MainActivity_War.class));
                        }
                        if (pos==3){
                            openNextActivity();
                        }
                        AdActivityFirst.increment = 1;
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        if (pos == 1){
                            startActivity(new Intent(this, CallHistory_War.class));
                        }else if (pos == 2){
                            startActivity(new Intent(this, MainActivity_War.class));

                        }
                        if (pos==3){
                            openNextActivity();
                        }
                    }
                }
            } else {
                // The ad is not yet due, so this tap is counted and the app navigates without an
                // ad.
                AdActivityFirst.increment = AdActivityFirst.increment + 1;
                loadingDialog.dismiss();
                if (pos == 1){
                    startActivity(new Intent(this, CallHistory_War.class));
                }else if (pos == 2){
                    startActivity(new Intent(this, MainActivity_War.class));
                }
                if (pos==3){
                    openNextActivity();
                }
            }
        } else {
            // With res_ads false, no ad logic runs and the app navigates directly.
            loadingDialog.dismiss();
            if (pos == 1){
                startActivity(new Intent(this, CallHistory_War.class));
            }else if (pos == 2){
                startActivity(new Intent(this, MainActivity_War.class));
            }
            if (pos==3){
                openNextActivity();
            }

        }
    }
    @Override
    public void onBackPressed() {
        // Back shows a confirm dialog. "No" closes it, and "Yes" closes it and runs the exit flow.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The custom layout's own Yes/No buttons drive the dialog; the builder gets no positive or
        // negative buttons.
        View row = getLayoutInflater().inflate(R.layout.dailog_backpress, null);
        final Button yesbtn = row.findViewById(R.id.yesbtn);
        final Button nobtn = row.findViewById(R.id.nobtn);
        builder.setView(row);
        final AlertDialog dialog = builder.create();
        nobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                loadingDialog.show();
                editAds();
            }
        });
        // The dialog is not shown on a finishing activity, whose window may no longer accept one.
        if (!isFinishing()) {
            dialog.show();
        }
    }
    /**
     * Exit flow. Unlike checkAds there is no counter check, so a loaded interstitial of the
     * configured type is shown on every exit. When offline it shows the same Retry dialog. With
     * res_ads false, or with no ad loaded, it opens ExitActivity.
     */
    private void editAds() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Please check your internet connection.")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            editAds();
                        }

                    })
                    .show()
                    .setCancelable(false);
        } else if (AdActivityFirst.res_ads) {
            if (AdActivityFirst.adsModel.getAdtype().equals("facebook") || AdActivityFirst.adsModel.getAdtype().equals("")) {
                if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                    loadingDialog.dismiss();
                    // exit_int is set to 1 before the ad is shown, and ExitActivity is not started
                    // on this path.
                    AdActivityFirst.exit_int = 1;
                    CustomInterstitialAds.interstitialAd.show();
                } else {
                    loadingDialog.dismiss();
                    startActivity(new Intent(FirstActivity_War.this, ExitActivity.class));
                }
            } else if (AdActivityFirst.adsModel.getAdtype().equals("admob")) {
                if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                    loadingDialog.dismiss();
                    AdActivityFirst.exit_int = 1;
                    CustomInterstitialAds.ginterstitialAd.show();
                } else {
                    loadingDialog.dismiss();
                    startActivity(new Intent(FirstActivity_War.this, ExitActivity.class));
                }
            }
        } else {
            loadingDialog.dismiss();
            startActivity(new Intent(FirstActivity_War.this, ExitActivity.class));
        }
    }

    /**
     * Its run method is empty, so the post queued in onResume does nothing when it fires.
     */
    class IdleRunnable implements Runnable
    {
        @Override
        public void run() {
        }
    }

    /**
     * This listener and NegativeDialogListener below both only cancel the permission dialog they
     * are attached to.
     */
    class PositiveDialogListener implements DialogInterface.OnClickListener {
        private final FirstActivity_War activity;

        PositiveDialogListener(FirstActivity_War activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    /**
     * Opens settings with a slide transition only when data is 0, which the settings tap sets just
     * before calling checkAds.
     */
    private void openNextActivity(){
        if (data == 0){
            startActivity(new Intent(FirstActivity_War.this, SettingsActivity_War.class));
            overridePendingTransition(R.anim.right_in,R.anim.left_out);
        }

    }
    class NegativeDialogListener implements DialogInterface.OnClickListener {
        private final FirstActivity_War activity;


        NegativeDialogListener(FirstActivity_War activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }
}
