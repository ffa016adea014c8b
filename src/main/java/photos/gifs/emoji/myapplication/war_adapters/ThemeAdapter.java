/*
 * Backs a grid of theme tiles with Constant.dialpad_theme: each position shows that array's
 * drawable, and a tap writes the position to Settings as the theme number, then finishes the
 * hosting activity. Positions serve as item ids and as stored theme numbers, so the array's order
 * fixes which number each theme gets.
 */
package photos.gifs.emoji.myapplication.war_adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.Constant;
import photos.gifs.emoji.myapplication.util.Settings;

/**
 * Theme picker grid: one tile per Constant.dialpad_theme entry. A tap stores that index as the
 * theme number and closes the picker.
 */
public class ThemeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Finished on a tap, so it should be the picker screen that hosts the grid.
     */
    private Activity activity;
    private Settings settings;

    public ThemeAdapter(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
        settings = Settings.getInstance(mContext);
    }

    @Override
    public int getCount() {
        return Constant.dialpad_theme.length;
    }

    @Override
    public Object getItem(int position) {
        return Constant.dialpad_theme[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the old view is
            // rebound below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_theme, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.img_theme)).setImageResource(Constant.dialpad_theme[position]);
        // A new listener is set on every bind, so a recycled tile never keeps the position it had
        // before.
        convertView.setOnClickListener(new ThemeClickListener(position));
        return convertView;
    }

    class ThemeClickListener implements View.OnClickListener {
        final int position;

        ThemeClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Stores the index into Constant.dialpad_theme, not the drawable id.
            settings.setThemeNo(position);
            activity.finish();
        }
    }
}
