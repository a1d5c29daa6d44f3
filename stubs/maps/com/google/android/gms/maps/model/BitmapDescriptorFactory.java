/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (the Maps SDK is served by no registry reached here).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
