/*
 * Shows the device call log as a list and places a call to a tapped entry after the user confirms.
 * getCallDetails reads every CallLog row newest first into arrayList as Call_log items with a
 * direction label, weekday name and minutes:seconds duration, and onCreateView hands that list to
 * CallAdapter or shows the empty-log text. A row tap stores its position in data and opens the
 * confirm dialog; showdialdialog fills callName, callNumber and callLabel, which the dialog
 * listener reads later, so they must be set before Yes runs.
 */
package photos.gifs.emoji.myapplication.war_fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.comman;
import photos.gifs.emoji.myapplication.war_adapters.CallAdapter;
import photos.gifs.emoji.myapplication.war_photodialer.Call_log;

public class Call_Fragment_War extends Fragment {
    public static final int NUMBER_OF_ADS = 5;
    private static final int MY_PERMISSIONS_REQUEST = 5;
    private static final int MY_CALL_PERMISSIONS_REQUEST = 1;
    View view;
    ListView listView;
    TextView textView;
    ArrayList<Object> arrayList;
    LayoutInflater layoutInflater;
    ViewGroup viewGroup;
    /**
     * Position of the last tapped row, an index into arrayList; CallLogItemClickListener writes it
     * just before showdialdialog reads it.
     */
    int data;
    /**
     * Set by showdialdialog and read later by CallConfirmListener, so they describe the row whose
     * dialog was opened last.
     */
    String callLabel, callNumber, callName;
    private CallAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewGroup = container;
        layoutInflater = inflater;
        view = inflater.inflate(R.layout.fragment_call_log, viewGroup, false);
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        arrayList = new ArrayList<>();
        listView = view.findViewById(R.id.call_log_list);
        textView = view.findViewById(R.id.txt_no_log);
        // Must run before the adapter is built, since the adapter is given the list this fills.
        getCallDetails();

        adapter = new CallAdapter(getActivity(), arrayList);

        // With no rows the adapter is never attached, so the list stays empty, its click listener
        // cannot fire, and txt_no_log is shown instead.
        if (arrayList != null && arrayList.size() > 0) {
            listView.setAdapter(adapter);
            textView.setVisibility(View.GONE);
            listView.setOnItemClickListener(new CallLogItemClickListener(this));
        } else {
            textView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(new CallLogItemClickListener(this));
        }
        return view;
    }


    private void showdialdialog() {

        // data holds the position of the tapped row. The dialog shows the cached name when there
        // is one and otherwise the number. The number in callNumber is always what gets dialled.
        Call_log item = (Call_log) arrayList.get(data);
        callName = item.getName();
        callNumber = item.getNumber();
        if (callName != null && !callName.isEmpty()) {
            callLabel = callName;
        } else {
            callLabel = callNumber;
        }

        CallConfirmListener dialogClickListener = new CallConfirmListener(this);

        new AlertDialog.Builder(getActivity())
                .setTitle("Call").setMessage("Are you sure you want to call " + callLabel + "?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .show().setCancelable(true);

    }

    private void getCallDetails() {
        // A null projection returns every column, and DATE DESC puts the newest call first, so
        // position 0 is the latest call; column indices are looked up once before the loop.
        Cursor c = getActivity().getContentResolver().query(
                CallLog.Calls.CONTENT_URI, null, null, null,
                CallLog.Calls.DATE + " DESC");
        int number = c.getColumnIndex(CallLog.Calls.NUMBER);
        int name = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int type = c.getColumnIndex(CallLog.Calls.TYPE);
        int date = c.getColumnIndex(CallLog.Calls.DATE);
        int duration = c.getColumnIndex(CallLog.Calls.DURATION);
        while (c.moveToNext()) {
            String phNumber = c.getString(number);
            String callType = c.getString(type);
            String callDate = c.getString(date);
            // DATE holds epoch milliseconds, read as a string and parsed back to a long.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callCachedName = c.getString(name);
            String callDuration = c.getString(duration);
            String dir = null;
            int dircode = Integer.parseInt(callType);
            // Only outgoing, incoming and missed type codes get a label; any other code leaves dir
            // null.
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }

            int callSeconds = 0;
            int callHours = 0;
            int callMins = 0;
            // A null or non-numeric duration throws NumberFormatException, which is swallowed, so
            // callSeconds stays 0 and the entry shows 0:0.
            try {
                callSeconds = Integer.parseInt(callDuration);
            } catch (NumberFormatException ignored) {
            }
            // Splits total seconds into parts: 125 s gives 0 h, 2 min and 5 s, stored below as 2:5
            // with no zero padding.
            callHours = callSeconds / 3600;
            callSeconds = callSeconds - callHours * 3600;
            callMins = callSeconds / 60;
            callSeconds = callSeconds - callMins * 60;

            // EEEE gives the full weekday name in the default locale, such as Monday, so an entry
            // carries the day but not the date.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "EEEE");
            String dayName = dateFormatter
                    .format(callDayTime);


            Call_log call_log = new Call_log();
            call_log.setName(callCachedName);
            call_log.setType(dir);
            call_log.setNumber(phNumber);
            call_log.setDay(dayName);
            call_log.setTime(callMins + ":" + callSeconds);
            arrayList.add(call_log);
        }
        c.close();
    }

    class CallLogItemClickListener implements AdapterView.OnItemClickListener {

        final Call_Fragment_War callFragment;

        CallLogItemClickListener(Call_Fragment_War callFragment) {
            this.callFragment = callFragment;
        }

        /**
         * The position is stored first because showdialdialog reads the row from data, not from
         * its own arguments.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            callFragment.data = position;
            callFragment.showdialdialog();
        }
    }

    class CallConfirmListener implements DialogInterface.OnClickListener {

        final Call_Fragment_War callFragment;

        CallConfirmListener(Call_Fragment_War callFragment) {
            this.callFragment = callFragment;
        }

        /**
         * callNumber is read at click time, so Yes dials the number from the most recent
         * showdialdialog.
         */
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    comman.checkAndSetPermission(callFragment.getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, MY_CALL_PERMISSIONS_REQUEST);
                    // The request is answered later, so the call starts only once CALL_PHONE is
                    // granted; after a grant the user confirms again.
                    if (ContextCompat.checkSelfPermission(callFragment.getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // ACTION_CALL places the call directly instead of opening the dialler with
                        // the number filled in.
                        intent.setData(Uri.parse("tel:" + callFragment.callNumber));
                        callFragment.startActivity(intent);
                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    }

}
