package photos.gifs.emoji.myapplication.war_adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.war_activity.Fonts_War;
import photos.gifs.emoji.myapplication.war_classes.DataModel;

/**
 * Rows are built with FontsAdapter1.MyViewHolder. Taps therefore run FontsAdapter1's listener,
 * which reads FontsAdapter1's static list and context, not this class's.
 */
public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter1.MyViewHolder> {

    /**
     * Both fields are static, so every new adapter overwrites them for all instances and for the
     * holder classes that read them.
     */
    private static Context mContext;
    public static ArrayList<DataModel> fontsaArrayList;
    public FontsAdapter(ArrayList<DataModel> fontsaArrayList, Fonts_War activity) {
        FontsAdapter.fontsaArrayList = fontsaArrayList;
        FontsAdapter.mContext = activity;
    }

    @Override
    public FontsAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.xpro_font_adapter, parent, false);

        // Return a new holder instance
        FontsAdapter1.MyViewHolder viewHolder = new FontsAdapter1.MyViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FontsAdapter1.MyViewHolder holder, final int position) {
        // The position is stored as a string tag so the click listener can parse it back into an
        // index.
        holder.txtfonts.setTag(""+position);
        // The asset path is dirName + "/" + imageName, for example "fonts" and "a.ttf" give
        // "fonts/a.ttf". A missing asset throws here, uncaught.
        holder.txtfonts.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName() + "/" + fontsaArrayList.get(position).getImageName()));
        // Every row previews the same text, "Abc", in its own font.
        holder.txtfonts.setText("Abc");
    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView txtfonts;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public MyViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            txtfonts = itemView.findViewById(R.id.txtfonts);
            txtfonts.setOnClickListener(new FontItemClickListener());

        }

        class FontItemClickListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                int i = Integer.parseInt(view.getTag().toString());
                // A missing asset or unset target view is caught and only logged.
                try {
                    Fonts_War.Txt_FontChanger.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(i).getDirName() + "/" + fontsaArrayList.get(i).getImageName()));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }
}
