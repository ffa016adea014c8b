/*
 * Robolectric tests for the home-screen dial pad widget: key theming on update, the one-second
 * repeating alarm that starts DialpadService, and typing and dialing through widget clicks and key
 * broadcasts. placeTheWidget stores theme 4, creates one widget and runs onUpdate before every
 * test. widget() calls idle() before fetching the rendered view, so pending work is applied before
 * checks. Typing tests first run alarmFires to start DialpadService from the alarm's own intent.
 */
package photos.gifs.emoji.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import photos.gifs.emoji.myapplication.util.Settings;
import photos.gifs.emoji.myapplication.war_dialerwidget.DialpadService;
import photos.gifs.emoji.myapplication.war_dialerwidget.DialpadWidgetProvider;

/**
 * Installs HomeScreen as the AppWidgetManager shadow for every test here.
 */
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest extends AppTest {

    /** The home screen shows what the app pushes to its provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // An update pushed by provider component is applied to each widget id of that
            // provider, so getViewFor shows it.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private AppWidgetManager widgets;
    private AlarmManager alarms;
    private int widgetId;

    @Before
    public void placeTheWidget() {
        app = RuntimeEnvironment.getApplication();
        widgets = AppWidgetManager.getInstance(app);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Set before onUpdate so the first render already uses theme 4.
        Settings.getInstance(app).setThemeNo(4);
        // Registers a widget of layout_widget for the provider and returns its id.
        widgetId = shadowOf(widgets).createWidget(DialpadWidgetProvider.class, R.layout.layout_widget);
        new DialpadWidgetProvider().onUpdate(app, widgets, new int[]{widgetId});
    }

    private View widget() {
        idle();
        return shadowOf(widgets).getViewFor(widgetId);
    }

    /** The alarm fires: the system starts DialpadService through the alarm's PendingIntent. */
    private void alarmFires() {
        // Peeks, without removing, the alarm onUpdate scheduled; its operation is a PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Intent start = shadowOf(alarm.operation).getSavedIntent();
        // One start command with flags 0 and start id 1, as the system would deliver.
        Robolectric.buildService(DialpadService.class, start).create().startCommand(0, 1);
    }

    private void press(String... keys) {
        for (String key : keys) {
            // Each key is a broadcast whose action ends in the key name: digits, "HAZE" types '#',
            // "BACK" deletes the last character and "CALL" dials.
            app.sendBroadcast(new Intent("opex.intent.action.NUM_" + key));
            idle();
        }
    }

    private String shownNumber() {
        return ((TextView) widget().findViewById(R.id.w_txt_number)).getText().toString();
    }

    @Test
    public void onUpdateThemesTheKeysSetsTheBackgroundAndStartsTheSecondAlarm() {
        View widget = widget();
        assertEquals(R.drawable.btn_selector_4, shadowOf(((ImageView) widget.findViewById(R.id.img_8)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_call_selector_4, shadowOf(((ImageView) widget.findViewById(R.id.img_keypad_call)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getColor(R.color.black), ((TextView) widget.findViewById(R.id.txt_8)).getCurrentTextColor());
        // With no dial pad photo stored, the background is default1.
        assertEquals(R.drawable.default1, shadowOf(((ImageView) widget.findViewById(R.id.w_img_keypad_bg)).getDrawable()).getCreatedFromResId());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm repeats every 1000 ms.
        assertEquals(1000, alarm.getIntervalMs());
        assertEquals(DialpadService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Disabling the provider cancels the alarm.
        new DialpadWidgetProvider().onDisabled(app);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void theWidgetKeysTypeANumberThatCallDialsOnceCallingIsAllowed() {
        alarmFires();
        // Clicks on fl_5 and fl_star type into the same number as the broadcasts.
        widget().findViewById(R.id.fl_5).performClick();
        widget().findViewById(R.id.fl_star).performClick();
        press("0", "HAZE", "9");
        assertEquals("5*0#9", shownNumber());
        // The typed number is also stored in Settings.
        assertEquals("5*0#9", Settings.getInstance(app).getWIDGETSEARCH());

        widget().findViewById(R.id.w_img_keypad_backspace).performClick();
        press("BACK", "BACK");
        // One backspace click plus two BACK broadcasts remove three characters: "5*0#9" becomes
        // "5*".
        assertEquals("5*", shownNumber());
        press("HAZE");
        widget().findViewById(R.id.img_keypad_call).performClick();
        idle();
        // Without the CALL_PHONE grant, pressing call starts nothing.
        assertNull("no call before the grant", shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        widget().findViewById(R.id.img_keypad_call).performClick();
        idle();

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is "5*" plus the '#' typed just before.
        assertEquals("5*#", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void backOnNoNumberLeavesItEmptyAndCallDialsNothing() {
        alarmFires();
        // BACK on an empty number keeps it empty, and CALL with nothing typed starts no activity.
        press("BACK", "CALL");

        assertEquals("", shownNumber());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
