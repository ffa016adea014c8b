/*
 * Backs a contact list that can be searched by name. Each call to getView builds a new row.
 * Tapping the row body dials the number shown, and tapping the info button opens the detail screen
 * for the contact at that row's position. ContactFilter searches contactforsearch, the list given
 * at construction, and publishResults swaps the filtered result into contact. getCount, getItem,
 * getView and the info listener all read contact, so after a search every position refers to the
 * filtered list.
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
import photos.gifs.emoji.myapplication.war_fragments.Contacts_List_Fragment_War;
import photos.gifs.emoji.myapplication.war_photodialer.Contact_List_DetailActivity_War;

public class ContactAdapter extends BaseAdapter implements Filterable{

    private Context mContext;
    /**
     * The filter is created once with the adapter, and getFilter hands out this same instance each
     * time.
     */
    Filter filter = new ContactFilter();

    private ArrayList<Contact_List> contact;
    /**
     * Starts as the same list reference as contact. publishResults only reassigns contact, so each
     * new query searches the full set rather than the previous result.
     */
    private ArrayList<Contact_List> contactforsearch;
    private LayoutInflater mInflater;

    private Contacts_List_Fragment_War conFrag;

    public ContactAdapter(Context mContext, ArrayList<Contact_List> contact, Contacts_List_Fragment_War conFrag) {
        this.mContext = mContext;
        this.contact = contact;
        this.conFrag = conFrag;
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

        // convertView is ignored, so every call inflates a new row and loads the font asset again.
        convertView = mInflater.inflate(R.layout.adapter_contact_list, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.nameView = convertView.findViewById(R.id.contact_name);
        viewHolder.linearLayout=convertView.findViewById(R.id.calldata);

        viewHolder.nameView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Caviar_Dreams_Bold.ttf"));
        viewHolder.numberView = convertView.findViewById(R.id.contact_number1);
        viewHolder.infoButton = convertView.findViewById(R.id.btn_info1);
        // The row's position is stored on the button so the shared listener class can find the
        // contact. It indexes whatever contact holds at click time, which is the filtered list
        // once a search has run.
        viewHolder.infoButton.setTag(position);
        viewHolder.infoButton.setOnClickListener(new ContactItemClickListener());

        final Contact_List contactData = contact.get(position);
        viewHolder.nameView.setText(contactData.getName());
        viewHolder.numberView.setText(contactData.getNumber());

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(Intent.ACTION_CALL);
                // The number is read back from the row's TextView, so it dials exactly the text
                // shown in the row.
                i.setData(Uri.parse("tel:" + viewHolder.numberView.getText().toString()));
                // From API 23 on, CALL_PHONE is checked at runtime, and if it is not granted the
                // tap returns without any feedback. Older versions start the call directly.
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
        // queryContactImage yields null when the contact has no photo row or the row holds no
        // blob.
        Bitmap img = queryContactImage(contactData.getphotoid());
        if (img == null) {
            // index of the name's first letter in the alphabet, -1 if it is no letter
            char c = contactData.getName().charAt(0);
            int i = -1;
            // The first character is mapped to a zero-based alphabet index, e.g. 'm' is above 'Z'
            // but inside 'a'..'z', giving 12, 'M' gives 12 directly, and '#' keeps -1. An empty
            // name makes charAt throw.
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

        ImageView infoButton;

        TextView nameView, numberView;
        LinearLayout linearLayout;

        private ViewHolder() {}

    }

    /**
     * Looks up the ContactsContract.Data row whose _ID equals the given id and reads its PHOTO
     * column. It returns null if the query yields no cursor or no row, or if the blob is null. The
     * cursor is closed before decoding, and decodeByteArray itself returns null for bytes it
     * cannot decode.
     */
    private Bitmap queryContactImage(long imageDataRow) {
        Cursor c = mContext.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, new String[]{
                        ContactsContract.CommonDataKinds.Photo.PHOTO
                }, ContactsContract.Data._ID + "=?", new String[]{
                        Long.toString(imageDataRow)
                }, null);
        byte[] imageBytes = null;
        if (c != null) {
            if (c.moveToFirst()) {
                imageBytes = c.getBlob(0);
            }
            c.close();
        }

        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0,
                    imageBytes.length);
        } else {
            return null;
        }
    }

    class ContactItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag holds the boxed Integer position, which toString and parseInt turn back into
            // an int.
            int i = Integer.parseInt(view.getTag().toString());


            Intent intent = new Intent(mContext, Contact_List_DetailActivity_War.class);
            // Contact_List is Serializable, which the extra needs.
            intent.putExtra("contact", contact.get(i));

            mContext.startActivity(intent);
        }
    }


    /**
     * Per the Filter contract, performFiltering runs on a worker thread and publishResults runs on
     * the UI thread with its result.
     */
    class ContactFilter extends Filter
    {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            final FilterResults filterResults = new FilterResults();
            final ArrayList<Contact_List> tmpList = new ArrayList<Contact_List>();
            // A null query leaves values null and count 0 in the returned results.
            if (charSequence != null && contactforsearch != null) {
                final int count = contactforsearch.size();
                for (int i = 0; i < count; i++) {
                    final Contact_List phone_book = contactforsearch.get(i);

                    // The match is a case-insensitive substring test, e.g. "an" matches both
                    // "Anna" and "Dan". An empty query matches every contact, because contains("")
                    // is true.
                    if (phone_book.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        tmpList.add(phone_book);
                    }

                }

                // Now assign the values and count to the FilterResults object
                filterResults.values = tmpList;
                filterResults.count = tmpList.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence contraint, Filter.FilterResults results) {
            // The shown list is replaced by the result. A non-empty result redraws the rows, and
            // an empty one marks the data set invalid.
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
