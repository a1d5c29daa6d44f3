/*
 * Stand-in for Google Maps' Marker (the Maps SDK is served by no registry reached here).
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        // This reads the options live, so changing them after addMarker shows here, unlike Google
        // Maps.
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
