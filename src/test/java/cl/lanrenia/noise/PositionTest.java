/*
 * Tests the ways SendActivity gets a position: an automatic GPS fix, the location-settings prompt,
 * the permission request with its rationale, and a point picked in MapActivity and returned as an
 * activity result. Fixes go through Robolectric's LocationManager shadow. MapActivity is built
 * from the intent SendActivity actually started, and its result is fed back with receiveResult, so
 * the round trip matches the real one. Address search runs against GeocoderShadow, and send
 * screens come from SendActivityTest.sendScreen.
 */
package cl.lanrenia.noise;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PositionTest {

    /**
     * The application whose permissions and location manager each test prepares before building
     * screens.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    private void giveFix(double latitude, double longitude) {
        // A GPS-provider fix stamped with the current time, as a live fix would be.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation records the fix as the last known location and delivers it to
        // registered listeners. Idling the looper then runs their callbacks.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Marker marker(MapActivity map) {
        // place is private to MapActivity, so it is read by reflection. It stays null until the
        // map is ready and has a marker.
        return ReflectionHelpers.getField(map, "place");
    }

    /**
     * Opens the map from the send screen and starts MapActivity with the intent it sent.
     */
    private static ShadowActivity.IntentForResult openMap(SendActivity send) {
        MainActivityTest.click(send.mMapActivity);
        // Started for a result, so the request code comes back with the map's answer.
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void automaticPositionShowsTheFix() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SendActivity send = SendActivityTest.sendScreen();
        // Checking the box selects the automatic position and hides the map button.
        send.mCheckPosition.setChecked(true);
        assertEquals(View.GONE, send.mMapActivity.getVisibility());
        giveFix(-33.4372, -70.6506);
        // The four-decimal fix appears in the fields unchanged.
        assertEquals("-33.4372", send.mLatitude.getText().toString());
        assertEquals("-70.6506", send.mLongitude.getText().toString());
    }

    @Test
    public void withLocationOffItOpensTheLocationSettings() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the screen asks for the location source settings under its own request
        // code.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SendActivity send = SendActivityTest.sendScreen();
        // No click is needed: the settings intent is started while the screen is set up.
        ShadowActivity.IntentForResult settings = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(SendActivity.REQUEST_CHECK_SETTINGS, settings.requestCode);
    }

    @Test
    public void withoutPermissionItIsRequestedAndADenialExplains() {
        // Without a granted permission, the screen requests fine location as it starts.
        ActivityController<SendActivity> controller = Robolectric.buildActivity(SendActivity.class,
                SendActivityTest.sendIntent()).setup();
        SendActivity send = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(send).getLastRequestedPermission();
        assertEquals(SendActivity.REQUEST_LOCATION, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // Denied for good (no rationale due): a new request would be denied at once, and a request
        // pauses and resumes the screen, so none is made.
        send.onRequestPermissionsResult(SendActivity.REQUEST_LOCATION, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // assertSame proves that the last request is still the first one.
        assertSame(request, shadowOf(send).getLastRequestedPermission());

        // The snackbar hangs from the focused view: Android focuses the first field when the window
        // opens, and Robolectric's activity is told so.
        shadowOf(send).setCurrentFocus(send.mInputTag);
        // With a rationale due, the denial shows a snackbar whose action asks again, this time for
        // both fine and coarse location.
        shadowOf(application.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        send.onRequestPermissionsResult(SendActivity.REQUEST_LOCATION, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Showing the snackbar is posted, so the looper is idled before its views exist.
        shadowOf(Looper.getMainLooper()).idle();
        TextView rationale = (TextView) send.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(send.getString(R.string.position_rationale), rationale.getText().toString());
        MainActivityTest.click(send.findViewById(android.support.design.R.id.snackbar_action));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(send).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void mapStartsAtTheLastFixAndReturnsTheDraggedPoint() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is given before the send screen exists, so it is the last known location that
        // the map intent carries.
        giveFix(-33.45, -70.66);
        SendActivity send = SendActivityTest.sendScreen();
        ShadowActivity.IntentForResult started = openMap(send);
        assertEquals(-33.45, started.intent.getDoubleExtra("LATITUDE", 0), 0);

        // Built from SendActivity's own intent, so the map opens at its LATITUDE and LONGITUDE
        // extras.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, started.intent).setup().get();
        Marker place = marker(map);
        assertEquals(-70.66, place.getPosition().longitude, 0);
        place.setPosition(new LatLng(-33.512345678, -70.712345678));
        // A drag is simulated by moving the marker and calling the drag-end callback that the map
        // would fire.
        map.onMarkerDragEnd(place);
        MainActivityTest.click(map.findViewById(R.id.button_save));

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // receiveResult hands the map's result intent to SendActivity as its onActivityResult
        // would receive it.
        shadowOf(send).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // Nine decimals come back rounded to seven in the text fields.
        assertEquals("-33.5123457", send.mLatitude.getText().toString());
        assertEquals("-70.7123457", send.mLongitude.getText().toString());
    }

    @Test
    public void savingWithoutAMarkerCancels() {
        SendActivity send = SendActivityTest.sendScreen();
        ShadowActivity.IntentForResult started = openMap(send);
        // Before the activity starts, its map isn't ready and holds no marker. Its views aren't in a
        // window yet, so Guardar's handler is called as its click would.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, started.intent).create().get();
        map.sendLocationResult();

        // With no marker the result is RESULT_CANCELED, and SendActivity then shows a toast that
        // no coordinates were obtained.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
        shadowOf(send).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(map).getResultIntent());
        assertEquals("No se obtuvieron las coordenadas", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = GeocoderShadow.class)
    public void searchMovesTheMarkerToTheFirstMatchOrSaysItFailed() {
        Address first = new Address(Locale.getDefault());
        first.setLatitude(-33.44);
        first.setLongitude(-70.65);
        Address second = new Address(Locale.getDefault());
        second.setLatitude(-36.82);
        second.setLongitude(-73.05);
        GeocoderShadow.matches = Arrays.asList(first, second);
        // Started directly, at a point away from both matches, so any move of the marker shows.
        Intent start = new Intent(application, MapActivity.class).putExtra("LATITUDE", 1.0).putExtra("LONGITUDE", 1.0);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, start).setup().get();
        map.mInputAddress.setText("Alameda 100, Santiago");
        MainActivityTest.click(map.findViewById(R.id.button_search));
        // Of two matches, only the first is used.
        assertEquals(-33.44, marker(map).getPosition().latitude, 0);
        assertEquals(-70.65, marker(map).getPosition().longitude, 0);

        // No geocoder backend: the map stays as it is.
        GeocoderShadow.matches = null;
        MainActivityTest.click(map.findViewById(R.id.button_search));
        assertEquals(-33.44, marker(map).getPosition().latitude, 0);

        // An IOException ends in a toast and leaves the marker where it was.
        GeocoderShadow.failure = new IOException("no geocoding service");
        MainActivityTest.click(map.findViewById(R.id.button_search));
        assertEquals("No se pudo obtener la ubicación", ShadowToast.getTextOfLatestToast());
        assertNotNull(marker(map));
    }
}
