/*
 * Shows a 4-column grid of the files in the app's fonts asset folder, one DataModel per file,
 * handed to FontsAdapter1. onCreate binds the views, exposes the preview TextView through the
 * static Txt_FontChanger field, and fills the grid through BindData. It also makes the back image
 * act like the system Back button.
 */
package photos.gifs.emoji.myapplication.war_activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.war_adapters.FontsAdapter1;
import photos.gifs.emoji.myapplication.war_classes.DataModel;

public class Fonts1_War extends AppCompatActivity {
    /**
     * Being static, it holds the view from the most recently created instance and can be reached
     * without a reference to the activity.
     */
    public static TextView Txt_FontChanger;
    RecyclerView fontRecyclerView;
    ArrayList<DataModel> dataModels;
    ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__fonts_war);
        getSupportActionBar().hide();

        Txt_FontChanger=findViewById(R.id.Txt_FontChanger);
        fontRecyclerView = findViewById(R.id.font_recycler_view);
        backButton=findViewById(R.id.img_Back);
        BindData("Fonts");
        backButton.setOnClickListener(new Fonts1BackClickListener(this));
    }
    class Fonts1BackClickListener implements View.OnClickListener {
        private final Fonts1_War activity;

        Fonts1BackClickListener(Fonts1_War activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
    /**
     * Only "Fonts" is recognised, as index 0. Any other Path leaves the list empty and sets
     * neither a layout manager nor an adapter.
     */
    public void BindData(String Path) {
        dataModels = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();

        GridLayoutManager fontsLayoutManager = new GridLayoutManager(this, 4);

        int index = -1;
        switch (Path) {
            case "Fonts":
                index = 0;
                break;
        }
        switch (index) {
            case 0:
                try {
                    fontRecyclerView.setLayoutManager(fontsLayoutManager);
                    try {
                        // get all the files from a directory
                        String[] fileList = assetManager.list(Path.toLowerCase());
                        // The lower-cased Path names the asset folder, so "Fonts" lists "fonts".
                        // Each DataModel pairs that folder with one file name; three files, for
                        // example, give three items filling part of the first 4-wide row.
                        if (fileList != null) {
                            for (String file : fileList) {
                                dataModels.add(new DataModel(Path.toLowerCase(), file));
                            }
                            fontRecyclerView.setAdapter(new FontsAdapter1(dataModels, this));
                        }
                    } catch (IOException e) {
                        // If listing fails, the layout manager is already set but no adapter is,
                        // so the grid stays empty.
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Catches anything else thrown while binding, such as a runtime error inside
                    // the adapter's constructor, so onCreate still completes.
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
