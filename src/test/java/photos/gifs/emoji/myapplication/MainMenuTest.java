/*
 * Tests the main menu FirstActivity_War and its ads. Menu buttons start their screens, and an
 * interstitial shows on the tap that reaches the settings counter. The native ad view depends on
 * the ad type, the admob interstitial loads only with a key, and offline taps ask to retry. The
 * leave dialog ends in ExitActivity. Each test first runs the launch screen so the static ad model
 * is set. Assertions then read that model and the static interstitial on CustomInterstitialAds.
 */
package photos.gifs.emoji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import addmob_admin.AdConfigServer;
import photos.gifs.emoji.myapplication.Utils.CustomInterstitialAds;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;
import photos.gifs.emoji.myapplication.war_activity.CallHistory_War;
import photos.gifs.emoji.myapplication.war_activity.FirstActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.MainActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.SettingsActivity_War;

public class MainMenuTest extends AppTest {

    /**
     * Consumes the next started intent and returns its target class name.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuOpensEachScreenAndShowsAnInterstitialOnTheTapThatReachesTheCounter() throws Exception {
        launch(AdConfigServer.SETTINGS);
        FirstActivity_War menu = Robolectric.buildActivity(FirstActivity_War.class).setup().get();

        // With counter 2, the first tap opens its screen and keeps the ad loaded.
        menu.findViewById(R.id.Img_Dialer).performClick();
        assertEquals(MainActivity_War.class.getName(), next(menu));
        assertTrue("counter 2 not reached: no ad yet", CustomInterstitialAds.interstitialAd.isAdLoaded());

        // The second tap reaches the counter and shows the ad, after which the static increment
        // reads 1.
        menu.findViewById(R.id.Img_CallHistory).performClick();
        assertEquals(CallHistory_War.class.getName(), next(menu));
        assertFalse("counter reached: the ad is shown", CustomInterstitialAds.interstitialAd.isAdLoaded());
        assertEquals(1, AdActivityFirst.increment);

        // Idling lets the interstitial reload, so the third tap finds it loaded again.
        idle();
        menu.findViewById(R.id.Img_Settings).performClick();
        assertEquals(SettingsActivity_War.class.getName(), next(menu));
        assertTrue("the count starts again", CustomInterstitialAds.interstitialAd.isAdLoaded());
    }

    @Test
    public void theMenuShowsTheNativeAdOfTheSettingsNetwork() throws Exception {
        launch(AdConfigServer.SETTINGS);
        // The facebook native view is the container's direct first child. The admob one sits one
        // level deeper, inside a group, as the second lookup shows.
        ViewGroup facebook = Robolectric.buildActivity(FirstActivity_War.class).setup().get().findViewById(R.id.native_ad_container);
        idle();
        assertEquals("Ad: stand-in-fb-native", ((TextView) facebook.getChildAt(0)).getText().toString());

        AdActivityFirst.adsModel.setAdtype("admob");
        ViewGroup admob = Robolectric.buildActivity(FirstActivity_War.class).setup().get().findViewById(R.id.native_ad_container);
        idle();
        assertEquals("Ad: stand-in-admob-native", ((TextView) ((ViewGroup) admob.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void admobSettingsLoadTheAdmobInterstitialAndAMissingKeyLoadsNone() throws Exception {
        AdActivityFirst launchScreen = launch(AdConfigServer.SETTINGS);
        // Switching the type to admob and loading again makes the admob interstitial loaded and
        // sets the ads flag.
        AdActivityFirst.adsModel.setAdtype("admob");
        new CustomInterstitialAds(launchScreen).loadInterstitialAds();
        idle();
        assertTrue(CustomInterstitialAds.ginterstitialAd.isLoaded());
        assertTrue(CustomInterstitialAds.ads);

        // An empty interstitial key loads nothing and clears the flag.
        AdActivityFirst.adsModel.setInterstitialKey("");
        new CustomInterstitialAds(launchScreen).loadInterstitialAds();
        idle();
        assertFalse(CustomInterstitialAds.ginterstitialAd.isLoaded());
        assertFalse(CustomInterstitialAds.ads);
    }

    @Test
    public void offlineAMenuTapAsksToRetry() throws Exception {
        launch(AdConfigServer.SETTINGS);
        FirstActivity_War menu = Robolectric.buildActivity(FirstActivity_War.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Offline, the tap shows a retry alert instead of starting the dialer.
        menu.findViewById(R.id.Img_Dialer).performClick();

        assertEquals("Please check your internet connection.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void backAsksToLeaveAndYesEndsInTheExitScreenThroughTheShownInterstitial() throws Exception {
        AdActivityFirst launchScreen = launch(AdConfigServer.SETTINGS);
        FirstActivity_War menu = Robolectric.buildActivity(FirstActivity_War.class).setup().get();

        menu.onBackPressed();
        // Yes shows the loaded interstitial. After idling, ExitActivity is started from the launch
        // screen, not the menu, and exit_int is 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
        assertFalse(CustomInterstitialAds.interstitialAd.isAdLoaded());
        idle();

        assertEquals(ExitActivity.class.getName(), next(launchScreen));
        assertEquals(0, AdActivityFirst.exit_int);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Three seconds of main-looper time are enough for ExitActivity to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void withoutAdsYesExitsAtOnceAndNoStaysOnTheMenu() throws Exception {
        // With no ad settings, yes starts ExitActivity straight from the menu, and no only
        // dismisses the dialog.
        launch(null);
        FirstActivity_War menu = Robolectric.buildActivity(FirstActivity_War.class).setup().get();

        menu.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.nobtn).performClick();
        assertFalse(leave.isShowing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
        assertEquals(ExitActivity.class.getName(), next(menu));
    }
}
