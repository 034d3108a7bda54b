package cl.lanrenia.noise;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cl.lanrenia.noise");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensTheInputScreen() {
        MainActivity activity = launch();
        assertEquals(6, activity.mTimelapse.getCount());
        assertEquals("10 minutos", activity.mTimelapse.getItemAtPosition(1).toString());
        assertEquals(9, activity.mDistance.getCount());
        assertEquals(5, activity.mSpeed.getCount());
        assertEquals(9, activity.mSurface.getCount());
        assertEquals(0, activity.mTimelapse.getSelectedItemPosition());
        assertNotNull(activity.mVehicles);
        assertEquals(View.GONE, activity.mCardAdvanced.getVisibility());
        activity.mCheckAdvanced.setChecked(true);
        assertEquals(View.VISIBLE, activity.mCardAdvanced.getVisibility());
        assertEquals("Estimador de Ruido", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }
}
