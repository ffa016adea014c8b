/*
 * Base class for the app's Robolectric tests. Before every test it resets the static fields the
 * screens share, drops the Settings instance, empties and registers the PhoneProviders content
 * providers, and gives the media player a known length for any source. launch opens the launcher
 * screen against an optional AdConfigServer, and waitFor polls a condition while running the main
 * looper so that callbacks posted there get to run.
 */
package photos.gifs.emoji.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import addmob_admin.AdConfigServer;
import photos.gifs.emoji.myapplication.Utils.CustomInterstitialAds;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;
import photos.gifs.emoji.myapplication.util.Settings;
import photos.gifs.emoji.myapplication.war_photodialer.MainActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.SettingsActivity_War;

/**
 * Each test starts from a new install: the app's static state cleared, the phone's contacts and
 * call log empty, and media known to the player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newInstall() throws Exception {
        // Static fields outlive a single test inside the same JVM, so each one the app writes is
        // set back to its starting value here.
        AdActivityFirst.adsModel = null;
        AdActivityFirst.res_ads = true;
        AdActivityFirst.increment = 1;
        AdActivityFirst.exit_int = 0;
        CustomInterstitialAds.ads = true;
        CustomInterstitialAds.interstitialAd = null;
        CustomInterstitialAds.ginterstitialAd = null;
        MainActivity_War.backPressCount = 0;
        MainActivity_War.boolnumber = false;
        SettingsActivity_War.pickedBitmap = null;
        // Settings keeps its instance in the private static field store; nulling it by reflection
        // drops the instance an earlier test made.
        Field store = Settings.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
        PhoneProviders.Contacts.PHONES.clear();
        PhoneProviders.Contacts.PHOTOS.clear();
        PhoneProviders.CallLog.CALLS.clear();
        // Registered after the lists are cleared, under the authorities com.android.contacts and
        // call_log, so the app's queries to those authorities reach these classes.
        Robolectric.setupContentProvider(PhoneProviders.Contacts.class, "com.android.contacts");
        Robolectric.setupContentProvider(PhoneProviders.CallLog.class, "call_log");
        // MediaInfo(100, 0) gives every data source a 100 ms length and no preparation delay, so a
        // player pointed at any source can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Opens the manifest's launcher activity, the launch screen, with the ad-config stand-in
     * answering from the given settings file (none: no server), and waits until the answer or the
     * failure has been handled.
     */
    static AdActivityFirst launch(Path adSettings) throws Exception {
        HttpServer server = adSettings == null ? null : AdConfigServer.start(AdConfigServer.PORT, adSettings);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class is read from the manifest's launcher entry rather than named; the cast
            // below fails if that entry isn't an AdActivityFirst.
            Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            AdActivityFirst activity = (AdActivityFirst) Robolectric.buildActivity(screen, launcher).setup().get();
            waitFor(() -> AdActivityFirst.adsModel != null || !AdActivityFirst.res_ads);
            return activity;
        } finally {
            if (server != null) {
                server.stop(0);
            }
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s without throwing, so the caller's next assertion reports the
        // failure.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Sleeping lets background threads, such as an HTTP call, make progress before the
            // looper runs again.
            Thread.sleep(20);
            idle();
        }
        // One last idle runs whatever the final round posted, and runs the looper once even when
        // the condition held from the start.
        idle();
    }

    /**
     * Runs each task queued on the main looper up to now, which is where ApiClient's Retrofit
     * posts its callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
