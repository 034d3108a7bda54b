/*
 * Adds nothing to SupportMapFragment but a static factory that returns a new instance.
 */
package cl.lanrenia.noise.fragment;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map that MapActivity adds to its map container.
 */
public class MapFragment extends SupportMapFragment {

    public static MapFragment newInstance() {
        return new MapFragment();
    }
}
