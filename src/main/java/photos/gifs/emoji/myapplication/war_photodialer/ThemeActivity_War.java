/*
 * Shows the available themes in a grid filled by ThemeAdapter, with a back control that closes the
 * screen.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.Settings;
import photos.gifs.emoji.myapplication.war_adapters.ThemeAdapter;

public class ThemeActivity_War extends Activity {

    GridView gridView;

    ThemeAdapter themeAdapter;
    Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_themes_war);
        settings = Settings.getInstance(this);
        gridView = findViewById(R.id.list_themes);
        themeAdapter = new ThemeAdapter(this, this);
        gridView.setAdapter(themeAdapter);
        findViewById(R.id.ll_back).setOnClickListener(new BackClickListener(ThemeActivity_War.this));
    }

    /**
     * Finishing removes this screen, so the user returns to the screen that opened it. The
     * listener keeps its own reference to the activity and calls finish on that reference instead
     * of on the outer instance.
     */
    class BackClickListener implements View.OnClickListener {
        final ThemeActivity_War activity;

        BackClickListener(ThemeActivity_War mainactivity) {
            activity = mainactivity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
