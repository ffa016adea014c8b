/*
 * Shows a dial pad whose digit, star and hash keys build a number and copy it into a search field.
 * Each change to that field filters a list of the device's phone contacts. A call button starts a
 * phone call to the typed number. onCreateView finds every view, applies the theme, loads the
 * contacts into KeypadAdapter and then attaches the text watcher. onResume applies the theme again
 * from Settings. dialedNumber and the search field are kept equal by setvalues and by the
 * backspace branch, and several views are public static fields that other classes can reach.
 */
package photos.gifs.emoji.myapplication.war_fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.Constant;
import photos.gifs.emoji.myapplication.util.Settings;
import photos.gifs.emoji.myapplication.util.comman;
import photos.gifs.emoji.myapplication.war_activity.Fonts1_War;
import photos.gifs.emoji.myapplication.war_adapters.KeypadAdapter;
import photos.gifs.emoji.myapplication.war_classes.Contact_List;
import photos.gifs.emoji.myapplication.war_photodialer.MainActivity_War;

/**
 * Handles every keypad click itself, so onClick tells the buttons apart by view id. Each
 * onCreateView assigns the static view fields again, so they refer to the most recently inflated
 * layout.
 */
public class Keyword_Fragment_War extends Fragment implements View.OnClickListener {
    /**
     * Created in onCreateView and released in onDestroyView; it is null before the first view is
     * created.
     */
    MediaPlayer mediaPlayer = null;
    LayoutInflater inflater;
    public static LinearLayout keypadLayout;
    public static EditText edit_txt_keypad_search;
    public static TextView txt_0, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_7, txt_8, txt_9, txt_star, txt_hash, txt_ChangeFonts;
    public static TextView txt_no_contact;
    ImageView imageCall, image6, image7, image8, image9, imageHash, imageStar, image5, image0, image1, image2, image3, image4;
    /**
     * Holds the keys pressed so far, starting empty. Key taps append to it, backspace trims it,
     * setvalues copies it into the search field, and the call button dials it.
     */
    String dialedNumber = "";
    Settings settings;
    KeypadAdapter keypadAdapter;
    View view;
    ViewGroup viewGroup;
    /**
     * Filled by readcontacts with one entry per phone-number row, so a contact with two numbers
     * appears twice.
     */
    ArrayList<Contact_List> arrayList;
    ListView listView;
    /**
     * Request code handed to comman.checkAndSetPermission when CALL_PHONE is asked for.
     */
    private static final int MY_CALL_PERMISSIONS_REQUEST = 1;
    /**
     * Built when the fragment is constructed; it keeps a reference to this fragment so that it can
     * reach keypadAdapter later.
     */
    private TextWatcher textwatcher = new SearchTextWatcher(Keyword_Fragment_War.this);

    @SuppressLint("ServiceCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = layoutInflater.inflate(R.layout.fragment_keypad, container, false);
        // Provides the sound flag, the theme number and the dial pad photo read later by setTheme
        // and setvalues.
        settings = Settings.getInstance(getActivity());
        listView = view.findViewById(R.id.list_keypad);
        edit_txt_keypad_search = view.findViewById(R.id.edit_txt_keypad_search);
        keypadLayout = view.findViewById(R.id.ll_keypad_bg);


        txt_no_contact = view.findViewById(R.id.txt_no_contact);

        txt_0 = view.findViewById(R.id.txt_0);
        txt_1 = view.findViewById(R.id.txt_1);
        txt_2 = view.findViewById(R.id.txt_2);
        txt_3 = view.findViewById(R.id.txt_3);
        txt_4 = view.findViewById(R.id.txt_4);
        txt_5 = view.findViewById(R.id.txt_5);
        txt_6 = view.findViewById(R.id.txt_6);
        txt_7 = view.findViewById(R.id.txt_7);
        txt_8 = view.findViewById(R.id.txt_8);
        txt_9 = view.findViewById(R.id.txt_9);
        txt_star = view.findViewById(R.id.txt_star);
        txt_ChangeFonts = view.findViewById(R.id.txt_ChangeFonts);
        txt_hash = view.findViewById(R.id.txt_hash);


        image0 = view.findViewById(R.id.img_0);
        image1 = view.findViewById(R.id.img_1);
        image2 = view.findViewById(R.id.img_2);
        image3 = view.findViewById(R.id.img_3);
        image4 = view.findViewById(R.id.img_4);
        image5 = view.findViewById(R.id.img_5);
        image6 = view.findViewById(R.id.img_6);
        image7 = view.findViewById(R.id.img_7);
        image8 = view.findViewById(R.id.img_8);
        image9 = view.findViewById(R.id.img_9);
        imageHash = view.findViewById(R.id.img_hash);
        imageStar = view.findViewById(R.id.img_star);
        imageCall = view.findViewById(R.id.img_keypad_call);
        imageCall.setOnClickListener(this);
        txt_ChangeFonts.setOnClickListener(this);


        // Must run after every image and text view above has been found, because setTheme writes
        // to each of them.
        setTheme();

        view.findViewById(R.id.img_keypad_backspace).setOnClickListener(this);
        view.findViewById(R.id.fl_0).setOnClickListener(this);
        view.findViewById(R.id.fl_1).setOnClickListener(this);
        view.findViewById(R.id.fl_2).setOnClickListener(this);
        view.findViewById(R.id.fl_3).setOnClickListener(this);
        view.findViewById(R.id.fl_4).setOnClickListener(this);
        view.findViewById(R.id.fl_5).setOnClickListener(this);
        view.findViewById(R.id.fl_6).setOnClickListener(this);
        view.findViewById(R.id.fl_7).setOnClickListener(this);
        view.findViewById(R.id.fl_8).setOnClickListener(this);
        view.findViewById(R.id.fl_9).setOnClickListener(this);
        view.findViewById(R.id.fl_star).setOnClickListener(this);
        view.findViewById(R.id.fl_hash).setOnClickListener(this);

        // The click sound is loaded once per view and played by setvalues on each key press when
        // sound is on.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.buttonclick);
        // Created before readcontacts, which appends to it and hands it to the adapter.
        arrayList = new ArrayList<>();

        readcontacts();

        // The watcher is attached after readcontacts has built the adapter, so the first text
        // change already filters the list.
        edit_txt_keypad_search.addTextChangedListener(textwatcher);
        edit_txt_keypad_search.setSelection(0);
        edit_txt_keypad_search.requestFocus();
        edit_txt_keypad_search.setOnClickListener(this);

        // With no phone rows, a no-contact message replaces the list container; otherwise the list
        // is shown and the message hidden.
        if (arrayList.isEmpty()) {
            txt_no_contact.setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_contact_keypad).setVisibility(View.GONE);
        } else {
            txt_no_contact.setVisibility(View.GONE);
            view.findViewById(R.id.rl_contact_keypad).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Hides the keyboard using the window token of the view that currently has focus in the given
     * activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Picks the pad background from the stored dial pad photo and styles all twelve keys and the
     * call button by theme number. A null or empty photo string gives the default1 drawable; any
     * other string is decoded and used as a bitmap background. All three branches apply the same
     * key images and label colours, so getThemeNo() must be a valid index into button_selector,
     * button_call_selector and button_txt_color. For example, theme 2 uses button_selector[2] for
     * the keys, button_call_selector[2] for call and button_txt_color[2] for labels.
     */
    public void setTheme() {

        // A null photo is checked first, so the isEmpty call below never runs on null.
        if (settings.getDialpadPhoto() == null) {
            keypadLayout.setBackgroundResource(R.drawable.default1);
            image0.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image1.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image2.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image3.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image4.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image5.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image6.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image7.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image8.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            image9.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            imageStar.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            imageHash.setImageResource(Constant.button_selector[settings.getThemeNo()]);
            // The call button takes its image from its own array, not from the key selector.
            imageCall.setImageResource(Constant.button_call_selector[settings.getThemeNo()]);
            // Label colours are colour resource ids from the theme array, turned into colour
            // values here.
            txt_0.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_1.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_2.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_3.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_4.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_5.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_6.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_7.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_8.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_9.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_hash.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            txt_star.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        } else {
            // An empty stored string is treated the same as no photo.
            if (settings.getDialpadPhoto().isEmpty()) {
                keypadLayout.setBackgroundResource(R.drawable.default1);
                image0.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image1.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image2.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image3.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image4.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image5.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image6.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image7.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image8.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image9.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                imageStar.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                imageHash.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                imageCall.setImageResource(Constant.button_call_selector[settings.getThemeNo()]);
                txt_0.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_1.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_2.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_3.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_4.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_5.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_6.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_7.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_8.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_9.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_hash.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_star.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            } else {
                // The stored photo string goes through comman.decodeBase64, and the resulting
                // bitmap becomes the pad background.
                keypadLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), comman.decodeBase64(settings.getDialpadPhoto())));
                image0.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image1.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image2.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image3.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image4.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image5.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image6.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image7.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image8.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                image9.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                imageStar.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                imageHash.setImageResource(Constant.button_selector[settings.getThemeNo()]);
                imageCall.setImageResource(Constant.button_call_selector[settings.getThemeNo()]);
                txt_0.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_1.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_2.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_3.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_4.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_5.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_6.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_7.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_8.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_9.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_hash.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
                txt_star.setTextColor(getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
            }
        }
    }

    /**
     * Reads every phone-number row from the contacts provider and fills arrayList, then builds
     * keypadAdapter from it. Rows come back ordered by the primary sort key, which is usually the
     * display name.
     */
    public void readcontacts() {
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver contentResolver = getActivity().getContentResolver();
        // The projection order fixes the column indexes read below: 0 name, 1 photo URI, 2 number,
        // 3 photo id.
        Cursor localCursor = contentResolver.query(phoneUri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID}, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        // On an empty result moveToFirst returns false, the loop is skipped and arrayList stays
        // empty.
        if (localCursor.moveToFirst()) {
            do {
                String name = localCursor.getString(0);
                String number = localCursor.getString(2);
                // The photo URI is read from column 1 even though it is stored after the number,
                // because it follows the projection order.
                String imageUri = localCursor.getString(1);
                long photoId = localCursor.getLong(3);
                Contact_List contact = new Contact_List();
                contact.setName(name);
                contact.setNumber(number);
                contact.setImageUri(imageUri);
                contact.setphotoid(photoId);
                arrayList.add(contact);
            } while (localCursor.moveToNext());
        }
        // Closed once every row has been copied into Contact_List objects.
        localCursor.close();
        // The adapter is created even when the list is empty, so the watcher's null check passes
        // after this method runs. It is only set on the ListView when there are contacts.
        keypadAdapter = new KeypadAdapter(getActivity(), arrayList);
        if (arrayList != null && arrayList.size() > 0) {
            listView.setAdapter(keypadAdapter);
        }
    }

    /**
     * Replaces the whole search text with dialedNumber and moves the caret to the end. setText
     * fires the text watcher, so the list is filtered by the full number. For example, with "12"
     * typed, tapping 3 gives "123" and filter("123"). The click sound plays only when the sound
     * setting is on.
     */
    public void setvalues() {
        edit_txt_keypad_search.setText(dialedNumber);
        edit_txt_keypad_search.setSelection(edit_txt_keypad_search.length());
        if (settings.getIsSound()) {
            mediaPlayer.start();
        } else {
            Log.i("media player", "nothing to do");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {

        // Each case matches one of the view ids given this fragment as its click listener in
        // onCreateView.
        switch (view.getId()) {
            case R.id.fl_0:
                // Each key case appends its character and then calls setvalues to update the field
                // and play the click.
                dialedNumber = dialedNumber + "0";
                setvalues();
                break;
            case R.id.fl_1:
                dialedNumber = dialedNumber + "1";
                setvalues();
                break;
            case R.id.fl_2:
                dialedNumber = dialedNumber + "2";
                setvalues();
                break;
            case R.id.fl_3:
                dialedNumber = dialedNumber + "3";
                setvalues();
                break;
            case R.id.fl_4:
                dialedNumber = dialedNumber + "4";
                setvalues();
                break;
            case R.id.fl_5:
                dialedNumber = dialedNumber + "5";
                setvalues();
                break;
            case R.id.fl_6:
                dialedNumber = dialedNumber + "6";
                setvalues();
                break;
            case R.id.fl_7:
                dialedNumber = dialedNumber + "7";
                setvalues();
                break;
            case R.id.fl_8:
                dialedNumber = dialedNumber + "8";
                setvalues();
                break;
            case R.id.fl_9:
                dialedNumber = dialedNumber + "9";
                setvalues();
                break;
            case R.id.fl_hash:
                dialedNumber = dialedNumber + "#";
                setvalues();
                break;
            case R.id.fl_star:
                dialedNumber = dialedNumber + "*";
                setvalues();
                break;

            // Reads the field rather than dialedNumber and writes the trimmed text back to both,
            // so they stay equal. For example, "1234" becomes "123". An empty field leaves
            // everything unchanged.
            case R.id.img_keypad_backspace:
                String str = edit_txt_keypad_search.getText().toString();
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                    edit_txt_keypad_search.setText(str);
                    dialedNumber = str;
                    edit_txt_keypad_search.setSelection(edit_txt_keypad_search.length());
                }
                break;

            case R.id.img_keypad_call:

                // A call is only attempted when at least one key was entered; otherwise the user
                // gets a toast. The number goes into a "tel:" URI exactly as typed, including any
                // * or # characters. The permission request is answered later, so the call starts
                // only once CALL_PHONE is granted; after a grant the user taps call again.
                if (dialedNumber.length() > 0) {
                    comman.checkAndSetPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_CALL_PERMISSIONS_REQUEST);

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", dialedNumber, null));
                        startActivity(callIntent);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please enter number.", Toast.LENGTH_LONG).show();
                }
                break;
            // Tapping the search field hides the keyboard. When MainActivity_War.boolnumber is
            // false, it also resets MainActivity_War.backPressCount to 0 and shows the keypad
            // layout again.
            case R.id.edit_txt_keypad_search:
                if (!MainActivity_War.boolnumber) {
                    MainActivity_War.backPressCount = 0;
                    keypadLayout.setVisibility(View.VISIBLE);
                }
                comman.hideKeyboard(getActivity());
                break;

            // Opens the font screen with a slide-in-from-right animation; onResume reapplies the
            // theme when this fragment shows again.
            case R.id.txt_ChangeFonts:
                startActivity(new Intent(getActivity(), Fonts1_War.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    /**
     * Forwards text changes in the search field to the adapter's filter. Only onTextChanged does
     * anything.
     */
    class SearchTextWatcher implements TextWatcher {
        /**
         * The fragment whose keypadAdapter is filtered; it is set once in the constructor.
         */
        final Keyword_Fragment_War outerFragment;

        SearchTextWatcher (Keyword_Fragment_War outerClass){
            outerFragment = outerClass;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            // keypadAdapter is null until readcontacts has run, so changes before that point do
            // not filter.
            if (outerFragment.keypadAdapter != null) {
                // Passes the entire current text, not just the changed part, so each change
                // filters again from scratch.
                outerFragment.keypadAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public void onResume() {
        // Hides the keyboard and applies the theme again, so a theme or dial pad photo changed
        // while away shows on return.
        super.onResume();
        comman.hideKeyboard(getActivity());
        setTheme();
    }

    // The click player is made with each view, so it is released with it.
    @Override
    public void onDestroyView() {
        // The player is released only if MediaPlayer.create gave one back.
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
