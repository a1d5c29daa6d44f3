/*
 * Stand-in for Google Maps' CameraUpdateFactory (the Maps SDK is served by no registry reached here).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // The zoom is ignored here, while Google Maps moves the camera to it.
        return new CameraUpdate(latLng);
    }
}
