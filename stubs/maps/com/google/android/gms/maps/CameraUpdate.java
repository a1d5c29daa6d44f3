/*
 * Stand-in for Google Maps' CameraUpdate (the Maps SDK is served by no registry reached here):
 * where the camera is to look. The stand-in map fits every marker around that place, so it keeps
 * no zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
