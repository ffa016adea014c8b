/*
 * Hosts a three-button tab screen whose Log and Contacts buttons swap a call-log fragment and a
 * contacts fragment into the R.id.layoutToReplace container. onCreate wires the buttons, marks Log
 * as selected and shows the call-log fragment. Later taps go through onClick, which recolours the
 * buttons and calls setFragment.
 */
package photos.gifs.emoji.myapplication.war_activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.war_fragments.Call_Fragment_War;
import photos.gifs.emoji.myapplication.war_fragments.Contacts_List_Fragment_War;

public class CallHistory_War extends AppCompatActivity implements View.OnClickListener{
    int data=1;
    Button logButton, contactsButton, dialpadButton;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private int ad_id;
    Call_Fragment_War call_fragment_war;
    Contacts_List_Fragment_War contacts_list_fragment_war;
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call__log_history);
        getSupportActionBar().hide();
        // Must run before setFragment below, because FindViewByIds is what assigns
        // fragmentManager; in the other order setFragment would dereference a null manager.
        FindViewByIds();
        // Replaces the Log and Contacts backgrounds set at the end of FindViewByIds, so Log starts
        // highlighted to match the call-log fragment shown next.
        contactsButton.setBackground(getResources().getDrawable(R.drawable.btn));
        logButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
        setFragment(0);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    private void FindViewByIds()
    {
        logButton=findViewById(R.id.img_call_log);

        // One typeface from the app's assets is shared by all three buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        logButton.setText("Log");
        logButton.setTypeface(typeface);

        contactsButton=findViewById(R.id.img_contacts);

        contactsButton.setText("Contacts");
        contactsButton.setTypeface(typeface);


        dialpadButton=findViewById(R.id.img_keypad);

        dialpadButton.setText("DialPad");
        dialpadButton.setTypeface(typeface);

        logButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        dialpadButton.setOnClickListener(this);

        contactsButton.setBackground(getResources().getDrawable(R.drawable.btn));
        logButton.setBackground(getResources().getDrawable(R.drawable.btn));
        dialpadButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
        // Kept in a field because setFragment begins every tab-switch transaction from it.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onClick(View v) {
        // dialpadButton (img_keypad) falls to default, so tapping it changes neither the fragment
        // nor any background.
        switch (v.getId())
        {
            // Log tab: shows a fresh call-log fragment and moves the selected background from
            // Contacts to Log.
            case R.id.img_call_log:
                data =0;
                setFragment(0);
                ad_id=1;
                contactsButton.setBackground(getResources().getDrawable(R.drawable.btn));
                logButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
                break;

            // Contacts tab mirrors the Log case.
            case R.id.img_contacts:
                data =1;
                setFragment(1);
                logButton.setBackground(getResources().getDrawable(R.drawable.btn));
                contactsButton.setBackground(getResources().getDrawable(R.drawable.btn_selected));
                break;
            default:
                break;
        }
    }
    /**
     * Maps 0 to the call-log fragment and 1 to the contacts fragment, and any other value commits
     * nothing. Each call builds a new fragment with an empty arguments Bundle instead of reusing
     * the one held in the field.
     */
    private void setFragment(int i) {

        switch (i) {

            case 0:
                call_fragment_war = new Call_Fragment_War();
                call_fragment_war.setArguments(new Bundle());
                fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in the container, so only one tab's content
                // is attached at a time.
                fragmentTransaction.replace(R.id.layoutToReplace, call_fragment_war);
                // Every switch adds a back-stack entry, so Back first steps through earlier tabs
                // before the activity finishes. Tapping Log twice, for example, adds two entries.
                fragmentTransaction.addToBackStack(null);
                // Commits even after the activity state is saved instead of throwing, at the cost
                // that this change can be lost if the activity is later restored.
                fragmentTransaction.commitAllowingStateLoss();

                break;

            case 1:
                contacts_list_fragment_war = new Contacts_List_Fragment_War();
                contacts_list_fragment_war.setArguments(new Bundle());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layoutToReplace, contacts_list_fragment_war);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();

                break;

        }

    }

}
