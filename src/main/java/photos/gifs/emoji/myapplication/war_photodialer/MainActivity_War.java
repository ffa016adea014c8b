/*
 * Hosts a three-tab dialer screen that swaps Call_Fragment_War (tab 0, Log),
 * Contacts_List_Fragment_War (tab 1, Contacts) and Keyword_Fragment_War (tab 2, DialPad) into
 * layoutToReplace. Button taps and horizontal flings on the screen both go through onClick, which
 * stores the tab in savedTab, calls setFragment and repaints the three button backgrounds.
 * onResume and the permission callback reload savedTab once Settings records contacts access, so
 * the screen opens on the dial pad and comes back to the last chosen tab. The settings icon shows
 * a loading dialog and runs checkAds, which may show an interstitial as SettingsActivity_War
 * opens.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.Utils.CustomInterstitialAds;
import photos.gifs.emoji.myapplication.Utils.Widget.LoadingDialog;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;
import photos.gifs.emoji.myapplication.util.Settings;
import photos.gifs.emoji.myapplication.util.comman;
import photos.gifs.emoji.myapplication.war_activity.FirstActivity_War;
import photos.gifs.emoji.myapplication.war_fragments.Call_Fragment_War;
import photos.gifs.emoji.myapplication.war_fragments.Contacts_List_Fragment_War;
import photos.gifs.emoji.myapplication.war_fragments.Keyword_Fragment_War;

public class MainActivity_War extends FragmentActivity implements View.OnClickListener {
    /**
     * Request code handed to comman.checkAndSetPermission; onRequestPermissionsResult handles only
     * results carrying this code and passes every other code to the superclass.
     */
    private static final int MY_PERMISSIONS_REQUEST = 214;
    /**
     * Static flag that the first back press clears.
     */
    public static boolean boolnumber = false;
    /**
     * Static, so it is shared by every instance of this activity and outlives a finished one;
     * onBackPressed sets it to 1 on a first press and back to 0 on the second.
     */
    public static int backPressCount = 0;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    LoadingDialog loadingDialog;

    /**
     * Read by openNextActivity, which opens the settings screen only while this is 0; the settings
     * click sets it to 0 before checkAds runs.
     */
    int pendingSettings = 0;

    ImageView settingsView;

    Call_Fragment_War call_fragment_war;
    Contacts_List_Fragment_War contacts_list_fragment_war;
    Keyword_Fragment_War keyword_fragment_war;

    Settings settings;

    Button logButton, contactsButton, dialpadButton;
    private boolean isFling;
    /**
     * savedTab is the tab on screen, set by each tab switch and reloaded by onResume and the
     * permission callback; a fling starts currentTab from it.
     */
    int currentTab = 2, savedTab = 2;
    /**
     * Highest tab index, so a right-to-left fling while on tab 2 (DialPad) does nothing.
     */
    int maxTab = 2;

    private GestureDetector gestureDetector;
    private int selectedTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main123_war);
        if (selectedTab == 1) {
            logButton.setBackground(getResources().getDrawable(R.drawable.btn));
            contactsButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
            dialpadButton.setBackground(getResources().getDrawable(R.drawable.btn));
        } else if (selectedTab == 2) {
            logButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
            contactsButton.setBackground(getResources().getDrawable(R.drawable.btn));
            dialpadButton.setBackground(getResources().getDrawable(R.drawable.btn));
        }
        loadingDialog = new LoadingDialog(this);
        settings = Settings.getInstance(MainActivity_War.this);
        logButton = findViewById(R.id.img_call_log);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        logButton.setText("Log");
        logButton.setTypeface(typeface);
        contactsButton = findViewById(R.id.img_contacts);
        contactsButton.setText("Contacts");
        contactsButton.setTypeface(typeface);
        dialpadButton = findViewById(R.id.img_keypad);
        dialpadButton.setText("DialPad");
        dialpadButton.setTypeface(typeface);
        settingsView = findViewById(R.id.img_settings);

        logButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        dialpadButton.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // Marks DialPad as selected to match setFragment(2) below, the tab shown when the screen
        // first opens.
        logButton.setBackground(getResources().getDrawable(R.drawable.btn));
        contactsButton.setBackground(getResources().getDrawable(R.drawable.btn));
        dialpadButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
        // One detector serves the activity's own touch events, every dispatched event and touches
        // on the container, so a fling anywhere on the screen can switch tabs.
        gestureDetector = new GestureDetector(new MyGestureDetector(MainActivity_War.this));
        findViewById(R.id.container).setOnTouchListener(new GestureTouchListener(MainActivity_War.this));
        // PermissionGrant may call setFragment(savedTab) again, which replaces this fragment.
        setFragment(2);
        PermissionGrant();

    }

    @Override
    public void onBackPressed() {
        // Two-step back: the first press sets backPressCount to 1 and hides the panel; the second
        // opens FirstActivity_War and finishes through the default back handling.
        if (backPressCount == 1) {
            backPressCount = 0;
            startActivity(new Intent(MainActivity_War.this, FirstActivity_War.class));
            Keyword_Fragment_War.keypadLayout.setVisibility(View.GONE);
            super.onBackPressed();
        } else {
            backPressCount = 1;
            boolnumber = false;
            Keyword_Fragment_War.keypadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * checkAds calls this just before showing a loaded interstitial, or when no ad is shown at
     * all.
     */
    private void openNextActivity() {
        if (pendingSettings == 0) {
            startActivity(new Intent(this, SettingsActivity_War.class));
        }
    }

    private void checkRateDialog() {
        if (!settings.getNoThanks()) {
            if ((settings.getAppOpenCounter() % 5) != 0) {
                settings.getAppOpenCounter();
            }
            settings.setAppOpenCounter(settings.getAppOpenCounter() + 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != MY_PERMISSIONS_REQUEST) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // READ_CONTACTS is seeded as denied, so a result without that entry, such as the
            // empty arrays of a cancelled prompt, is treated as denied.
            Map<String, Integer> perms = new HashMap<>();

            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_DENIED);
            // Each permission in the result overwrites its seeded entry with its grant code, so
            // only an explicit grant for READ_CONTACTS lifts the default.
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                settings.setContactPermission(true);
                try {
                    // Reloads the tab that was showing when the prompt appeared, now that contacts
                    // can be read; a failure here is only logged.
                    setFragment(savedTab);
                } catch (Exception e) {
                    Log.i("Photo Dialer", "");
                }
            } else {
                Toast.makeText(this, "Some Permission is Denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the saved tab on every resume once contacts access is recorded, which replaces
        // the fragment.
        if (settings.getContactPermission()) {
            setFragment(savedTab);
        }
    }

    /**
     * On Android 6.0 (API 23) and later READ_CONTACTS is a runtime permission, so this asks
     * through comman.checkAndSetPermission and loads savedTab at once only if Settings already
     * records the grant; otherwise the tab waits for onRequestPermissionsResult or onResume. Below
     * API 23 permissions come with installation, so the tab loads straight away.
     */
    public void PermissionGrant() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] permissionsArray = new String[]{Manifest.permission.READ_CONTACTS};
            comman.checkAndSetPermission(this, permissionsArray, MY_PERMISSIONS_REQUEST);
            if (settings.getContactPermission()) {
                setFragment(savedTab);
            }

        } else {
            setFragment(savedTab);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Lets the views handle the event first, then feeds it to the gesture detector too, so a fling
     * is seen even when a child view consumes the touch; the value returned is the detector's, not
     * the views'.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Turns horizontal flings into tab changes by calling onClick with the neighbouring tab's
     * button: right to left moves to the next tab, left to right to the previous one.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        final MainActivity_War activity;

        MyGestureDetector(MainActivity_War mainactivity) {
            activity = mainactivity;
        }

        @Override
        public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float velocityX, float velocityY) {

            try {
                // Starts from the tab on screen, so each fling moves one step from there whatever
                // currentTab held before.
                currentTab = savedTab;
                // A fling that travels more than 250 px vertically is taken as a scroll and
                // ignored.
                if (Math.abs(firstEvent.getY() - secondEvent.getY()) > 250.0F) {
                    return false;
                }
                // Right-to-left swipe: the finger must move more than 120 px left at over 200 px
                // per second horizontally. Example: from savedTab 1 (Contacts), currentTab becomes
                // 2 and the DialPad button is clicked; from 2 nothing happens because that is
                // maxTab.
                if ((firstEvent.getX() - secondEvent.getX() > 120.0F) && (Math.abs(velocityX) > 200.0F)) {
                    isFling = true;
                    if (currentTab != maxTab) {
                        currentTab++;
                        if (currentTab == 0)
                            onClick(logButton);
                        else if (currentTab == 1)
                            onClick(contactsButton);
                        else if (currentTab == 2)
                            onClick(dialpadButton);
                    }

                } else if ((secondEvent.getX() - firstEvent.getX() > 120.0F) && (Math.abs(velocityX) > 200.0F)) {
                    isFling = true;

                    // Mirror of the case above: from tab 0 (Log) nothing happens, and from tab 1
                    // currentTab becomes 0 and the Log button is clicked.
                    if (currentTab != 0) {
                        currentTab--;

                        if (currentTab == 0)
                            onClick(logButton);
                        else if (currentTab == 1)
                            onClick(contactsButton);
                        else if (currentTab == 2)
                            onClick(dialpadButton);
                    }
                }
            } catch (Exception e) {
            }
            return false;

        }
    }

    class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the no-thanks choice in Settings, which checkRateDialog reads to stop counting app
     * opens, then closes the dialog.
     */
    class NoThanksDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            settings.setNoThanks(true);
            dialog.dismiss();
        }
    }

    class PlaceholderClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Each tab button stores its index in savedTab before loading its fragment, so onResume, the
     * permission callback and the fling handler all start from the same tab. The settings icon
     * only shows the loading dialog here; checkAds dismisses it on the paths that go on to the
     * settings screen.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_call_log) {
            savedTab = 0;
            setFragment(0);
            selectedTab = 2;
            logButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
            contactsButton.setBackground(getResources().getDrawable(R.drawable.btn));
            dialpadButton.setBackground(getResources().getDrawable(R.drawable.btn));
        } else if (i == R.id.img_contacts) {
            savedTab = 1;
            setFragment(1);
            selectedTab = 1;
            logButton.setBackground(getResources().getDrawable(R.drawable.btn));
            contactsButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
            dialpadButton.setBackground(getResources().getDrawable(R.drawable.btn));

        } else if (i == R.id.img_keypad) {
            savedTab = 2;
            setFragment(2);
            logButton.setBackground(getResources().getDrawable(R.drawable.btn));
            contactsButton.setBackground(getResources().getDrawable(R.drawable.btn));
            dialpadButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
        } else if (i == R.id.img_settings) {
            loadingDialog.show();
            pendingSettings = 0;
            checkAds();
        }

    }

    /**
     * Decides whether an interstitial comes before the settings screen. With no active network it
     * shows a non-cancelable dialog whose Retry runs this method again. When
     * AdActivityFirst.res_ads is set, an ad is due only when adsModel's counter equals
     * AdActivityFirst.increment; otherwise increment grows by one and settings opens. Example with
     * counter 3 and increment 1: the first two taps raise increment to 2 and then 3 and open
     * settings directly; the third finds 3 equal to 3, shows the ad if it has loaded and resets
     * increment to 1.
     */
    private void checkAds() {


        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetwork == null) {
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name)).setMessage("Please check your internet connection.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkAds();
                }
            }).show().setCancelable(false);
        } else if (AdActivityFirst.res_ads) {
            if (AdActivityFirst.adsModel.getCounter() == AdActivityFirst.increment) {


                if (AdActivityFirst.adsModel.getAdtype().equals("facebook") || AdActivityFirst.adsModel.getAdtype().equals("")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        // Settings is started before show(), and increment goes back to 1 so the
                        // count of taps until the next ad starts over.
                        openNextActivity();
                        AdActivityFirst.increment = 1;
                        CustomInterstitialAds.interstitialAd.show();
                    } else {
                        // While CustomInterstitialAds.ads is true this tries again every 1000 ms
                        // with the loading dialog still up, until the ad loads or the flag turns
                        // false; with the flag false, settings opens without an ad.
                        if (CustomInterstitialAds.ads) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAds();
                                }
                            }, 1000);
                        } else {
                            loadingDialog.dismiss();
                            openNextActivity();
                        }
                    }
                } else if (AdActivityFirst.adsModel.getAdtype().equals("admob")) {
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        openNextActivity();
                        AdActivityFirst.increment = 1;
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else {
                        // Same polling as the Facebook branch, applied to the AdMob interstitial.
                        if (CustomInterstitialAds.ads) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAds();
                                }
                            }, 1000);
                        } else {
                            loadingDialog.dismiss();
                            openNextActivity();
                        }
                    }
                }


            } else {
                AdActivityFirst.increment += 1;
                loadingDialog.dismiss();
                openNextActivity();
            }
        } else {
            loadingDialog.dismiss();
            openNextActivity();
        }
    }

    private void setFragment(int position) {
        // Each call builds a fresh fragment with empty arguments and replaces layoutToReplace,
        // keeping no back stack, so onBackPressed alone decides what back does. Positions other
        // than 0 to 2 do nothing.
        switch (position) {

            case 0:
                call_fragment_war = new Call_Fragment_War();
                call_fragment_war.setArguments(new Bundle());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layoutToReplace, call_fragment_war);
                fragmentTransaction.commit();
                return;
            case 1:
                contacts_list_fragment_war = new Contacts_List_Fragment_War();
                contacts_list_fragment_war.setArguments(new Bundle());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layoutToReplace, contacts_list_fragment_war);
                fragmentTransaction.commit();
                return;
            case 2:
                Log.e("in 3rd position", "dialpad fragment");
                keyword_fragment_war = new Keyword_Fragment_War();
                keyword_fragment_war.setArguments(new Bundle());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layoutToReplace, keyword_fragment_war);
                fragmentTransaction.commit();
                return;
        }
    }


    /**
     * Forwards touches on the container to the shared detector and returns its result, so the
     * container consumes a touch only when the detector reports it handled.
     */
    class GestureTouchListener implements View.OnTouchListener {
        final MainActivity_War activity;

        GestureTouchListener(MainActivity_War mainactivity) {
            activity = mainactivity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    }
}
