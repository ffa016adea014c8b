/*
 * Turns a list of call-log entries into list rows that show a name, number, day, time and
 * call-direction icon. getCount and getItem read the list passed to the constructor directly, so
 * later changes to that list show up on the next redraw. getView reuses recycled rows through a
 * holder kept in each row's tag. It casts every element to Call_log before binding it.
 */
package photos.gifs.emoji.myapplication.war_adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.war_photodialer.Call_log;

public class CallAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Typed as Object, but getView casts each element to Call_log, so any other element type
     * throws ClassCastException when its row is drawn.
     */
    private ArrayList<Object> call_log;

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    private static final String TAG = "";

    int limit=200;

    public CallAdapter(Context mContext, ArrayList<Object> call_log) {
        this.mContext=mContext;
        this.call_log=call_log;

    }

    public int getCount()
    {
        return call_log.size();


    }

    public Object getItem(int position)
    {
        return call_log.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    /**
     * Only getView writes this field, so it holds the type of whichever row was bound last.
     */
    String callType;



    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Only a freshly inflated row needs its child views looked up and the bold font loaded
        // from assets. The holder stored as the tag lets recycled rows skip both steps.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_call_log, null);
            viewHolder = new ViewHolder();
            viewHolder.callTypeIcon = convertView.findViewById(R.id.call_log_incoming);
            viewHolder.nameView = convertView.findViewById(R.id.call_log_name);
            viewHolder.nameView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Caviar_Dreams_Bold.ttf"));
            viewHolder.numberView = convertView.findViewById(R.id.call_log_number);
            viewHolder.dayView = convertView.findViewById(R.id.call_log_day);
            viewHolder.dayView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Caviar_Dreams_Bold.ttf"));
            viewHolder.timeView = convertView.findViewById(R.id.call_log_time);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The name, number, day and time are set on every bind, so a recycled row never shows the
        // text of its previous entry.
        Call_log c = (Call_log) call_log.get(position);

        // A contact with no stored name is shown as "Unknown" rather than as an empty row.
        if (c.getName() == null) {
            viewHolder.nameView.setText("Unknown");
        } else {
            viewHolder.nameView.setText(c.getName());

        }

        viewHolder.numberView.setText(c.getNumber());
        viewHolder.dayView.setText(c.getDay());
        viewHolder.timeView.setText(c.getTime());

        callType=c.getType();

        // Only the exact uppercase strings "INCOMING", "OUTGOING" and "MISSED" set an icon. A null
        // or any other value leaves it cleared, so a reused row keeps no earlier icon.
        viewHolder.callTypeIcon.setImageDrawable(null);
        if (callType != null) {
            if (callType.equals("INCOMING")) {
                viewHolder.callTypeIcon.setImageResource(R.drawable.incomingcallicon);
            } else if (callType.equals("OUTGOING")) {
                viewHolder.callTypeIcon.setImageResource(R.drawable.outgoingcallicon);
            } else if (callType.equals("MISSED")) {
                viewHolder.callTypeIcon.setImageResource(R.drawable.missedcallicon);

            }
        }

        return convertView;
    }

    static class ViewHolder {

        TextView nameView, numberView, timeView, dayView;
        ImageView callTypeIcon;
        private LinearLayout mAdUnit;
        private LinearLayout adChoicesContainer;

        private ViewHolder() {}

    }
}
