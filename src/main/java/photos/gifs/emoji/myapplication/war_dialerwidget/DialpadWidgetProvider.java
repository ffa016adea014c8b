/*
 * Runs a home-screen dialpad widget: each update builds one RemoteViews from
 * R.layout.layout_widget, binds every key to a broadcast PendingIntent, paints the keys for the
 * theme number held in Settings, sets the background from a stored Base64 photo or a default
 * drawable, and pushes the result to the AppWidgetManager. onUpdate also schedules DialpadService
 * through AlarmManager to run once per second, and onDisabled cancels that alarm when the last
 * widget is removed. The static helpers take their Context and RemoteViews as arguments, so other
 * code can rebuild the widget without a provider instance.
 */
package photos.gifs.emoji.myapplication.war_dialerwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.RemoteViews;

import java.util.Calendar;

import photos.gifs.emoji.myapplication.R;
import photos.gifs.emoji.myapplication.util.Constant;
import photos.gifs.emoji.myapplication.util.Settings;

public class DialpadWidgetProvider extends AppWidgetProvider {
    /**
     * Cached alarm PendingIntent; it lives only as long as one provider instance, so it is
     * normally null when onUpdate starts.
     */
    private PendingIntent service = null;
    RemoteViews layoutViews;

    @Override
    public void onUpdate(Context ctxt, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        layoutViews = new RemoteViews(ctxt.getPackageName(), R.layout.layout_widget);
        DialpadWidgetProvider.UpdateUI(ctxt, layoutViews);
        // Adds the background to the same views UpdateUI already filled, so this second push sends
        // the key bindings, colours and photo together.
        setDialpadPhoto(layoutViews, ctxt);
        AlarmManager manager = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);

        // Start at the current hour boundary, then repeat every second
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // With minute, second and millisecond reset, 14:37 becomes 14:00:00.001, which is normally
        // already past; AlarmManager delivers a past trigger at once and then repeats every 1000
        // ms.
        cal.set(Calendar.MILLISECOND, 1);

        Intent i = new Intent(ctxt, DialpadService.class);
        if (service == null) {
            // The explicit DialpadService intent with request code 0 must match the lookup in
            // onDisabled, or cancel will not find this alarm; FLAG_CANCEL_CURRENT drops any
            // earlier PendingIntent with the same identity before making a new one.
            service = PendingIntent.getService(ctxt, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // RTC uses wall-clock time and does not wake the device, so while it sleeps the service
        // runs only after it wakes; setRepeating replaces any alarm already set for an equal
        // PendingIntent instead of adding a second one.
        manager.setRepeating(AlarmManager.RTC, cal.getTime().getTime(), 1000, service);
    }

    @Override
    public void onDisabled(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A new provider instance takes each broadcast, so the alarm's PendingIntent is looked up again.
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, DialpadService.class), 0));
    }

    /**
     * Binds all 14 keys (0-9, star, hash, backspace, call) to their broadcasts, styles them for
     * the theme and pushes the views. getThemeNo() indexes Constant.button_selector,
     * button_call_selector and button_txt_color, so it must be a valid position in all three
     * arrays. The call key is both bound here and given its own call selector image.
     */
    public static void UpdateUI(Context context, RemoteViews views) {
        Settings settings = Settings.getInstance(context);
        views.setOnClickPendingIntent(R.id.fl_0, buildButtonPendingIntent(context, "0"));
        views.setOnClickPendingIntent(R.id.fl_1, buildButtonPendingIntent(context, "1"));
        views.setOnClickPendingIntent(R.id.fl_2, buildButtonPendingIntent(context, "2"));
        views.setOnClickPendingIntent(R.id.fl_3, buildButtonPendingIntent(context, "3"));
        views.setOnClickPendingIntent(R.id.fl_4, buildButtonPendingIntent(context, "4"));
        views.setOnClickPendingIntent(R.id.fl_5, buildButtonPendingIntent(context, "5"));
        views.setOnClickPendingIntent(R.id.fl_6, buildButtonPendingIntent(context, "6"));
        views.setOnClickPendingIntent(R.id.fl_7, buildButtonPendingIntent(context, "7"));
        views.setOnClickPendingIntent(R.id.fl_8, buildButtonPendingIntent(context, "8"));
        views.setOnClickPendingIntent(R.id.fl_9, buildButtonPendingIntent(context, "9"));
        views.setOnClickPendingIntent(R.id.fl_star, buildButtonPendingIntent(context, "*"));
        views.setOnClickPendingIntent(R.id.fl_hash, buildButtonPendingIntent(context, "#"));
        views.setOnClickPendingIntent(R.id.w_img_keypad_backspace, buildButtonPendingIntent(context, "back"));
        views.setOnClickPendingIntent(R.id.img_keypad_call, buildButtonPendingIntent(context, "call"));
        views.setImageViewResource(R.id.img_0, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_1, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_2, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_3, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_4, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_5, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_6, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_7, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_8, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_9, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_star, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_hash, Constant.button_selector[settings.getThemeNo()]);
        views.setImageViewResource(R.id.img_keypad_call, Constant.button_call_selector[settings.getThemeNo()]);
        // The entries of button_txt_color are colour resource ids, not colour values, so each is
        // resolved through Resources before it is set.
        views.setTextColor(R.id.txt_0, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_1, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_2, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_3, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_4, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_5, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_6, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_7, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_8, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_9, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_star, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        views.setTextColor(R.id.txt_hash, context.getResources().getColor(Constant.button_txt_color[settings.getThemeNo()]));
        pushWidgetUpdate(context, views);
    }

    /**
     * Maps a key label to a fixed action on an implicit broadcast Intent. Every PendingIntent uses
     * request code 0 and carries no extras, so only the action tells them apart and each key gets
     * its own. A label not listed leaves the action unset, and all such labels share one
     * action-less PendingIntent.
     */
    public static PendingIntent buildButtonPendingIntent(Context context, String position) {
        Intent intent = new Intent();

        if (position.equals("0")) {
            intent.setAction("opex.intent.action.NUM_0");
        } else if (position.equals("1")) {
            intent.setAction("opex.intent.action.NUM_1");
        } else if (position.equals("2")) {
            intent.setAction("opex.intent.action.NUM_2");
        } else if (position.equals("3")) {
            intent.setAction("opex.intent.action.NUM_3");
        } else if (position.equals("4")) {
            intent.setAction("opex.intent.action.NUM_4");
        } else if (position.equals("5")) {
            intent.setAction("opex.intent.action.NUM_5");
        } else if (position.equals("6")) {
            intent.setAction("opex.intent.action.NUM_6");
        } else if (position.equals("7")) {
            intent.setAction("opex.intent.action.NUM_7");
        } else if (position.equals("8")) {
            intent.setAction("opex.intent.action.NUM_8");
        } else if (position.equals("9")) {
            intent.setAction("opex.intent.action.NUM_9");
        } else if (position.equals("*")) {
            intent.setAction("opex.intent.action.NUM_STAR");
        } else if (position.equals("#")) {
            // The hash key sends NUM_HAZE, so a receiver has to listen for that exact action
            // string.
            intent.setAction("opex.intent.action.NUM_HAZE");
        } else if (position.equals("back")) {
            intent.setAction("opex.intent.action.NUM_BACK");
        } else if (position.equals("call")) {
            intent.setAction("opex.intent.action.NUM_CALL");
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Updates by ComponentName instead of widget id, so every placed instance of this provider
     * receives the same views.
     */
    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, DialpadWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    public void setDialpadPhoto(RemoteViews views, Context context) {
        Settings settings = Settings.getInstance(context);
        // A null or empty stored photo falls back to R.drawable.default1; each branch sets the
        // background and pushes, so every call sends a background image.
        if (settings.getDialpadPhoto() != null && !settings.getDialpadPhoto().isEmpty()) {
            views.setImageViewBitmap(R.id.w_img_keypad_bg, decodeBase64(settings.getDialpadPhoto()));
            pushWidgetUpdate(context, views);
        } else {
            views.setImageViewResource(R.id.w_img_keypad_bg, R.drawable.default1);
            pushWidgetUpdate(context, views);
        }
    }

}
