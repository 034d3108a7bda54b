/*
 * Drives MainActivity in Robolectric the way a user would. It fills the inputs, taps buttons,
 * idles the main looper so posted work runs, then reads back the result dialog, warnings, field
 * errors and the intents started for other screens. The static helpers launch, click, calculate,
 * resultDialog and shownResultOf are also used by PositionTest and SendActivityTest, which begin
 * from an estimate made here. Expected levels are recomputed from the formulas rather than written
 * as literals.
 */
package cl.lanrenia.noise;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        // setup() runs create, start, postCreate and resume and makes the window visible, so views
        // can take clicks.
        return Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
    }

    static Intent launcherIntent() {
        // The intent a launcher would send for this package, so the manifest's launcher activity
        // is exercised too.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cl.lanrenia.noise");
    }

    static void click(View view) {
        view.performClick();
        // Work that listeners post, such as showing a dialog fragment, takes effect only once the
        // paused main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the basic inputs and taps Calcular.
     */
    static void calculate(MainActivity activity, int timelapse, String cars, String trucks, String motorbikes) {
        // This is a spinner position, not minutes: position 1 is 10 minutes and 4 is 25, as the
        // later tests show.
        activity.mTimelapse.setSelection(timelapse);
        activity.mVehicles.setText(cars);
        activity.mTrucks.setText(trucks);
        activity.mMotorbikes.setText(motorbikes);
        click(activity.findViewById(R.id.button_calculate));
    }

    static Dialog resultDialog(MainActivity activity) {
        // Found by the tag the dialog fragment was shown under. It is null when no estimate has
        // been shown.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Resultado");
        // getDialog returns the dialog the fragment owns now, so after recreation it is the
        // restored one.
        return fragment == null ? null : fragment.getDialog();
    }

    static String shownResult(MainActivity activity) {
        return ((TextView) resultDialog(activity).findViewById(R.id.text_result)).getText().toString();
    }

    @Test
    public void launcherOpensTheInputScreen() {
        MainActivity activity = launch();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Estimador de Ruido", toolbar.getTitle());
        assertEquals(7, toolbar.getMenu().size());
        assertEquals(6, activity.mTimelapse.getCount());
        assertEquals("10 minutos", activity.mTimelapse.getItemAtPosition(1).toString());
        assertEquals(9, activity.mDistance.getCount());
        assertEquals(5, activity.mSpeed.getCount());
        assertEquals(9, activity.mSurface.getCount());
        // Position 0 is the default; the invalid-input test shows that it counts as no lapse
        // chosen.
        assertEquals(0, activity.mTimelapse.getSelectedItemPosition());
        assertNotNull(activity.mVehicles);
        // The advanced card follows the checkbox both ways and starts hidden.
        assertEquals(View.GONE, activity.mCardAdvanced.getVisibility());
        activity.mCheckAdvanced.setChecked(true);
        assertEquals(View.VISIBLE, activity.mCardAdvanced.getVisibility());
        activity.mCheckAdvanced.setChecked(false);
        assertEquals(View.GONE, activity.mCardAdvanced.getVisibility());
    }

    /**
     * The basic level, rounded as the dialog shows it, of counts made in 25 minutes.
     */
    static String shownResultOf(int cars, int trucks, int motorbikes) {
        // Basic model: a natural log of the hourly flow, with trucks weighted 7 and motorbikes 2.
        // For 100, 10 and 20: 100 + 70 + 40 = 210, times 60/25 gives 504 an hour. 40.5312 +
        // 4.37847 × ln 504 ≈ 67.78.
        double level = 40.5312 + 4.37847 * Math.log(60.0 * (cars + 7 * trucks + 2 * motorbikes) / 25);
        // Rounds to one decimal and appends the unit, so 67.78 becomes "67.8 dBA". A whole level
        // would print with ".0".
        return Math.round(level * 10) / 10.0 + " dBA";
    }

    @Test
    public void basicEstimateShowsTheRoundedLevel() {
        MainActivity activity = launch();
        calculate(activity, 4, "100", "10", "20");
        assertEquals(shownResultOf(100, 10, 20), shownResult(activity));
    }

    @Test
    public void advancedEstimateShowsTheRoundedLevel() {
        MainActivity activity = launch();
        activity.mCheckAdvanced.setChecked(true);
        // Positions 8, 4 and 8 are 10 m, 60 km/h and porous asphalt 0/8, as the sent extras
        // confirm below.
        activity.mDistance.setSelection(8);
        activity.mSpeed.setSelection(4);
        activity.mSurface.setSelection(8);
        calculate(activity, 4, "250", "0", "0");
        // 600 vehicles an hour at 60 km/h, 10 m away, on porous asphalt 0/8 (-5 dB)
        double lights = 27.7 + 10 * Math.log10(1 + Math.pow(1.2, 3));
        // Worked: 10 log10(600) ≈ 27.78, the light-vehicle term ≈ 32.06, the two 37.3 terms
        // cancel, the surface gives −5, and −10 log10(10/25) ≈ +3.98. That totals about 58.82,
        // shown as 58.8 dBA.
        double level = 37.3 + 10 * Math.log10(600) + lights - 37.3 - 5 - 10 * Math.log10(10 / 25.0);
        assertEquals(Math.round(level * 10) / 10.0 + " dBA", shownResult(activity));

        // The send button passes the unrounded level, so the RESULT extra matches to 1e-9 while
        // the dialog shows one decimal.
        click(resultDialog(activity).findViewById(R.id.button_send));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertTrue(send.getBooleanExtra("ADVANCED", false));
        // The extras carry the chosen values, not spinner positions.
        assertEquals(10, send.getIntExtra("DISTANCE", 0));
        assertEquals(60, send.getIntExtra("SPEED", 0));
        assertEquals("Asfalto poroso 0/8", send.getStringExtra("SURFACE"));
        assertEquals(level, send.getDoubleExtra("RESULT", 0), 1e-9);
    }

    @Test
    public void aCountAbove5000WarnsBeforeTheResult() {
        MainActivity activity = launch();
        // 5001 cars in 10 minutes is above 5000, so the warning appears first and the result only
        // after confirming.
        calculate(activity, 1, "5001", "0", "0");
        // While the warning is up, no result fragment exists yet.
        assertNull(resultDialog(activity));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read from the appcompat view id inside the alert layout.
        assertEquals("Advertencia", ((TextView) warning.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        click(warning.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shownResult(activity).endsWith(" dBA"));
    }

    @Test
    public void invalidInputsShowFieldErrorsAndNoDialog() {
        MainActivity activity = launch();
        activity.mCheckAdvanced.setChecked(true);
        // Lapse position 0 with no distance chosen, an empty car count and 20001 trucks are all
        // rejected. 5 motorbikes passes.
        calculate(activity, 0, "", "20001", "5");
        // Spinner errors are set on the selected item's TextView, so they are read through
        // getSelectedView.
        assertNotNull(((TextView) activity.mTimelapse.getSelectedView()).getError());
        assertNotNull(((TextView) activity.mDistance.getSelectedView()).getError());
        assertEquals("Ingrese un Número Válido", activity.mVehicles.getError().toString());
        assertEquals("Revise la cantidad de Camiones Ingresados", activity.mTrucks.getError().toString());
        assertNull(activity.mMotorbikes.getError());
        // While any field is invalid, neither the warning nor the result appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(resultDialog(activity));

        // Mended fields lose their errors.
        activity.mCheckAdvanced.setChecked(false);
        // With advanced off, distance is no longer checked, and these counts are small enough to
        // skip the warning.
        calculate(activity, 1, "1", "1", "5");
        assertNull(((TextView) activity.mTimelapse.getSelectedView()).getError());
        assertNull(activity.mTrucks.getError());
        assertNotNull(resultDialog(activity));
    }

    @Test
    public void menuOpensEachScreenAndExitCloses() {
        MainActivity activity = launch();
        int[] items = {R.id.action_about, R.id.action_concepts, R.id.action_recomendations,
                R.id.action_model, R.id.action_references, R.id.action_license};
        List<Class<? extends InfoActivity>> screens = Arrays.asList(AboutActivity.class, ConceptsActivity.class, RecomendationActivity.class,
                ModelActivity.class, LevelActivity.class, LicenseActivity.class);
        // Menu items and screen classes pair up by index. Only the first screen, About, is
        // expected to contain the version.
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Each screen is built from the intent the menu started, as the app would start it.
            InfoActivity screen = Robolectric.buildActivity(screens.get(i), started).setup().get();
            String text = ((TextView) screen.findViewById(R.id.text_info)).getText().toString();
            // More than 100 characters shows the string resource was loaded. The class name labels
            // any failure.
            assertTrue(screens.get(i).getSimpleName(), text.length() > 100);
            assertEquals(i == 0, text.contains(BuildConfig.VERSION_NAME));
            assertTrue(screen.getSupportActionBar() != null);
        }
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultDialogButtonsDoWhatTheySay() {
        MainActivity activity = launch();
        // 10 cars in 10 minutes, low enough that no warning comes first.
        calculate(activity, 1, "10", "0", "0");
        Dialog dialog = resultDialog(activity);

        click(dialog.findViewById(R.id.button_recomendations));
        assertEquals(RecomendationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(dialog.findViewById(R.id.button_references));
        assertEquals(LevelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Recommendations and references leave the dialog open, while the link and close buttons
        // dismiss it.
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.button_link));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://estimator.example/"), web.getData());
        assertFalse(dialog.isShowing());

        // A fresh estimate is needed because the link dismissed the previous dialog.
        calculate(activity, 1, "10", "0", "0");
        dialog = resultDialog(activity);
        click(dialog.findViewById(R.id.button_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTurnedScreenSendsTheEstimateFromTheRestoredDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                launcherIntent()).setup();
        calculate(controller.get(), 4, "100", "10", "20");
        // recreate() destroys and rebuilds the activity as a rotation does, and the fragment
        // manager restores the dialog. Its send button still carries the estimate: TIME holds
        // minutes (25), not the spinner position.
        MainActivity turned = controller.recreate().get();
        click(resultDialog(turned).findViewById(R.id.button_send));
        Intent send = shadowOf(turned).getNextStartedActivity();
        assertEquals(25, send.getIntExtra("TIME", 0));
        assertEquals(100, send.getIntExtra("CARS", 0));
    }
}
