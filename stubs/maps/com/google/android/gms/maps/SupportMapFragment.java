/*
 * Stand-in for Google Maps' SupportMapFragment (the Maps SDK is served by no registry reached here).
 * A support-v4 Fragment whose view is the stand-in map's view; see GoogleMap.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public GoogleMap getMap() {
        // This always returns the same map, while Google Maps' getMap gives null until the map is
        // ready.
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }
}
