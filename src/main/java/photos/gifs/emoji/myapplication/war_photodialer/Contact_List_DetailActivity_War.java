/*
 * Shows one contact passed as the serializable "contact" extra: its name, number, optional email,
 * and a picture. onCreate first runs checkInternet, which either loops a retry dialog while
 * offline or loads native ads once online. It then picks the picture: the contact's provider photo
 * masked by R.drawable.mask, else a letter image for an A–Z initial, else a default image. The
 * email and no-email paths differ only in whether the email row is shown. onClick turns the shown
 * number and email into call, SMS and email intents, and builds a vCard file for sharing.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.Utils.CustomNativeAds;
import photos.gifs.emoji.myapplication.Utils.Widget.LoadingDialog;
import photos.gifs.emoji.myapplication.util.Constant;
import photos.gifs.emoji.myapplication.war_classes.Contact_List;

public class Contact_List_DetailActivity_War extends Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate; the vCard built
     * in onClick reads it.
     */
    public static Contact_List contact_list;
    CustomNativeAds customNativeAds;
    TextView emailTextView;
    String email = "";
    LoadingDialog loadingDialog;
    MaskImageView maskImageView;
    TextView nameTextView;
    TextView numberTextView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_contact_detail);

        // The intent must carry "contact", or the getName call below fails on null.
        contact_list = (Contact_List) getIntent().getSerializableExtra("contact");
        // Removed after reading, so the serialized contact does not stay in the intent.
        getIntent().removeExtra("contact");
        nameTextView = findViewById(R.id.txt_contact_name);
        maskImageView = findViewById(R.id.img_dialog_contact);
        numberTextView = findViewById(R.id.txt_phone_num);
        nameTextView.setText(contact_list.getName());
        numberTextView.setText(contact_list.getNumber());
        emailTextView = findViewById(R.id.txt_email);
        email = contact_list.getEmailId();

        Bitmap mask;
        Bitmap picture;

        loadingDialog = new LoadingDialog(this);
        customNativeAds = new CustomNativeAds(this);
        // Runs before the picture is set up and does not block it; the offline dialog simply shows
        // on top.
        checkInternet();

        if (email != null && !email.isEmpty()) {
            findViewById(R.id.ll_email).setVisibility(View.VISIBLE);
            emailTextView.setText(contact_list.getEmailId());
            Bitmap photo = queryContactImage(contact_list.getphotoid());
            if (photo == null) {
                int i = -1;
                // The name must not be empty, or charAt(0) throws.
                char firstLetter = nameTextView.getText().toString().charAt(0);
                // Case-insensitive letter index. Example: 'C' or 'c' gives 2, which selects
                // Constant.contact_character[2]; digits and other characters keep -1 and get the
                // default image.
                if (firstLetter >= 'A' && firstLetter <= 'Z') {
                    i = firstLetter - 'A';
                } else if (firstLetter >= 'a' && firstLetter <= 'z') {
                    i = firstLetter - 'a';
                }
                mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask);
                if (i != -1) {
                    // The letter image is scaled to the mask's size but set without the mask
                    // bitmap.
                    picture = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.contact_character[i]), mask.getWidth(), mask.getHeight(), true);
                    maskImageView.setImageBitmap(picture);
                    maskImageView.setTransformation(false);
                } else {
                    picture = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.contact_default), mask.getWidth(), mask.getHeight(), true);
                    maskImageView.setImageBitmap(picture);
                    maskImageView.setTransformation(false);
                }
            } else {
                mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask);
                // Only a real contact photo goes through setMaskWithImage, after being scaled to
                // match the mask.
                maskImageView.setMaskWithImage(Bitmap.createScaledBitmap(photo, mask.getWidth(), mask.getHeight(), true), mask);
                maskImageView.setTransformation(false);
            }
            findViewById(R.id.img_phone).setOnClickListener(this);
            findViewById(R.id.img_msg).setOnClickListener(this);
            findViewById(R.id.ll_back).setOnClickListener(this);
            findViewById(R.id.img_email).setOnClickListener(this);
            findViewById(R.id.txt_send_msg).setOnClickListener(this);
            findViewById(R.id.txt_share_contact).setOnClickListener(this);
            // The return skips the no-email branch, which repeats the same listener setup.
            return;
        }

        findViewById(R.id.ll_email).setVisibility(View.GONE);
        Bitmap photo = queryContactImage(contact_list.getphotoid());
        if (photo != null) {
            mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask);
            maskImageView.setMaskWithImage(Bitmap.createScaledBitmap(photo, mask.getWidth(), mask.getHeight(), true), mask);
            maskImageView.setTransformation(false);
        } else {
            int i = -1;
            char firstLetter = nameTextView.getText().toString().charAt(0);
            if (firstLetter >= 'A' && firstLetter <= 'Z') {
                i = firstLetter - 'A';
            } else if (firstLetter >= 'a' && firstLetter <= 'z') {
                i = firstLetter - 'a';
            }
            mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask);
            if (i == -1) {
                picture = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.contact_default), mask.getWidth(), mask.getHeight(), true);
                maskImageView.setImageBitmap(picture);
                maskImageView.setTransformation(false);
            } else {
                picture = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), Constant.contact_character[i]), mask.getWidth(), mask.getHeight(), true);
                maskImageView.setImageBitmap(picture);
                maskImageView.setTransformation(false);
            }
        }
        findViewById(R.id.img_phone).setOnClickListener(this);
        findViewById(R.id.img_msg).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.img_email).setOnClickListener(this);
        findViewById(R.id.txt_send_msg).setOnClickListener(this);
        findViewById(R.id.txt_share_contact).setOnClickListener(this);
    }

    private void checkInternet() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final Dialog dialog = new Dialog(this);
        // The device counts as offline when there is no active network, or when it is not
        // connected or not available.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !activeNetworkInfo.isAvailable()) {
            dialog.setContentView(R.layout.no_internet_dialog);
            dialog.setCanceledOnTouchOutside(false);
            // The transparent ColorDrawable lets the layout's own background show through.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
            dialog.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each retry dismisses the current dialog and checks again 100 ms later, so a
                    // new dialog appears for as long as the device stays offline.
                    dialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkInternet();
                        }
                    }, 100);
                }
            });
            dialog.show();
            return;
        }
        dialog.dismiss();
        // Ads load only on the online path, which also covers a later successful retry.
        customNativeAds.loadNativeAds();
    }

    /**
     * Reads the photo blob from the Data row whose _id equals the given id.
     * Returns null when no row matches, when the blob is null, or when it cannot be decoded.
     */
    private Bitmap queryContactImage(long imageDataRow) {
        // Column 0 of the result is the photo blob of the row whose _ID equals the argument.
        Cursor query = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data._ID + "=?", new String[]{Long.toString(imageDataRow)}, String.valueOf(1));
        byte[] blob = query != null ? query.moveToFirst() ? query.getBlob(0) : null : null;
        if (query != null) {
            // The cursor is closed before decoding, since the blob has already been copied into a
            // byte array.
            query.close();
        }
        if (blob != null) {
            return BitmapFactory.decodeByteArray(blob, 0, blob.length);
        }
        return null;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_email:
                String emailAddress = emailTextView.getText().toString();
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                // The address comes from the TextView, which holds the email only when one was set
                // in onCreate.
                emailIntent.setData(Uri.parse("mailto:"+ emailAddress));
                startActivity(Intent.createChooser(emailIntent, "Complete action using"));
                return;
            case R.id.img_msg:
            case R.id.txt_send_msg:
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                smsIntent.setType("text/plain");
                smsIntent.setData(Uri.parse("sms:" + numberTextView.getText().toString()));
                startActivity(Intent.createChooser(smsIntent, "Complete action using"));
                return;
            case R.id.img_phone:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + numberTextView.getText().toString()));
                // Before Android M, permissions are granted at install, so the call starts at
                // once. On M and later it starts only if CALL_PHONE is already granted; otherwise
                // the tap does nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startActivity(callIntent);
                    return;
                } else if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                    return;
                } else {
                    return;
                }
            case R.id.ll_back:
                finish();
                return;
            case R.id.txt_share_contact:
                // A fixed name in the app's external files directory, so each share overwrites the
                // previous file.
                File file = new File(getExternalFilesDir(null), "generated.vcf");
                try {
                    FileWriter fileWriter = new FileWriter(file);
                    try {
                        fileWriter.write("BEGIN:VCARD\r\n");
                        fileWriter.write("VERSION:3.0\r\n");
                        fileWriter.write("N:\r\n");
                        fileWriter.write("FN:" + contact_list.getName() + "\r\n");
                        fileWriter.write("ORG:\r\n");
                        fileWriter.write("TITLE:\r\n");
                        // Only FN, PHOTO, the HOME TEL and EMAIL get values; the other fields are
                        // written empty.
                        fileWriter.write("PHOTO;VALUE=URL;TYPE=JPG:" + contact_list.getImgUri() + "\r\n");
                        fileWriter.write("TEL;TYPE=WORK,VOICE:\r\n");
                        fileWriter.write("TEL;TYPE=HOME,VOICE:" + contact_list.getNumber() + "\r\n");
                        fileWriter.write("ADR;TYPE=WORK:;;\r\n");
                        // A null email is written as an empty EMAIL value rather than the text
                        // "null".
                        fileWriter.write("EMAIL;TYPE=PREF,INTERNET:" + (email == null ? "" : email) + "\r\n");
                        fileWriter.write("END:VCARD\r\n");
                        // Closing before the share intent flushes the content, so the receiver
                        // reads a complete file.
                        fileWriter.close();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/x-vcard");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(shareIntent);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/x-vcard");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(shareIntent);
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/x-vcard");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(shareIntent);
                    return;
                }
            default:
                return;
        }
    }
}
