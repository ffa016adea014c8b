/*
 * Tests the contact detail screen, reached the way a user reaches it: CallHistory_War's contacts
 * tab is opened, the first row's info button clicked, and the intent it started replayed into a
 * new Contact_List_DetailActivity_War. The cases check the name, number and masked photo, the
 * letter or default picture used without a photo, MaskImageView on its own, the call, SMS, email
 * and back buttons, and the vCard written for sharing. Each test seeds PhoneProviders.Contacts
 * before opening, since the list reads the provider when it is built.
 */
package photos.gifs.emoji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import photos.gifs.emoji.myapplication.util.Constant;
import photos.gifs.emoji.myapplication.war_activity.CallHistory_War;
import photos.gifs.emoji.myapplication.war_classes.Contact_List;
import photos.gifs.emoji.myapplication.war_photodialer.Contact_List_DetailActivity_War;
import photos.gifs.emoji.myapplication.war_photodialer.MaskImageView;

/**
 * Native graphics gives bitmaps real pixels, which the getPixel checks on masked pictures depend
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactDetailTest extends AppTest {

    /** Opens the detail of the first contact through the contacts list's info button. */
    private static Contact_List_DetailActivity_War openDetail() {
        // Granted before the activity is built, so the contacts list can read the provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        CallHistory_War history = Robolectric.buildActivity(CallHistory_War.class).setup().get();
        history.findViewById(R.id.img_contacts).performClick();
        ListView list = DialerTest.shown(history).getView().findViewById(R.id.contacts_list);
        // Row 0 is built from the adapter with no recycled view, since the list isn't laid out in
        // the test; it is the first contact in the list's order.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_info1).performClick();
        // Replaying the exact intent the list started carries its contact extra into the detail
        // screen.
        Intent detail = shadowOf(history).getNextStartedActivity();
        return Robolectric.buildActivity(Contact_List_DetailActivity_War.class, detail).setup().get();
    }

    private static int centre(Contact_List_DetailActivity_War detail) {
        // The centre pixel lies inside the mask, so it reflects the source picture rather than the
        // mask's edge.
        Bitmap picture = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.img_dialog_contact)).getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    private static int centreOf(int drawable) {
        // Decoded straight from resources, so the expected colour doesn't depend on how the screen
        // scales or masks the picture.
        Bitmap art = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    @Test
    public void showsNameNumberAndThePhotoThroughTheMaskWithoutAnEmailRow() {
        // A solid magenta 40 by 40 PNG saved as photo 9; the phone row below points at photo id 9,
        // so magenta at the centre must have come from it.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        PhoneProviders.Contacts.PHOTOS.put(9L, png.toByteArray());
        PhoneProviders.Contacts.addPhone("Amy", "555 0101", 9);

        Contact_List_DetailActivity_War detail = openDetail();

        assertEquals("Amy", ((TextView) detail.findViewById(R.id.txt_contact_name)).getText().toString());
        assertEquals("555 0101", ((TextView) detail.findViewById(R.id.txt_phone_num)).getText().toString());
        assertEquals(Color.MAGENTA, centre(detail));
        Bitmap picture = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.img_dialog_contact)).getDrawable()).getBitmap();
        // Alpha 0 at the top-left corner shows the mask cut the photo to its circle instead of
        // drawing it square.
        assertEquals("outside the mask's circle", 0, Color.alpha(picture.getPixel(0, 0)));
        // The contact has no email, so the email row is expected hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_email).getVisibility());
    }

    @Test
    public void withoutAPhotoTheFirstLetterPicksThePictureElseTheDefaultOne() {
        // A photo id of 0 gives no photo. Lower-case bob expects index 1 of
        // Constant.contact_character, letters counted from a at 0, so a lower-case first letter is
        // accepted.
        PhoneProviders.Contacts.addPhone("bob", "777 0202", 0);
        assertEquals(centreOf(Constant.contact_character[1]), centre(openDetail()));

        // Cleared so the second openDetail's first row is the new contact; a name starting with
        // the digit 7 has no letter picture and expects contact_default.
        PhoneProviders.Contacts.PHONES.clear();
        PhoneProviders.Contacts.addPhone("7 Eleven", "888 0303", 0);
        assertEquals(centreOf(R.drawable.contact_default), centre(openDetail()));
    }

    @Test
    public void theMaskViewClipsItsImageToItsShapeAndIgnoresTouchesWithNeither() {
        // Built without setup, only to serve as a context for the views below.
        Contact_List_DetailActivity_War screen = Robolectric.buildActivity(Contact_List_DetailActivity_War.class,
                new Intent().putExtra("contact", new Contact_List())).get();
        // The shape and source attributes are set as an XML layout would set them, to the mask
        // drawable and default1.
        MaskImageView masked = new MaskImageView(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape, "@drawable/mask").addAttribute(R.attr.source, "@drawable/default1").build());
        Bitmap shown = ((BitmapDrawable) masked.getDrawable()).getBitmap();
        assertEquals("outside the shape's circle", 0, Color.alpha(shown.getPixel(0, 0)));
        // The point a quarter across and halfway down lies inside the circle, so it keeps the
        // image's full opacity.
        assertEquals("inside the circle and the image", 255, Color.alpha(shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2)));

        MaskImageView empty = new MaskImageView(screen, Robolectric.buildAttributeSet().build());
        long t = SystemClock.uptimeMillis();
        // With neither a shape nor a source, a touch down at 10,10 is not consumed.
        assertFalse(empty.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void callSmsEmailAndBackActOnTheContact() {
        PhoneProviders.Contacts.addPhone("Amy", "555 0101", 0);
        Contact_List_DetailActivity_War detail = openDetail();

        detail.findViewById(R.id.img_phone).performClick();
        // Without CALL_PHONE the phone button starts no activity at all, not even a permission
        // prompt.
        assertNull("no call without CALL_PHONE", shadowOf(detail).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.img_phone).performClick();
        assertEquals(Uri.parse("tel:555 0101"), shadowOf(detail).getNextStartedActivity().getData());

        detail.findViewById(R.id.txt_send_msg).performClick();
        // The SMS and email intents arrive wrapped in a chooser, so the real intent is read from
        // its EXTRA_INTENT.
        Intent sms = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("sms:555 0101"), sms.getData());

        detail.findViewById(R.id.img_email).performClick();
        Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the mailto scheme is checked, since the contact has no address.
        assertEquals("mailto", email.getData().getScheme());

        detail.findViewById(R.id.ll_back).performClick();
        // isFinishing shows the back button called finish on the screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shareWritesTheContactAsAVCardAndSendsIt() throws Exception {
        PhoneProviders.Contacts.addPhone("Amy", "555 0101", 0);
        Contact_List_DetailActivity_War detail = openDetail();

        detail.findViewById(R.id.txt_share_contact).performClick();

        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/x-vcard", share.getType());
        // The stream URI is read as a file path, so the card must be a plain file the test can
        // open.
        File vcf = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("generated.vcf", vcf.getName());
        String card = new String(Files.readAllBytes(vcf.toPath()), StandardCharsets.UTF_8);
        // vCard 3.0 lines end in CRLF; the checks pin the header, the FN line, a home voice TEL
        // line and the closing line.
        assertTrue(card, card.startsWith("BEGIN:VCARD\r\nVERSION:3.0\r\n"));
        assertTrue(card, card.contains("\r\nFN:Amy\r\n"));
        assertTrue(card, card.contains("\r\nTEL;TYPE=HOME,VOICE:555 0101\r\n"));
        assertTrue(card, card.endsWith("END:VCARD\r\n"));
    }
}
