/*
 * Runs the app's launcher activity under Robolectric against a local results server, then prints
 * the toolbar title and, for each of four spinners, its resource name and every entry. The server
 * starts first and its address goes into Util.BASE_URL before the activity is built, so that value
 * is already set during setup.
 */
package cl.lanrenia.noise;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cl.lanrenia.noise.util.Util;
import server.ResultsServer;

/**
 * The README's start command: runs the app as Android would, under Robolectric, with the
 * results-server stand-in on 127.0.0.1, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reads the chosen one back.
        ResultsServer server = ResultsServer.start(0);
        Util.BASE_URL = server.baseUrl();
        System.out.println("Results server: " + Util.BASE_URL);

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // setup() takes the activity through create, start and resume, so its views exist when
        // they are looked up below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher)
                .setup().get();

        System.out.println("Screen: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int id : new int[]{R.id.input_timelapse, R.id.input_distance, R.id.input_speed, R.id.input_surface}) {
            Spinner spinner = (Spinner) activity.findViewById(id);
            StringBuilder entries = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                // The separator goes only between entries: three items a, b and c print as "a | b
                // | c".
                entries.append(i == 0 ? "" : " | ").append(spinner.getItemAtPosition(i));
            }
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + entries);
        }
        server.stop();
    }
}
