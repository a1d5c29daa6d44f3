/*
 * Stand-in for Google Maps' GoogleMap (the Maps SDK is served by no registry reached here).
 * A plain stand-in, not a map: no tiles. Its view shows the map type as a word on a colour and
 * each marker's icon as a view placed by its position around the camera target. A tap on a marker
 * opens the info window that the adapter gives; a tap on that window calls the info-window
 * listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final Map<View, Marker> markerViews = new LinkedHashMap<View, Marker>();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraUpdate camera;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private MapView view;
    private TextView typeLabel;
    private View infoWindow;

    View createView(Context context) {
        view = new MapView(context);
        typeLabel = new TextView(context);
        typeLabel.setTextColor(Color.WHITE);
        typeLabel.setBackgroundColor(0x99000000);
        typeLabel.setPadding(8, 4, 8, 4);
        view.addView(typeLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        showMapType();
        return view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        showMapType();
    }

    public void clear() {
        for (View markerView : markerViews.keySet()) {
            view.removeView(markerView);
        }
        markerViews.clear();
        closeInfoWindow();
    }

    /** The map's view is made with its fragment's, before the activity can add a marker. */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        ImageView icon = new ImageView(view.getContext());
        // With no icon set, the marker here shows an empty view, where Google Maps draws its
        // default marker.
        if (options.getIcon() != null) {
            icon.setImageBitmap(options.getIcon().getBitmap());
        }
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only opens the window, while Google Maps by default also moves the camera
                // to the tapped marker.
                openInfoWindow(marker);
            }
        });
        view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        markerViews.put(icon, marker);
        return marker;
    }

    /**
     * Here the camera jumps at the next layout with no animation, while Google Maps animates the
     * move.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        view.requestLayout();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** The stand-in has no my-location layer, so it never knows the device's place. */
    public Location getMyLocation() {
        return null;
    }

    private void showMapType() {
        // Any type other than satellite or hybrid reads as Standard here, including Google Maps'
        // terrain and none types.
        String name = mapType == MAP_TYPE_SATELLITE ? "Satellite" : mapType == MAP_TYPE_HYBRID ? "Hybrid" : "Standard";
        typeLabel.setText(name + " map");
        view.setBackgroundColor(mapType == MAP_TYPE_SATELLITE ? 0xFF33691E
                : mapType == MAP_TYPE_HYBRID ? 0xFF00695C : 0xFFF1E9D2);
    }

    private void openInfoWindow(final Marker marker) {
        closeInfoWindow();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // This default window opens whatever the title, while Google Maps opens none for a marker
        // whose title is null.
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setText(marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        infoWindow = window;
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
    }

    /** Places each marker's icon, its point at the marker's position, around the camera target. */
    private class MapView extends FrameLayout {

        MapView(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (markerViews.isEmpty()) {
                return;
            }
            LatLng centre = camera != null ? camera.target
                    : markerViews.values().iterator().next().getPosition();
            double span = 0.01;
            for (Marker marker : markerViews.values()) {
                span = Math.max(span, Math.abs(marker.getPosition().latitude - centre.latitude));
                span = Math.max(span, Math.abs(marker.getPosition().longitude - centre.longitude));
            }
            int width = right - left, height = bottom - top;
            for (Map.Entry<View, Marker> entry : markerViews.entrySet()) {
                View icon = entry.getKey();
                LatLng at = entry.getValue().getPosition();
                int w = icon.getMeasuredWidth(), h = icon.getMeasuredHeight();
                int x = (int) (width / 2 + (at.longitude - centre.longitude) / span * (width / 2 - w / 2)) - w / 2;
                int y = (int) (height / 2 - (at.latitude - centre.latitude) / span * (height / 2 - h)) - h;
                icon.layout(x, y, x + w, y + h);
            }
            if (infoWindow != null) {
                infoWindow.bringToFront();
            }
        }
    }
}
