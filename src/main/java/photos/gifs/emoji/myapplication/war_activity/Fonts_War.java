/*
 * Builds the same asset-driven font grid as Fonts1_War, but binds it to FontsAdapter. onCreate
 * binds the views, exposes the preview TextView through the static Txt_FontChanger field, and
 * attaches the back listener before BindData fills the grid. The back image simply forwards to
 * onBackPressed.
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
import photos.gifs.emoji.myapplication.war_adapters.FontsAdapter;
import photos.gifs.emoji.myapplication.war_classes.DataModel;

public class Fonts_War extends AppCompatActivity  {
    /**
     * Being static, it refers to the view of the most recently created Fonts_War and can be read
     * from other classes without an instance.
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
        backButton.setOnClickListener(new FontsBackClickListener(this));
        BindData("Fonts");


    }
    class FontsBackClickListener implements View.OnClickListener {
        private final Fonts_War activity;

        FontsBackClickListener(Fonts_War activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
    /**
     * Path "Fonts" selects index 0; any other value skips binding entirely, leaving dataModels
     * empty and the RecyclerView with no layout manager or adapter.
     */
    public void BindData(String Path) {
        dataModels  = new ArrayList<DataModel>();
        AssetManager assetManager = getResources().getAssets();

        GridLayoutManager fontsLayoutManager = new GridLayoutManager(this, 4);


        int index = -1;
        switch (Path) {
            case "Fonts": index = 0; break;

        }
        switch (index) {
            case 0: try {
                fontRecyclerView.setLayoutManager(fontsLayoutManager);
                try {
                    // get all the files from a directory
                    String[] fileList = assetManager.list(Path.toLowerCase());
                    // Items come from the folder named by the lower-cased Path, for example
                    // "fonts", one DataModel per file name in the order AssetManager.list returns
                    // them.
                    if (fileList != null) {
                        for (String file : fileList) {

                            dataModels.add(new DataModel(Path.toLowerCase(),file));

                        }
                        fontRecyclerView.setAdapter(new FontsAdapter(dataModels, this));
                    }
                } catch (IOException e) {
                    // On a listing error no adapter is attached, so only the empty 4-column layout
                    // manager remains.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
