/*
 * Tests SendActivity against a local ResultsServer. It covers the fields carried over from the
 * estimate, the date and hour pickers, input validation, the stored tag and name suggestions, and
 * posting a point with its success dialog or refusal toast. Before each test Util.BASE_URL is
 * pointed at a freshly started server, and the server is stopped afterwards. The static helpers
 * build a send screen from a real result dialog and give it a manual position; PositionTest reuses
 * them.
 */
package cl.lanrenia.noise;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cl.lanrenia.noise.util.Util;
import server.ResultsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {

    private ResultsServer server;
    /**
     * Kept so a test that swaps the header name can have it put back after the test.
     */
    private final String authorizationKey = Util.AUTHORIZATION_KEY;

    @Before
    public void startServer() throws Exception {
        // baseUrl reports where the server listens, so the app's requests reach it.
        server = ResultsServer.start(0);
        Util.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        // Util's fields are static, so the header name is restored for the tests that follow.
        Util.AUTHORIZATION_KEY = authorizationKey;
    }

    /**
     * A basic estimate of 100 cars, 10 trucks and 20 motorbikes in 25 minutes, sent on from the
     * result dialog.
     */
    static SendActivity sendScreen() {
        return Robolectric.buildActivity(SendActivity.class, sendIntent()).setup().get();
    }

    /**
     * The intent with which the result dialog of that estimate starts the send screen.
     */
    static Intent sendIntent() {
        // A full run of the main screen, so the extras are exactly those the result dialog puts.
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.calculate(main, 4, "100", "10", "20");
        MainActivityTest.click(MainActivityTest.resultDialog(main).findViewById(R.id.button_send));
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        return send;
    }

    /**
     * Gives the screen a manual position through the map's result.
     */
    static void pickOnMap(SendActivity activity, double latitude, double longitude) {
        MainActivityTest.click(activity.mMapActivity);
        // Only the started intent is needed. The map screen is never built; its result is faked
        // with the two extras it would return.
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putExtra("LATITUDE", latitude).putExtra("LONGITUDE", longitude);
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, picked);
    }

    /**
     * Fills tag and name, taps Enviar and lets the 5 s delay and the request run.
     */
    private static void send(SendActivity activity) throws InterruptedException {
        activity.mInputTag.setText("calle_sur");
        activity.mInputName.setText("ana");
        MainActivityTest.click(activity.findViewById(R.id.button_send));
        // Advances the paused looper clock past the 5 s delay so the delayed send starts. The
        // request itself runs off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls for up to 100 × 50 ms = 5 s of real time, idling the looper each time so the reply
        // callback that hides the progress dialog can run.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    @Test
    public void sendScreenShowsTheEstimate() {
        SendActivity activity = sendScreen();
        assertEquals("25", activity.mTextTime.getText().toString());
        assertEquals("100", activity.mTextCars.getText().toString());
        assertEquals("10", activity.mTextTrucks.getText().toString());
        assertEquals("20", activity.mTextMotorbikes.getText().toString());
        // A basic estimate has no distance or surface, so both show NOT_VALUE.
        assertEquals(SendActivity.NOT_VALUE, activity.mTextDistance.getText().toString());
        assertEquals(SendActivity.NOT_VALUE, activity.mTextSurface.getText().toString());
        // The screen shows the level without its unit, so the unit is appended to compare with the
        // dialog's rounding.
        assertEquals(MainActivityTest.shownResultOf(100, 10, 20), activity.mTextResult.getText() + " dBA");
        assertTrue(activity.mInputDate.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(activity.mInputHour.getText().toString().matches("\\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void pickersChangeDateAndHour() {
        SendActivity activity = sendScreen();
        MainActivityTest.click(activity.mInputDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 2 is shown as 03.
        date.updateDate(2026, 2, 5);
        MainActivityTest.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-03-05", activity.mInputDate.getText().toString());

        MainActivityTest.click(activity.mInputHour);
        TimePickerDialog hour = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hour.updateTime(7, 5);
        MainActivityTest.click(hour.getButton(DialogInterface.BUTTON_POSITIVE));
        // Seconds aren't picked, so only the zero-padded hour and minute are checked.
        assertTrue(activity.mInputHour.getText().toString().matches("07:05:\\d{2}"));
    }

    @Test
    public void sendPostsThePointAndShowsSuccess() throws Exception {
        SendActivity activity = sendScreen();
        pickOnMap(activity, -33.45, -70.66);
        send(activity);

        // The server keeps each accepted post as JSON, so fields can be checked by name.
        assertEquals(1, server.points().size());
        JsonObject point = server.points().get(0);
        assertEquals("calle_sur", point.get("tag").getAsString());
        assertEquals("ana", point.get("name").getAsString());
        assertEquals(25, point.get("time").getAsInt());
        assertEquals(10, point.get("trucks").getAsInt());
        // The posted result is the one-decimal value shown on screen, not the unrounded level.
        assertEquals(Double.parseDouble(activity.mTextResult.getText().toString()), point.get("result").getAsDouble(), 0);
        assertEquals(-33.45, point.get("latitude").getAsDouble(), 0);
        // position is false because the point was picked on the map, not taken from a fix.
        assertFalse(point.get("position").getAsBoolean());

        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Envío Exitoso", ((TextView) success.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        MainActivityTest.click(success.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming the success dialog closes the send screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedSendShowsAToast() throws Exception {
        // Under a different header name the server stores nothing and the screen shows an error
        // toast instead of closing.
        Util.AUTHORIZATION_KEY = "X-Other";
        SendActivity activity = sendScreen();
        pickOnMap(activity, -33.45, -70.66);
        send(activity);
        assertTrue(server.points().isEmpty());
        assertEquals("Error al recibir respuestas", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void validateChecksTagNameHourAndPosition() {
        SendActivity activity = sendScreen();
        activity.mInputName.setText("ana");
        pickOnMap(activity, 1, 1);
        // Rejected tags: empty, two characters, a space, a slash, an at sign. Every one sets an
        // error on the field.
        for (String tag : new String[]{"", "ab", "la calle", "a/b", "a@b"}) {
            activity.mInputTag.setText(tag);
            assertFalse(tag, activity.validate());
            assertTrue(activity.mInputTag.getError() != null);
        }
        activity.mInputTag.setText("calle");
        for (String name : new String[]{"", "ana maria", "a/b"}) {
            activity.mInputName.setText(name);
            assertFalse(name, activity.validate());
            assertTrue(activity.mInputName.getError() != null);
        }
        activity.mInputName.setText("ana");
        // NOT_VALUE in the hour field counts as no hour.
        activity.mInputHour.setText(SendActivity.NOT_VALUE);
        assertFalse(activity.validate());
        assertTrue(activity.mInputHour.getError() != null);
        activity.mInputHour.setText("10:00:00");
        assertTrue(activity.validate());
        // A passing validate also clears the tag error set earlier.
        assertNull(activity.mInputTag.getError());

        // A fresh screen has no position, so validate fails even with a valid tag and name.
        SendActivity noPosition = sendScreen();
        noPosition.mInputTag.setText("calle");
        noPosition.mInputName.setText("ana");
        assertFalse(noPosition.validate());
    }

    @Test
    public void sentTagAndNameAreSuggestedNextTime() {
        SendActivity first = sendScreen();
        first.mInputTag.setText("calle_sur");
        first.mInputName.setText("ana");
        pickOnMap(first, 1, 1);
        // validate alone stores the tag and name for suggestion; nothing is sent.
        assertTrue(first.validate());

        SendActivity next = sendScreen();
        ListAdapter tags = next.mInputTag.getAdapter();
        // A new screen offers the stored tag and name as suggestions.
        assertEquals(1, tags.getCount());
        assertEquals("calle_sur", tags.getItem(0));
        assertEquals("ana", next.mInputName.getAdapter().getItem(0));

        // A second tag and name are stored too: after a restart, which reads the preferences from
        // their file, both of each are suggested.
        next.mInputTag.setText("calle_norte");
        next.mInputName.setText("luis");
        next.validate();
        // sSharedPrefsCache is a private static field of ContextImpl, so it is cleared by
        // reflection.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(
                SendActivity.class.getClassLoader(), "android.app.ContextImpl"), "sSharedPrefsCache", null);
        SendActivity restarted = sendScreen();
        // Two entries each: the second validate added to the stored values rather than replacing
        // them.
        assertEquals(2, restarted.mInputTag.getAdapter().getCount());
        assertEquals(2, restarted.mInputName.getAdapter().getCount());
    }
}
