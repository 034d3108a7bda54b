/*
 * Lets the user choose a measurement point on a Google map and returns it to the calling activity.
 * onCreate reads the starting LATITUDE and LONGITUDE extras and adds a map fragment. onMapReady
 * places a draggable marker there, centers the camera and turns on the my-location layer if fine
 * location is granted, otherwise asking for it. searchAddress geocodes the typed text and moves
 * the marker and camera to the first match. sendLocationResult returns the marker's current
 * position with RESULT_OK, or RESULT_CANCELED when there is no marker.
 */
package cl.lanrenia.noise;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cl.lanrenia.noise.fragment.MapFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

public class MapActivity extends AppCompatActivity
        implements OnMapReadyCallback,
                    GoogleMap.OnMarkerDragListener {

    @BindView(R.id.input_address)
    EditText mInputAddress;

    /**
     * Set only in onMapReady; searchAddress and the permission callback dereference it, so they
     * assume the map has already been delivered.
     */
    private GoogleMap mMap;
    private MapFragment mMapFragment;

    /**
     * Request code that onRequestPermissionsResult matches to recognise this activity's location
     * request.
     */
    private static final int LOCATION_REQUEST_CODE = 3;

    /**
     * These start at 0 and are overwritten in onCreate, on drag end and on save, but the returned
     * result is read from place, not from these fields.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * The draggable marker whose position is returned. Each successful search replaces it after
     * mMap.clear() has removed the old one.
     */
    private Marker place;

    @OnClick(R.id.button_search)
    public void searchAddress() {

        String address = mInputAddress.getText().toString();

        Geocoder geocoder = new Geocoder(this);

        try {
            // Asks for at most one match. An empty result leaves the map unchanged, and an
            // IOException from the geocoder shows a toast instead.
            List<Address> addresses = geocoder.getFromLocationName(address, 1);
            // A device without a geocoder backend answers null instead of a list.
            if (addresses != null && addresses.size() > 0) {
                // Clearing first removes the previous marker, so only one marker exists and place
                // refers to it.
                mMap.clear();
                LatLng location = new LatLng(addresses.get(0).getLatitude(),
                        addresses.get(0).getLongitude());

                place = mMap.addMarker(new MarkerOptions().position(location)
                        .title(getResources().getString(R.string.action_title_marker))
                        .snippet(getResources().getString(R.string.action_move_marker))
                        .draggable(true));
                place.showInfoWindow();

                CameraPosition cameraPosition = CameraPosition.builder()
                        .target(location).zoom(15).build();

                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (IOException e) {
            Toast.makeText(this, "No se pudo obtener la ubicación",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.button_save)
    public void sendLocationResult() {
        Intent returnIntent = new Intent();

        // place is null only until onMapReady adds the first marker; in that case the caller gets
        // RESULT_CANCELED with an empty intent.
        if (place != null) {
            latitude = place.getPosition().latitude;
            longitude = place.getPosition().longitude;

            returnIntent.putExtra("LATITUDE", latitude);
            returnIntent.putExtra("LONGITUDE", longitude);
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED, returnIntent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

        // Gets the coordinates of the place obtained in the previous activity
        Bundle coordinates = getIntent().getExtras();
        // The caller must supply both extras; getDouble gives 0.0 for a missing key.
        latitude = coordinates.getDouble("LATITUDE");
        longitude = coordinates.getDouble("LONGITUDE");

        // Inflates the map fragment in the map container
        mMapFragment = MapFragment.newInstance();
        // The map is requested right after the fragment transaction is committed; onMapReady later
        // receives it on this activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.map_container, mMapFragment).commit();
        mMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Set UI Settings Options
        UiSettings settings = mMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);

        // Gets the coordinates of the place obtained in the previous activity
        Bundle coordinates = getIntent().getExtras();
        // Re-reads the extras rather than the fields, so the marker starts at the caller's
        // coordinates.
        LatLng location = new LatLng(coordinates.getDouble("LATITUDE"),
                coordinates.getDouble("LONGITUDE"));

        // Adds a marker in the place that the uses receives by default, to be moved.
        place = mMap.addMarker(new MarkerOptions().position(location)
                .title("Mantenga presionado el marcador " +
                        "y muévalo al lugar de la medición")
                .draggable(true));
        place.showInfoWindow();

        // Set the camera in the center of the location with a Zoom of 15.
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(location).zoom(15).build();

        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Registers this activity so that onMarkerDragEnd can record where place is dropped.
        mMap.setOnMarkerDragListener(this);

        // Check for location permissions.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            // When a rationale should be shown, no request is made and the my-location layer stays
            // off.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // No rationale is needed, ask for the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            // Only the first permission and its result are checked, matching the single-permission
            // request in onMapReady. An empty result array also shows the error toast.
            if (permissions.length > 0 && permissions[0].
                    equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            } else {
                Toast.makeText(this, "Error de permisos", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (marker.equals(place)) {
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        if (marker.equals(place)) {
        }
    }

    /**
     * Only drops of place are recorded; any other marker is ignored.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (marker.equals(place)) {
            // Stores the position where the marker was dropped.
            latitude = marker.getPosition().latitude;
            longitude = marker.getPosition().longitude;
        }
    }
}
