/*
 * Keeps a dial-pad widget's typed number in Settings and redraws the widget with it. The first
 * onStartCommand registers a KeyReceiver for the fourteen actions made of ACTION_PREFIX plus each
 * KEYS entry. Each broadcast edits the stored number and calls showNumber, which builds
 * RemoteViews and hands them to DialpadWidgetProvider. The receiver lives as long as the service
 * and is unregistered in onDestroy.
 */
package photos.gifs.emoji.myapplication.war_dialerwidget;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.Settings;

/**
 * Started by the widget's alarm. On its first start it registers for the widget's key broadcasts;
 * the keys edit the number kept in Settings, and every start and key pushes the widget with that
 * number shown.
 */
public class DialpadService extends Service {
    /**
     * Each key's action is this prefix plus its KEYS entry; the receiver strips the prefix back
     * off, so the two must stay in step.
     */
    private static final String ACTION_PREFIX = "opex.intent.action.NUM_";
    private static final String[] KEYS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "STAR", "HAZE", "BACK", "CALL"};
    private BroadcastReceiver keyReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts find the receiver already set and only redraw, so registration happens once
        // per service instance.
        if (keyReceiver == null) {
            keyReceiver = new KeyReceiver();
            IntentFilter filter = new IntentFilter();
            for (String key : KEYS) {
                filter.addAction(ACTION_PREFIX + key);
            }
            registerReceiver(keyReceiver, filter);
        }
        showNumber();
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (keyReceiver != null) {
            unregisterReceiver(keyReceiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showNumber() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_widget);
        // The stored number is read on every redraw, so the widget shows what the receiver last
        // saved.
        views.setTextViewText(R.id.w_txt_number, Settings.getInstance(this).getWIDGETSEARCH());
        new DialpadWidgetProvider().setDialpadPhoto(views, this);
        DialpadWidgetProvider.UpdateUI(this, views);
    }

    class KeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Settings settings = Settings.getInstance(context);
            String number = settings.getWIDGETSEARCH();
            // For example opex.intent.action.NUM_7 gives the key 7, which falls through to the
            // last branch and is appended.
            String key = intent.getAction().substring(ACTION_PREFIX.length());
            if (key.equals("BACK")) {
                // BACK on 555 leaves 55; on an empty number it changes nothing.
                if (number.length() > 0) {
                    number = number.substring(0, number.length() - 1);
                }
            } else if (key.equals("CALL")) {
                // A service can't ask for CALL_PHONE, so, like the list rows, it calls only once
                // the permission is granted.
                if (number.length() > 0 && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
            } else if (key.equals("STAR")) {
                number = number + "*";
            } else if (key.equals("HAZE")) {
                number = number + "#";
            } else {
                number = number + key;
            }
            // Saved for every key, CALL included, where the number is unchanged, so the widget
            // still shows it after dialling.
            settings.setWIDGETSEARCH(number);
            showNumber();
        }
    }
}
