/*
 * Drives the dialer screen under Robolectric. It switches its three tabs by button and by
 * simulated swipe, follows the contacts and call permission prompts and the back presses, types on
 * the keypad, filters contacts, checks the key sound and the theme, and changes the font. The
 * helpers build every step: openDialer grants the contacts and call-log permissions before
 * building the activity, press clicks keys in the order given, fling turns a horizontal drag into
 * touch events, and shown runs pending work before it reads the fragment in the swap container, so
 * each assertion sees the tab a click or swipe just chose.
 */
package photos.gifs.emoji.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import addmob_admin.AdConfigServer;
import photos.gifs.emoji.myapplication.util.Settings;
import photos.gifs.emoji.myapplication.war_activity.FirstActivity_War;
import photos.gifs.emoji.myapplication.war_activity.Fonts1_War;
import photos.gifs.emoji.myapplication.war_fragments.Call_Fragment_War;
import photos.gifs.emoji.myapplication.war_fragments.Contacts_List_Fragment_War;
import photos.gifs.emoji.myapplication.war_fragments.Keyword_Fragment_War;
import photos.gifs.emoji.myapplication.war_photodialer.MainActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.SettingsActivity_War;

public class DialerTest extends AppTest {

    /**
     * Idles first, because fragment transactions a click commits run later on the main looper, and
     * reading the container before then would return the previous tab.
     */
    static Fragment shown(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutToReplace);
    }

    /**
     * Sends down, two moves and up at y 300, 10 ms apart, with the moves at one and two thirds of
     * the way. From 100 to 400 the events fall at x 100, 200, 300 and 400 over 30 ms, which the
     * activity's gesture handling reads as a rightward fling.
     */
    private static void fling(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (2 * fromX + toX) / 3, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + 2 * toX) / 3, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    /**
     * Both permissions are granted before setup, so the activity finds them held and the keypad is
     * shown at once rather than after a prompt.
     */
    private MainActivity_War openDialer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        MainActivity_War dialer = Robolectric.buildActivity(MainActivity_War.class).setup().get();
        idle();
        return dialer;
    }

    private static void press(View pad, int... keys) {
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
    }

    @Test
    public void tabButtonsAndFlingsSwitchTheFragmentsAndSettingsOpens() throws Exception {
        // Runs the launch screen with the settings file first, so the ad settings are in place
        // before the dialer opens.
        launch(AdConfigServer.SETTINGS);
        MainActivity_War dialer = openDialer();
        assertTrue(shown(dialer) instanceof Keyword_Fragment_War);

        dialer.findViewById(R.id.img_call_log).performClick();
        assertTrue(shown(dialer) instanceof Call_Fragment_War);
        dialer.findViewById(R.id.img_contacts).performClick();
        assertTrue(shown(dialer) instanceof Contacts_List_Fragment_War);
        dialer.findViewById(R.id.img_keypad).performClick();
        assertTrue(shown(dialer) instanceof Keyword_Fragment_War);

        // A rightward drag steps one tab toward the call log: keypad, then contacts, then log.
        fling(dialer, 100, 400);
        assertTrue(shown(dialer) instanceof Contacts_List_Fragment_War);
        fling(dialer, 100, 400);
        assertTrue(shown(dialer) instanceof Call_Fragment_War);
        fling(dialer, 100, 400);
        // A third rightward drag on the log leaves it shown, since there is no tab beyond it.
        assertTrue("no tab left of the log", shown(dialer) instanceof Call_Fragment_War);
        // A leftward drag steps back toward the keypad.
        fling(dialer, 400, 100);
        assertTrue(shown(dialer) instanceof Contacts_List_Fragment_War);
        // The button jumps to the log, and the next leftward drag lands on contacts, so the swipe
        // position follows the tab the button opened.
        dialer.findViewById(R.id.img_call_log).performClick();
        fling(dialer, 400, 100);
        assertTrue("a fling counts from the tab a button opened", shown(dialer) instanceof Contacts_List_Fragment_War);

        // The settings button starts SettingsActivity_War and does not swap a fragment.
        dialer.findViewById(R.id.img_settings).performClick();
        assertEquals(SettingsActivity_War.class.getName(), shadowOf(dialer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDialerAsksForTheContactsAndRecordsTheGrant() {
        // Built with no permissions granted, so setup itself issues the READ_CONTACTS request read
        // below.
        MainActivity_War dialer = Robolectric.buildActivity(MainActivity_War.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(dialer).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // Empty arrays are what a dismissed prompt returns: the saved flag stays false and the
        // denial toast appears.
        dialer.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse("a cancelled prompt grants nothing", Settings.getInstance(dialer).getContactPermission());
        assertEquals("Some Permission is Denied.", ShadowToast.getTextOfLatestToast());
        // A matching grant sets the saved contact-permission flag, and the keypad tab is shown.
        dialer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Settings.getInstance(dialer).getContactPermission());
        assertTrue(shown(dialer) instanceof Keyword_Fragment_War);
    }

    @Test
    public void firstBackHidesThePadAndTheSecondGoesToTheMenuAndLeaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<MainActivity_War> controller = Robolectric.buildActivity(MainActivity_War.class).setup();
        // Two pause-resume cycles check that resuming shows the keypad again without pushing any
        // fragment onto the back stack.
        controller.pause().resume().pause().resume();
        MainActivity_War dialer = controller.get();
        assertTrue(shown(dialer) instanceof Keyword_Fragment_War);
        assertEquals("resumes stack no tabs", 0, dialer.getSupportFragmentManager().getBackStackEntryCount());

        // The first back press only hides the static keypad layout and starts nothing.
        dialer.onBackPressed();
        assertEquals(View.GONE, Keyword_Fragment_War.keypadLayout.getVisibility());
        assertEquals(null, shadowOf(dialer).getNextStartedActivity());
        // The second back press starts the menu and finishes the dialer.
        dialer.onBackPressed();
        assertEquals(FirstActivity_War.class.getName(), shadowOf(dialer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialer.isFinishing());
    }

    @Test
    public void keysTypeTheNumberBackspaceDropsOneAndCallDialsItOnceCallingIsAllowed() {
        PhoneProviders.Contacts.addPhone("Alice", "555 0101", 0);
        PhoneProviders.Contacts.addPhone("Bob", "777 0202", 0);
        MainActivity_War dialer = openDialer();
        View pad = shown(dialer).getView();
        EditText number = pad.findViewById(R.id.edit_txt_keypad_search);

        // The star is typed and then removed by the backspace, so 1 to 9, 0, star, backspace, hash
        // leaves "1234567890#".
        press(pad, R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4, R.id.fl_5, R.id.fl_6, R.id.fl_7, R.id.fl_8, R.id.fl_9,
                R.id.fl_0, R.id.fl_star, R.id.img_keypad_backspace, R.id.fl_hash);
        assertEquals("1234567890#", number.getText().toString());

        // Without CALL_PHONE the tap requests it. Robolectric records the prompt as a started
        // activity, so the first getNextStartedActivity returns the prompt and the second finds no
        // call intent.
        pad.findViewById(R.id.img_keypad_call).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(dialer).getLastRequestedPermission().requestedPermissions);
        assertEquals("the prompt", "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(dialer).getNextStartedActivity().getAction());
        assertEquals("and no call before the grant", null, shadowOf(dialer).getNextStartedActivity());
        // Once the permission is granted, the same tap starts ACTION_CALL carrying the typed text,
        // hash included, as the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        pad.findViewById(R.id.img_keypad_call).performClick();
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("1234567890#", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void typedDigitsFilterTheContactsByNumber() throws Exception {
        PhoneProviders.Contacts.addPhone("Alice", "555 0101", 0);
        PhoneProviders.Contacts.addPhone("Bob", "777 0202", 0);
        MainActivity_War dialer = openDialer();
        View pad = shown(dialer).getView();
        ListView list = pad.findViewById(R.id.list_keypad);
        assertEquals(2, list.getAdapter().getCount());

        // Typing 77 matches only Bob's "777 0202". The count is awaited because the list can
        // update after the click returns.
        press(pad, R.id.fl_7, R.id.fl_7);
        waitFor(() -> list.getAdapter().getCount() == 1);

        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.contact_name);
        assertEquals("Bob", name.getText().toString());
    }

    @Test
    public void callWithNoDigitsAsksForANumber() {
        MainActivity_War dialer = openDialer();

        // With an empty field, the call button starts nothing; it toasts and shows the no-contact
        // text.
        shown(dialer).getView().findViewById(R.id.img_keypad_call).performClick();

        assertEquals("Please enter number.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dialer).getNextStartedActivity());
        assertEquals(View.VISIBLE, shown(dialer).getView().findViewById(R.id.txt_no_contact).getVisibility());
    }

    @Test
    public void keysClickOnlyWhenTheSoundIsOn() throws Exception {
        // Reads the fragment's private player by reflection, because no other accessor is shown.
        Field player = Keyword_Fragment_War.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        Keyword_Fragment_War pad = (Keyword_Fragment_War) shown(openDialer());
        pad.getView().findViewById(R.id.fl_1).performClick();
        assertTrue(((MediaPlayer) player.get(pad)).isPlaying());

        // With sound turned off in the saved settings, a newly opened dialer does not play on a
        // key press, while the one opened with the default setting did.
        Settings.getInstance(RuntimeEnvironment.getApplication()).setIsSound(false);
        Keyword_Fragment_War quiet = (Keyword_Fragment_War) shown(openDialer());
        quiet.getView().findViewById(R.id.fl_1).performClick();
        assertFalse(((MediaPlayer) player.get(quiet)).isPlaying());
    }

    @Test
    public void thePadTakesTheSavedThemeOnTheDefaultBackground() {
        // Theme 7 gives red key text and the _7 key and call selectors, while the pad background
        // stays default1.
        Settings.getInstance(RuntimeEnvironment.getApplication()).setThemeNo(7);
        View pad = shown(openDialer()).getView();

        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.red), ((TextView) pad.findViewById(R.id.txt_5)).getCurrentTextColor());
        assertEquals(R.drawable.btn_selector_7, shadowOf(((ImageView) pad.findViewById(R.id.img_5)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_call_selector_7, shadowOf(((ImageView) pad.findViewById(R.id.img_keypad_call)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.default1, shadowOf(((LinearLayout) pad.findViewById(R.id.ll_keypad_bg)).getBackground()).getCreatedFromResId());
    }

    @Test
    public void changeFontsListsEveryFontAndATapSetsItOnThePreviewAndTheKeys() throws Exception {
        MainActivity_War dialer = openDialer();
        // The fonts link on the keypad starts Fonts1_War, which is then built on its own for the
        // checks.
        shown(dialer).getView().findViewById(R.id.txt_ChangeFonts).performClick();
        assertEquals(Fonts1_War.class.getName(), shadowOf(dialer).getNextStartedActivity().getComponent().getClassName());

        Fonts1_War fonts = Robolectric.buildActivity(Fonts1_War.class).setup().get();
        RecyclerView grid = fonts.findViewById(R.id.font_recycler_view);
        // The grid holds one tile for each file in the assets fonts folder.
        assertEquals(RuntimeEnvironment.getApplication().getAssets().list("fonts").length, grid.getAdapter().getItemCount());
        TextView tile = (TextView) grid.getLayoutManager().findViewByPosition(1);
        assertEquals("Abc", tile.getText().toString());
        android.graphics.Typeface before = Keyword_Fragment_War.txt_5.getTypeface();

        // Tapping the tile at position 1 gives a new typeface to the preview text, and the same
        // typeface object to the static key label and search field.
        tile.performClick();

        assertNotSame(before, Fonts1_War.Txt_FontChanger.getTypeface());
        assertSame(Fonts1_War.Txt_FontChanger.getTypeface(), Keyword_Fragment_War.txt_5.getTypeface());
        assertSame(Fonts1_War.Txt_FontChanger.getTypeface(), Keyword_Fragment_War.edit_txt_keypad_search.getTypeface());
    }
}
