/*
 * Backs the keypad's contact suggestions, filtered by phone number. Each call to getView builds a
 * new row. Tapping the row dials the number it shows, and the info button opens the detail screen
 * for the contact at that row's position. KeypadFilter searches contactforsearch, the
 * constructor's list, and publishResults replaces contact, which every count, lookup and click
 * then reads.
 */
package photos.gifs.emoji.myapplication.war_adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.war_classes.Contact_List;
import photos.gifs.emoji.myapplication.war_photodialer.Contact_List_DetailActivity_War;

public class KeypadAdapter extends BaseAdapter implements Filterable{

    private Context mContext;

    private ArrayList<Contact_List> contact;
    /**
     * Starts as the same list reference as contact. Filtering only reassigns contact, so every
     * query searches the full original set.
     */
    private ArrayList<Contact_List> contactforsearch;

    private LayoutInflater mInflater;

    public KeypadAdapter(Context mContext, ArrayList<Contact_List> contact) {
        this.mContext = mContext;
        this.contact = contact;
        this.contactforsearch = contact;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return contact.size();
    }

    @Override
    public Object getItem(int position) {
        return contact.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so each row is a new inflation with its own font asset
        // load.
        convertView = mInflater.inflate(R.layout.adapter_keypad_list, null);

        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.nameView = convertView.findViewById(R.id.contact_name);
        viewHolder.nameView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Caviar_Dreams_Bold.ttf"));
        viewHolder.numberView = convertView.findViewById(R.id.contact_number11);
        viewHolder.infoButton = convertView.findViewById(R.id.btn_info);
        // The position on the button indexes contact when clicked, meaning the filtered list after
        // a search.
        viewHolder.infoButton.setTag(position);
        viewHolder.infoButton.setOnClickListener(new KeypadInfoClickListener());

        final Contact_List contactData = contact.get(position);

        viewHolder.nameView.setText(contactData.getName());
        viewHolder.numberView.setText(contactData.getNumber());
        // The row container is looked up after the text is bound. Its click listener reads
        // numberView, so it dials the text shown.
        viewHolder.linearLayout=convertView.findViewById(R.id.aaa);

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + viewHolder.numberView.getText().toString()));
                // On API 23 and above, a missing CALL_PHONE permission makes the tap silently do
                // nothing. Older versions call straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mContext.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mContext.startActivity(i);
                } else {
                    mContext.startActivity(i);
                }
            }
        });
        Bitmap img = queryContactImage(contactData.getphotoid());
        if (img == null) {
            // index of the name's first letter in the alphabet, -1 if it is no letter
            char c = contactData.getName().charAt(0);
            int i = -1;
            // As an example, 'k' gives 10, 'K' gives 10, and '+' leaves -1. An empty name makes
            // charAt throw before this point.
            if (c < 'A' || c > 'Z') {

                if (c >= 'a' && c <= 'z') {
                    i= c - 'a';

                }
            } else {
                i = c - 'A';
            }

            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.mask);
            if (i != -1) {

                return convertView;
            }


        }

        Bitmap bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.mask);


        return convertView;
    }



    static class ViewHolder {
        public static Contact_List contact_list;
        ImageView infoButton;
        TextView nameView, numberView;
        LinearLayout linearLayout;

        private ViewHolder() {}

    }

    /**
     * Returns the decoded PHOTO blob of the Data row with the given _ID. It returns null when the
     * cursor is null or empty, or when the blob is null, and the cursor is closed before decoding.
     */
    private Bitmap queryContactImage(long imageDataRow) {
        Cursor c = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data._ID + "=?",
                new String[]{Long.toString(imageDataRow)}, null);
        byte[] imageBytes = null;
        if (c != null) {
            if (c.moveToFirst()) {
                imageBytes = c.getBlob(0);
            }
            c.close();
        }

        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } else {
            return null;
        }
    }

    class KeypadInfoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is the boxed Integer position, and parseInt on its string form recovers the
            // int.
            int i = Integer.parseInt(view.getTag().toString());
            Intent intent = new Intent(mContext, Contact_List_DetailActivity_War.class);
            intent.putExtra("contact", contact.get(i));
            mContext.startActivity(intent);
        }
    }

    /**
     * Field initializers run before the constructor body, so the filter exists as soon as the
     * adapter does.
     */
    Filter filter = new KeypadFilter();


    class KeypadFilter extends Filter
    {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            final FilterResults filterResults = new FilterResults();
            final ArrayList<Contact_List> tmpList = new ArrayList<Contact_List>();

            // A null query returns results with null values and a count of 0.
            if (charSequence != null && contactforsearch != null) {
                final int count = contactforsearch.size();
                for (int i = 0; i < count; i++) {
                    final Contact_List item = contactforsearch.get(i);

                    // Matches a case-insensitive substring of the stored number without stripping
                    // separators, e.g. "555" matches "+1 555 0100" but not "5-5-5". An empty query
                    // matches every contact.
                    if (item.getNumber().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        tmpList.add(item);
                    }


                }

                filterResults.values = tmpList;
                filterResults.count = tmpList.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence chars, FilterResults results) {
            // The displayed list becomes the filter result. A non-empty result triggers a redraw,
            // and an empty one invalidates the data set.
            contact = (ArrayList<Contact_List>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
    @Override
    public Filter getFilter() {
        return filter;
    }
}
