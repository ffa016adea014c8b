/*
 * Lists the phone numbers from the device contacts and filters them as the user types in a search
 * box. readcontacts loads one Contact_List per phone row, sorted by the primary sort key, into
 * arrayList and builds ContactAdapter; SearchTextWatcher passes each edit of editText to the
 * adapter's filter, and ClearBackspaceListener deletes the last typed character, which in turn
 * triggers that watcher. When no rows are found the list area is hidden and txt_no_contact is
 * shown.
 */
package photos.gifs.emoji.myapplication.war_fragments;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.war_adapters.ContactAdapter;
import photos.gifs.emoji.myapplication.war_classes.Contact_List;

public class Contacts_List_Fragment_War extends Fragment {
    ListView listView;
    ArrayList<Contact_List> arrayList;
    ContactAdapter contactAdapter;
    LayoutInflater layoutInflater;
    ViewGroup viewGroup;
    View view;
    TextView textView;
    MediaPlayer mediaPlayer = null;
    EditText editText;
    String searchText = "";
    /**
     * Created during field initialisation with this fragment, so it exists before onCreateView
     * attaches it to editText.
     */
    private TextWatcher textwatcher = new SearchTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewGroup = container;
        layoutInflater = inflater;
        view = inflater.inflate(R.layout.fragment_contact, viewGroup, false);
        listView = view.findViewById(R.id.contacts_list);
        editText = view.findViewById(R.id.edit_txt_contacts);

        arrayList = new ArrayList<>();
        // Fills arrayList and creates contactAdapter before the watcher is attached, so the first
        // search edit already has an adapter to filter.
        readcontacts();

        view.findViewById(R.id.txt_cancel_backspace).setOnClickListener(new ClearBackspaceListener(this));
        editText.addTextChangedListener(textwatcher);

        textView = view.findViewById(R.id.txt_no_contact);
        if (arrayList.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_contacts).setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            view.findViewById(R.id.ll_contacts).setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void readcontacts() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String sort_id = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;
        // Values below are read by column position, so this order must stay: 0 name, 1 photo URI,
        // 2 number, 3 photo id.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID
        };
        // Phone rows are per number, so a contact with two numbers gives two entries;
        // SORT_KEY_PRIMARY orders them by the contact's sort name.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, sort_id);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String number = cursor.getString(2);
                String pic = cursor.getString(1);
                long photoid = cursor.getLong(3);
                Contact_List contact_list = new Contact_List();
                contact_list.setName(name);
                contact_list.setNumber(number);
                contact_list.setImageUri(pic);
                contact_list.setphotoid(photoid);


                arrayList.add(contact_list);

            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }

        // The adapter is built even for an empty list but attached only when there are rows, so
        // the search watcher still has a filter to call.
        contactAdapter = new ContactAdapter(getActivity(), arrayList, this);
        if (arrayList != null && arrayList.size() > 0) {

            listView.setAdapter(contactAdapter);


        }

    }

    class ClearBackspaceListener implements View.OnClickListener {

        final Contacts_List_Fragment_War contactsFragment;

        ClearBackspaceListener(Contacts_List_Fragment_War contactsFragment) {
            this.contactsFragment = contactsFragment;
        }

        @Override
        public void onClick(View v) {
            String number = contactsFragment.editText.getText().toString();
            int length = number.length();
            // On an empty box nothing happens; otherwise one character is removed, e.g. 123
            // becomes 12, and the cursor moves to the end. setText fires SearchTextWatcher, so the
            // list is filtered again.
            if (length > 0) {

                number = number.substring(0, number.length() - 1);
                contactsFragment.editText.setText(number);
                contactsFragment.editText.setSelection(contactsFragment.editText.length());
            }
        }
    }

    class SearchTextWatcher implements TextWatcher {

        final Contacts_List_Fragment_War contactsFragment;

        SearchTextWatcher(Contacts_List_Fragment_War contactsFragment) {
            this.contactsFragment = contactsFragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs on every change; Filter.filter works asynchronously and publishes its results
            // back to the adapter, and the null check skips edits made before an adapter exists.
            if (contactsFragment.contactAdapter != null)
                contactsFragment.contactAdapter.getFilter().filter(s);
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
