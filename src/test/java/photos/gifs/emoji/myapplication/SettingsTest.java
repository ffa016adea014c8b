/*
 * Robolectric tests that drive the settings, theme and photo screens by clicks, then check what
 * was stored in Settings and how a freshly built MainActivity_War dial pad shows it. Each test
 * builds its activities anew, so a fresh screen reflects only stored state. The photo tests go
 * through the static SettingsActivity_War.pickedBitmap: the gallery result fills it, and the last
 * test sets it directly before building the photo screen.
 */
package photos.gifs.emoji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import photos.gifs.emoji.myapplication.util.Constant;
import photos.gifs.emoji.myapplication.util.Settings;
import photos.gifs.emoji.myapplication.util.comman;
import photos.gifs.emoji.myapplication.war_photodialer.Add_PhotoActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.MainActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.SettingsActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.ThemeActivity_War;

/**
 * Native graphics make bitmap compression, decoding and sizes real, which the photo tests measure.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTest {

    /**
     * The tests read back through this whatever the screens stored.
     */
    private static Settings settings() {
        return Settings.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * A new main activity is set up each call, so the returned dial pad reflects the settings
     * stored so far.
     */
    private static View dialPad() {
        return DialerTest.shown(Robolectric.buildActivity(MainActivity_War.class).setup().get()).getView();
    }

    @Test
    public void settingsOpensTheThemesTurnsTheKeySoundOffAndGoesBack() {
        SettingsActivity_War screen = Robolectric.buildActivity(SettingsActivity_War.class).setup().get();
        CheckBox sound = screen.findViewById(R.id.chk_sound);
        // Key sound starts checked on a first launch.
        assertTrue(sound.isChecked());

        sound.performClick();
        assertFalse(settings().getIsSound());
        // A second, freshly built settings screen is unchecked too, so the value comes from the
        // stored setting and not just the clicked view.
        assertFalse(((CheckBox) Robolectric.buildActivity(SettingsActivity_War.class).setup().get().findViewById(R.id.chk_sound)).isChecked());

        screen.findViewById(R.id.txt_theme).performClick();
        // The shadow records the started intent instead of launching the theme screen.
        assertEquals(ThemeActivity_War.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.ll_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPictureFromTheGalleryGoesToTheDialPadPhotoScreen() {
        // A real 30 by 20 PNG is registered at a made-up media Uri, so the screen can read it
        // through the content resolver.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        SettingsActivity_War screen = Robolectric.buildActivity(SettingsActivity_War.class).setup().get();

        screen.findViewById(R.id.txt_dialpad_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Hands the picker's result back to the screen as if the gallery returned that Uri.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // A width of 30 shows the bitmap was decoded from the registered PNG, after which the
        // screen forwards to the photo screen.
        assertEquals(30, SettingsActivity_War.pickedBitmap.getWidth());
        assertEquals(Add_PhotoActivity_War.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedThemeIsStoredAndTheDialPadTakesIt() {
        ThemeActivity_War themes = Robolectric.buildActivity(ThemeActivity_War.class).setup().get();
        GridView grid = themes.findViewById(R.id.list_themes);
        // The grid has one tile per entry of Constant.dialpad_theme.
        assertEquals(Constant.dialpad_theme.length, grid.getAdapter().getCount());
        // Tile 3 is built straight from the adapter, with no grid layout pass needed.
        View tile = grid.getAdapter().getView(3, null, grid);
        assertEquals(R.drawable.dialpad_theme_3, shadowOf(((ImageView) tile.findViewById(R.id.img_theme)).getDrawable()).getCreatedFromResId());

        tile.performClick();

        assertEquals(3, settings().getThemeNo());
        assertTrue(themes.isFinishing());
        View pad = dialPad();
        // Theme 3 gives the dial pad keys btn_selector_3 and black digits.
        assertEquals(R.drawable.btn_selector_3, shadowOf(((ImageView) pad.findViewById(R.id.img_0)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLACK, ((TextView) pad.findViewById(R.id.txt_0)).getCurrentTextColor());
    }

    @Test
    public void thePickedPhotoIsStoredResizedOnSaveAndBecomesTheDialPadBackground() {
        Point screen = new Point();
        Robolectric.buildActivity(SettingsActivity_War.class).setup().get().getWindowManager().getDefaultDisplay().getSize(screen);
        // The picture is twice the screen width and three times its height, e.g. 960 by 2400 for a
        // 480 by 800 screen.
        SettingsActivity_War.pickedBitmap = Bitmap.createBitmap(screen.x * 2, screen.y * 3, Bitmap.Config.ARGB_8888);

        Add_PhotoActivity_War photo = Robolectric.buildActivity(Add_PhotoActivity_War.class).setup().get();
        assertFalse("the photo stays up to be moved", photo.isFinishing());
        photo.findViewById(R.id.img_cancel).performClick();
        assertTrue(photo.isFinishing());
        // Cancel stores nothing, leaving the photo setting as the empty string.
        assertEquals("", settings().getDialpadPhoto());

        photo = Robolectric.buildActivity(Add_PhotoActivity_War.class).setup().get();
        photo.findViewById(R.id.img_save).performClick();
        assertTrue(photo.isFinishing());
        // The saved photo is kept as a Base64 string in Settings.
        Bitmap stored = comman.decodeBase64(settings().getDialpadPhoto());
        assertEquals(screen.x, stored.getWidth());
        // Scaling to the screen width keeps the aspect ratio: width 2x becomes x, so height 3y
        // becomes 3y/2, e.g. 960 by 2400 to 480 by 1200.
        assertEquals(screen.y * 3 / 2, stored.getHeight());
        // The dial pad draws the stored photo as its background at that same width.
        Bitmap background = ((BitmapDrawable) dialPad().findViewById(R.id.ll_keypad_bg).getBackground()).getBitmap();
        assertEquals(screen.x, background.getWidth());
    }
}
