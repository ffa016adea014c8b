/*
 * Shows font assets in a RecyclerView, with each row drawing "Abc" in its own typeface. The
 * context and list live in static fields so the static holder's click listener can reach them, and
 * building another adapter replaces both for every holder. Binding stores the position as a string
 * tag. A click reads the tag back, loads the same asset, and applies it to the preview text in
 * Fonts1_War and the keypad views in Keyword_Fragment_War.
 */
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
import photos.gifs.emoji.myapplication.war_activity.Fonts1_War;
import photos.gifs.emoji.myapplication.war_classes.DataModel;
import photos.gifs.emoji.myapplication.war_fragments.Keyword_Fragment_War;

public class FontsAdapter1 extends RecyclerView.Adapter<FontsAdapter1.MyViewHolder> {

    /**
     * Static fields are shared by all instances. The last constructor call decides which context
     * and list every row and click uses.
     */
    private static Context mContext;
    public static ArrayList<DataModel> fontsaArrayList;
    public FontsAdapter1(ArrayList<DataModel> fontsaArrayList, Fonts1_War activity) {
        FontsAdapter1.fontsaArrayList = fontsaArrayList;
        FontsAdapter1.mContext = activity;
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
        // Holders are rebound as the list scrolls, so the tag always holds the position currently
        // shown, and the click handler parses it back.
        holder.txtfonts.setTag(""+position);
        // The asset path joins the directory and file name with a slash, e.g. a directory of fonts
        // and a name of a.ttf gives fonts/a.ttf. The same path is rebuilt on click.
        holder.txtfonts.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName() + "/" + fontsaArrayList.get(position).getImageName()));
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
            // The listener is attached once per holder when it is created, not on every bind. It
            // depends on the tag that binding sets.
            txtfonts.setOnClickListener(new FontSelectClickListener());

        }

        class FontSelectClickListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                int i = Integer.parseInt(view.getTag().toString());
                // A missing asset or an unset static view throws, and the exception is caught and
                // printed. Views already updated before the failure keep the new typeface, and the
                // ones after it keep their old one.
                try {
                    Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(i).getDirName() + "/" + fontsaArrayList.get(i).getImageName());

                    // The preview text is updated first, then the digit keys, then the hash and
                    // star keys, and last the keypad search field.
                    Fonts1_War.Txt_FontChanger.setTypeface(typeface);
                    Keyword_Fragment_War.txt_0.setTypeface(typeface);
                    Keyword_Fragment_War.txt_1.setTypeface(typeface);
                    Keyword_Fragment_War.txt_2.setTypeface(typeface);
                    Keyword_Fragment_War.txt_3.setTypeface(typeface);
                    Keyword_Fragment_War.txt_4.setTypeface(typeface);
                    Keyword_Fragment_War.txt_5.setTypeface(typeface);
                    Keyword_Fragment_War.txt_6.setTypeface(typeface);
                    Keyword_Fragment_War.txt_7.setTypeface(typeface);
                    Keyword_Fragment_War.txt_8.setTypeface(typeface);
                    Keyword_Fragment_War.txt_9.setTypeface(typeface);
                    Keyword_Fragment_War.txt_hash.setTypeface(typeface);
                    Keyword_Fragment_War.txt_star.setTypeface(typeface);
                    Keyword_Fragment_War.edit_txt_keypad_search.setTypeface(typeface);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }
}
