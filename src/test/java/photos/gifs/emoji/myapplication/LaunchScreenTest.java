/*
 * Tests the launch screen AdActivityFirst. It loads the ad settings for its own package, turns ads
 * off on an unknown package, an unknown ad type or a failed fetch, and shows a no-internet dialog
 * whose retry fetches again. The start button opens the menu or asks for permissions first, and
 * the privacy link follows the settings. The ad state is static on AdActivityFirst and
 * CustomInterstitialAds, so each test reads those fields after launch. Offline cases swap the
 * active network for null and keep the original to restore it.
 */
package photos.gifs.emoji.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import addmob_admin.AdConfigServer;
import photos.gifs.emoji.myapplication.Utils.CustomInterstitialAds;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;
import photos.gifs.emoji.myapplication.war_activity.FirstActivity_War;

public class LaunchScreenTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fetchesTheAdSettingsOfItsPackageAndPreloadsTheInterstitial() throws Exception {
        launch(AdConfigServer.SETTINGS);

        // The shipped settings give ad type facebook and counter 2, and the interstitial is
        // already loaded when launch returns.
        assertTrue(AdActivityFirst.res_ads);
        assertEquals("facebook", AdActivityFirst.adsModel.getAdtype());
        assertEquals(2, AdActivityFirst.adsModel.getCounter());
        assertTrue(CustomInterstitialAds.interstitialAd.isAdLoaded());
    }

    @Test
    public void aPackageTheServerDoesNotKnowTurnsTheAdsOff() throws Exception {
        // The file has an entry only for another package name, so the app finds nothing under its
        // own and clears the model and the interstitial.
        Path settings = folder.newFile("ads.json").toPath();
        Files.write(settings, "{\"some.other.app\": {\"adtype\": \"facebook\"}}".getBytes());

        launch(settings);

        assertFalse(AdActivityFirst.res_ads);
        assertNull(AdActivityFirst.adsModel);
        assertNull(CustomInterstitialAds.interstitialAd);
    }

    @Test
    public void aFailedFetchToastsTheErrorAndStartGoesStraightToTheMenu() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Launching with null makes the fetch fail, and the toast names the local address and port
        // it tried.
        AdActivityFirst activity = launch(null);

        assertFalse(AdActivityFirst.res_ads);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:" + AdConfigServer.PORT));
        // With storage already granted and ads off, the start button goes straight to the menu.
        activity.findViewById(R.id.tap_to_yes).performClick();
        assertEquals(FirstActivity_War.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineItShowsTheNoInternetDialogWhoseRetryChecksAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored after a null active network simulates
        // being offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AdActivityFirst.class).setup();
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The settings server listens on the port the app fetches from and is stopped in finally,
        // which frees the port for later tests even when the wait fails.
        HttpServer server = AdConfigServer.start(AdConfigServer.PORT, AdConfigServer.SETTINGS);
        try {
            noInternet.findViewById(R.id.retry).performClick();
            // Runs the main-looper work posted by retry, then waits for the background fetch to
            // set the model.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waitFor(() -> AdActivityFirst.adsModel != null);
        } finally {
            server.stop(0);
        }
        assertFalse(noInternet.isShowing());
        assertEquals("facebook", AdActivityFirst.adsModel.getAdtype());
    }

    @Test
    public void offlineAtLaunchWithTheDialogClosedStartGoesToTheMenuOnceOnline() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdActivityFirst activity = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
        // Cancelling the no-internet dialog leaves the screen usable, and once online again the
        // start button reaches the menu.
        ShadowDialog.getLatestDialog().cancel();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.tap_to_yes).performClick();

        assertEquals(FirstActivity_War.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdTypeWithNoLoaderTurnsTheAdsOffAndStartGoesStraightToTheMenu() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Path settings = folder.newFile("ads.json").toPath();
        // Copies the shipped settings with facebook replaced by startapp, a type for which no
        // interstitial is loaded, so ads end up off.
        Files.write(settings, new String(Files.readAllBytes(AdConfigServer.SETTINGS)).replace("\"facebook\"", "\"startapp\"").getBytes());
        AdActivityFirst activity = launch(settings);
        assertFalse(AdActivityFirst.res_ads);

        activity.findViewById(R.id.tap_to_yes).performClick();

        assertEquals(FirstActivity_War.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The loading dialog the start tap opened is dismissed before the menu starts.
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyPolicyOpensTheTcLinkOnlyWhenTheSettingsHaveOne() throws Exception {
        AdActivityFirst activity = launch(AdConfigServer.SETTINGS);

        activity.findViewById(R.id.privacypolicy).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/privacy-policy", view.getDataString());

        // With an empty link, the privacy tap starts nothing.
        AdActivityFirst.adsModel.setTc("");
        activity.findViewById(R.id.privacypolicy).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startWithStoragePermissionOpensTheMenuWithTheInterstitialOnTop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AdActivityFirst activity = launch(AdConfigServer.SETTINGS);

        activity.findViewById(R.id.tap_to_yes).performClick();

        assertEquals(FirstActivity_War.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Showing the interstitial leaves isAdLoaded false, which is how the test sees that it was
        // shown.
        assertFalse("the loaded interstitial was shown", CustomInterstitialAds.interstitialAd.isAdLoaded());
    }

    @Test
    public void startWithoutStoragePermissionAsksForTheFourAndToastsTheAnswer() throws Exception {
        AdActivityFirst activity = launch(AdConfigServer.SETTINGS);

        activity.findViewById(R.id.tap_to_yes).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Storage read and write, calling and contacts are asked for together in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // Only the first result changes between the calls: granted first gives the GRANTED toast,
        // denied first gives DENIED, with the other three left at 0, which is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0, 0});
        assertEquals("Permission GRANTED", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());
    }
}
