/*
 * Stand-in for Google Maps' UiSettings (the Maps SDK is served by no registry reached here).
 * The stand-in map has no zoom controls, location button, compass or gestures, so these settings
 * change nothing.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
