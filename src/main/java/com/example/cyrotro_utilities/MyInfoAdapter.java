/*
 * Supplies the custom popup for a Google Map marker. It inflates a layout and loads the thumbnail
 * of the property whose list index begins the marker title. It then fills one line with the rest
 * of the title and another with the snippet. Because getInfoWindow returns a view, the map uses
 * that view for the whole window instead of calling getInfoContents.
 */
package com.example.cyrotro_utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.realstatexpert_lazyloading.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.cyrotro.R;

import java.util.ArrayList;

public class MyInfoAdapter implements GoogleMap.InfoWindowAdapter {

    Activity mContext;
    ImageView _imageview;
    Bitmap bitmap;
    /**
     * Indexed by the number at the start of each marker title, so the list order must match the
     * order used to build those titles.
     */
    private ArrayList<PropertyInfoBean> templstPropertyInfoBeanadp;
    PropertyInfoBean propertitem;
    ImageLoader imageManager;

    public MyInfoAdapter(Activity context,
                         ArrayList<PropertyInfoBean> templstPropertyInfoBean,
                         PropertyInfoBean item) {
        imageManager = new ImageLoader(context, "MyinfoAdapter");
        propertitem = item;
        mContext = context;
        templstPropertyInfoBeanadp = templstPropertyInfoBean;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Custom info window for markers in google map.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        View viewobj = mContext.getLayoutInflater().inflate( R.layout.foreclosure_map_dialog,null);
        viewobj.setVisibility(View.VISIBLE);
        // The same list is set as the tag on both the root view and the image view.
        viewobj.setTag(templstPropertyInfoBeanadp);

        TextView tvLine1 = (TextView) viewobj
                .findViewById(R.id.tv_popup_line1);
        TextView tvLine2 = (TextView) viewobj
                .findViewById(R.id.tv_popup_line2);

        _imageview = (ImageView) viewobj
                .findViewById(R.id.homegray_small);
        _imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        _imageview.setTag(templstPropertyInfoBeanadp);

        // the marker title starts with the list index, followed by "Address"
        String titleParts[] = marker.getTitle().split("Address");

        // Trace: "3 Address 12 Elm" splits into "3 " and " 12 Elm", and stripping spaces leaves
        // "3", so element 3's image is shown. A title without a leading number, or an index past
        // the list end, throws here, outside the try below.
        imageManager.DisplayImage1(
                templstPropertyInfoBeanadp.get(
                        Integer.parseInt(titleParts[0].replace(" ", ""))).getImageName(),
                _imageview);

        // Only the text setting is guarded. If it fails, the stack trace is printed and the view
        // is still returned with whatever text was already set.
        try {

            // Drops the index prefix. For "3 Address 12 Elm" or "12 Address 12 Elm" this shows
            // "Address 12 Elm".
            tvLine1.setText(marker.getTitle()
                    .substring(titleParts[0].length(), marker.getTitle().length()));

            tvLine2.setText(marker.getSnippet());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewobj;
    }
}
