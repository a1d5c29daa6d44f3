/*
 * Stand-in for Google Maps' UiSettings (the Maps SDK is served by no registry reached here).
 * The stand-in map has no controls or gestures of its own, so it only keeps what it is told.
 */
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControls, myLocationButton, compass, gestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
    }
}
