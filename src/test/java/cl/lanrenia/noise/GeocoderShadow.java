/*
 * Robolectric shadow, enabled per test through @Config, that answers getFromLocationName from two
 * static fields. A set failure is thrown first; otherwise the matches list is returned as it is.
 */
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

    /**
     * Null, as a device without a geocoder backend answers, unless set.
     */
    static List<Address> matches;
    /**
     * When non-null, this is thrown by every call before matches is looked at.
     */
    static IOException failure;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        if (failure != null) {
            throw failure;
        }
        return matches;
    }
}
