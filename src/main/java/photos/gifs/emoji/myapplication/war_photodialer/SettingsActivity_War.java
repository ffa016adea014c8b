/*
 * Opens the theme picker, launches the gallery to choose a dial pad photo, and writes the
 * key-sound checkbox to Settings. A chosen image is decoded into the static pickedBitmap before
 * Add_PhotoActivity_War starts, so that screen finds the bitmap already set; an image that can't
 * be read gets a toast instead and no screen opens.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.Settings;

/**
 * Settings: the dial pad theme, the dial pad photo picked from the gallery, and the key sound.
 */
public class SettingsActivity_War extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ties the gallery launch in onClick to its result in onActivityResult.
     */
    private static final int PICK_PHOTO_REQUEST = 1;
    /**
     * The picture picked from the gallery, which Add_PhotoActivity_War stores as the dial pad
     * photo.
     */
    public static Bitmap pickedBitmap;
    Settings settings;
    CheckBox soundCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_war);
        // Assumes the theme provides an action bar; without one getSupportActionBar returns null
        // and this throws.
        getSupportActionBar().hide();
        settings = Settings.getInstance(this);
        soundCheckBox = findViewById(R.id.chk_sound);
        // Starts from the stored value so the box shows the current setting.
        soundCheckBox.setChecked(settings.getIsSound());
        soundCheckBox.setOnClickListener(this);
        findViewById(R.id.txt_theme).setOnClickListener(this);
        findViewById(R.id.txt_dialpad_photo).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_theme:
                startActivity(new Intent(this, ThemeActivity_War.class));
                break;
            case R.id.txt_dialpad_photo:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO_REQUEST);
                break;
            case R.id.chk_sound:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state.
                settings.setIsSound(soundCheckBox.isChecked());
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, leaving pickedBitmap as it was.
        if (requestCode == PICK_PHOTO_REQUEST && resultCode == RESULT_OK && data != null) {
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
                pickedBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                pickedBitmap = null;
            }
            // decodeStream returns null for data it can't decode, and the catch sets null on a
            // read failure, so this single check covers both.
            if (pickedBitmap == null) {
                Toast.makeText(this, "This picture can't be opened.", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(this, Add_PhotoActivity_War.class));
            }
        }
    }
}
