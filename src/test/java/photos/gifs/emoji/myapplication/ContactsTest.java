/*
 * Tests CallHistory_War's two tabs against PhoneProviders data: switching between the call log and
 * contacts fragments, the sorted and filtered contacts list, what a contact row's call and info
 * buttons start, the empty texts, how each call-log row is formatted, and the ask-then-call flow
 * for a logged call. openTab grants read access, builds the screen, taps one tab button and
 * returns the shown fragment's view, keeping the activity in history for later checks. Rows are
 * built straight from the list adapters, which works without layout.
 */
package photos.gifs.emoji.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import photos.gifs.emoji.myapplication.war_activity.CallHistory_War;
import photos.gifs.emoji.myapplication.war_classes.Contact_List;
import photos.gifs.emoji.myapplication.war_fragments.Call_Fragment_War;
import photos.gifs.emoji.myapplication.war_fragments.Contacts_List_Fragment_War;
import photos.gifs.emoji.myapplication.war_photodialer.Contact_List_DetailActivity_War;

public class ContactsTest extends AppTest {

    /**
     * One day in milliseconds, used to place calls a day apart.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Set by openTab; tests read started activities and permission requests from it.
     */
    private CallHistory_War history;

    private View openTab(int button) {
        // Both read permissions are granted first so either fragment can query its provider when
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        history = Robolectric.buildActivity(CallHistory_War.class).setup().get();
        history.findViewById(button).performClick();
        return DialerTest.shown(history).getView();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row each time, so a row from an
        // earlier call is never reused.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void callHistoryOpensOnTheLogAndItsButtonsSwapTheLogAndTheContacts() {
        // Tapping the keypad button still leaves the log fragment shown.
        openTab(R.id.img_keypad);
        assertTrue("the screen opens on the log", DialerTest.shown(history) instanceof Call_Fragment_War);
        // The contacts button's background comes from R.drawable.btn.
        assertEquals(R.drawable.btn, shadowOf(history.findViewById(R.id.img_contacts).getBackground()).getCreatedFromResId());
        history.findViewById(R.id.img_contacts).performClick();
        assertTrue(DialerTest.shown(history) instanceof Contacts_List_Fragment_War);
        // Going contacts, log, contacts shows each button swaps the fragment both ways and more
        // than once.
        history.findViewById(R.id.img_call_log).performClick();
        assertTrue(DialerTest.shown(history) instanceof Call_Fragment_War);
        history.findViewById(R.id.img_contacts).performClick();
        assertTrue(DialerTest.shown(history) instanceof Contacts_List_Fragment_War);
    }

    @Test
    public void contactsAreSortedAndTheSearchFiltersByNameAndItsClearButtonDropsALetter() throws Exception {
        // Zara is added before Amy, so Amy in row 0 shows the list sorts by name rather than
        // keeping provider order.
        PhoneProviders.Contacts.addPhone("Zara", "777 0202", 0);
        PhoneProviders.Contacts.addPhone("Amy", "555 0101", 0);
        View contacts = openTab(R.id.img_contacts);
        ListView list = contacts.findViewById(R.id.contacts_list);
        assertEquals("Amy", text(row(list, 0), R.id.contact_name));
        assertEquals("777 0202", text(row(list, 1), R.id.contact_number1));

        ((EditText) contacts.findViewById(R.id.edit_txt_contacts)).setText("aM");
        // Filtering finishes on a later looper pass, so the test waits for the count instead of
        // reading it at once; aM keeping only Amy shows the match ignores case.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Amy", text(row(list, 0), R.id.contact_name));

        // The clear button drops one letter: aM becomes a, which both Amy and Zara contain, so the
        // count returns to 2.
        contacts.findViewById(R.id.txt_cancel_backspace).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("a", ((EditText) contacts.findViewById(R.id.edit_txt_contacts)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aContactRowCallsOnlyWithThePermissionAndItsInfoButtonOpensTheDetail() {
        PhoneProviders.Contacts.addPhone("Amy", "555 0101", 0);
        ListView list = openTab(R.id.img_contacts).findViewById(R.id.contacts_list);

        // Without CALL_PHONE the row's call button starts no activity.
        row(list, 0).findViewById(R.id.calldata).performClick();
        assertNull(shadowOf(history).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.calldata).performClick();
        Intent call = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:555 0101"), call.getData());

        row(list, 0).findViewById(R.id.btn_info1).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(Contact_List_DetailActivity_War.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole Contact_List as the serializable extra named
        // contact.
        assertEquals("Amy", ((Contact_List) detail.getSerializableExtra("contact")).getName());
    }

    @Test
    public void withoutContactsOrCallsTheEmptyTextsShow() {
        // With both providers empty, the contacts tab shows its empty text and hides the list's
        // container.
        View contacts = openTab(R.id.img_contacts);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.txt_no_contact).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.ll_contacts).getVisibility());

        history.findViewById(R.id.img_call_log).performClick();
        assertEquals(View.VISIBLE, DialerTest.shown(history).getView().findViewById(R.id.txt_no_log).getVisibility());
    }

    @Test
    public void theCallLogListsNewestFirstWithNameDayDurationAndTypeIcon() {
        // A fixed epoch time in milliseconds, so the weekday checks don't depend on when the test
        // runs.
        long monday = 1_796_000_000_000L;
        // Durations are strings of seconds: 65 is 1 min 5 s, 3725 is 1 h 2 min 5 s, and x isn't a
        // number.
        PhoneProviders.CallLog.addCall(null, "555 0101", CallLog.Calls.INCOMING_TYPE, monday, "65");
        PhoneProviders.CallLog.addCall("Bob", "777 0202", CallLog.Calls.MISSED_TYPE, monday + DAY, "3725");
        PhoneProviders.CallLog.addCall("Cy", "888 0303", CallLog.Calls.OUTGOING_TYPE, monday - DAY, "x");
        ListView log = openTab(R.id.img_call_log).findViewById(R.id.call_log_list);

        // Bob's call is a day after monday and so the newest, in row 0; the call with no name
        // follows, then Cy's from a day earlier.
        View bob = row(log, 0);
        assertEquals("Bob", text(bob, R.id.call_log_name));
        // The weekday is expected as SimpleDateFormat with EEEE gives it in the default locale and
        // time zone.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date(monday + DAY)), text(bob, R.id.call_log_day));
        // 3725 s shows as 2:5: the hour is dropped and neither part is zero-padded.
        assertEquals("2:5", text(bob, R.id.call_log_time));
        assertEquals(R.drawable.missedcallicon, shadowOf(((ImageView) bob.findViewById(R.id.call_log_incoming)).getDrawable()).getCreatedFromResId());
        View unknown = row(log, 1);
        // A call with no cached name is listed as Unknown, with its number still shown.
        assertEquals("Unknown", text(unknown, R.id.call_log_name));
        assertEquals("555 0101", text(unknown, R.id.call_log_number));
        assertEquals("1:5", text(unknown, R.id.call_log_time));
        assertEquals(R.drawable.incomingcallicon, shadowOf(((ImageView) unknown.findViewById(R.id.call_log_incoming)).getDrawable()).getCreatedFromResId());
        View cy = row(log, 2);
        // The unparseable duration x shows as 0:0 rather than failing the row.
        assertEquals("0:0", text(cy, R.id.call_log_time));
        assertEquals(R.drawable.outgoingcallicon, shadowOf(((ImageView) cy.findViewById(R.id.call_log_incoming)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingACallAsksAndYesCallsItsNumberOnceCallingIsAllowed() {
        // The call at time 2000 is newer than Bob's at 1000, so it is row 0 and Bob is row 1.
        PhoneProviders.CallLog.addCall(null, "555 0101", CallLog.Calls.INCOMING_TYPE, 2000, "65");
        PhoneProviders.CallLog.addCall("Bob", "777 0202", CallLog.Calls.MISSED_TYPE, 1000, "1");
        ListView log = openTab(R.id.img_call_log).findViewById(R.id.call_log_list);

        // The prompt names the contact when the call has one and falls back to the number
        // otherwise.
        log.performItemClick(row(log, 1), 1, 1);
        assertEquals("Are you sure you want to call Bob?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        log.performItemClick(row(log, 0), 0, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to call 555 0101?", text(ask.getWindow().getDecorView(), android.R.id.message));

        // Yes without CALL_PHONE asks for it; idle runs whatever the click posted to the main
        // looper before the checks.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(history).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission prompt as a started activity; the next read being
        // null shows no call followed it.
        assertEquals("the prompt", "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(history).getNextStartedActivity().getAction());
        assertEquals("and no call before the grant", null, shadowOf(history).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, a fresh tap and yes place the ACTION_CALL to the row's number.
        log.performItemClick(row(log, 0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:555 0101"), call.getData());
    }
}
