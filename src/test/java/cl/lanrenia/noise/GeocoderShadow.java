package cl.lanrenia.noise;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

/**
 * Stands in for the platform's geocoding service, which Robolectric doesn't answer for the
 * synchronous getFromLocationName.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    static List<Address> matches;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        if (matches == null) {
            throw new IOException("no geocoding service");
        }
        return matches;
    }
}
