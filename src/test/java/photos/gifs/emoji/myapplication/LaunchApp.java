/*
 * Starts the launch screen with the ad settings file and prints the ad settings it loaded, then
 * every visible non-empty text on its window, as a manual check rather than an assertion.
 */
package photos.gifs.emoji.myapplication;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import addmob_admin.AdConfigServer;
import photos.gifs.emoji.myapplication.ads.AdActivityFirst;

/**
 * Starts the app as the launcher would, on Robolectric, with the ad-config stand-in answering,
 * and prints what the screen shows. Run it with: mvn -q test -Dtest=LaunchApp
 */
public class LaunchApp extends AppTest {

    @Test
    public void start() throws Exception {
        AdActivityFirst activity = launch(AdConfigServer.SETTINGS);
        // Prints "none" when no ad settings were loaded.
        System.out.println("Ad settings from the stand-in: "
                + (AdActivityFirst.adsModel == null ? "none" : "adtype '" + AdActivityFirst.adsModel.getAdtype()
                + "', counter " + AdActivityFirst.adsModel.getCounter() + ", privacy policy " + AdActivityFirst.adsModel.getTc()));
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE along with all its
     * children. Text views with text print under their class name, indented two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
