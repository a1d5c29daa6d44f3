/*
 * Feeds an adapter-backed view with square image tiles, one ImageView per gallery bean. Each
 * tile's picture is fetched by ImageLoader using the bean's image name.
 */
package com.example.cyrotro_utilities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.cyrotro_entities.ImageGalleryInfoBean;
import com.example.realstatexpert_lazyloading.ImageLoader;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private Context context;

    ArrayList<ImageGalleryInfoBean> lstImageGalleryInfoBean = null;

    View viewObj;
    ImageGalleryInfoBean tempObj;
    int i;

    ImageView picturesView;
    ProgressBar progressBar;
    private String mFrom;

    /**
     * The from argument is stored in mFrom, but getView never reads it.
     */
    public ImageAdapter(Context context,
                        ArrayList<ImageGalleryInfoBean> lstImageList, String from) {
        super();
        lstImageGalleryInfoBean = lstImageList;
        this.context = context;
        this.mFrom = from;
    }

    public ImageAdapter(Context localContext) {
        context = localContext;
    }

    public int getCount() {

        // The single-context constructor leaves the list null, so this reports zero rows instead
        // of throwing.
        if (lstImageGalleryInfoBean != null)
            return lstImageGalleryInfoBean.size();
        else
            return 0;
    }

    public Object getItem(int position) {
        return lstImageGalleryInfoBean.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageGalleryInfoBean tempObj = lstImageGalleryInfoBean.get(position);
        // A new loader is built on every getView call rather than shared across rows.
        ImageLoader imageLoader = new ImageLoader(context.getApplicationContext(), "heheh");
        ImageView picturesView;

        // Only new views get the tag, FIT_XY scaling and fixed 150 by 150 size. A recycled view
        // keeps the tag from the bean it was first built for, while its image is reloaded for the
        // current position.
        if (convertView == null) {

            picturesView = new ImageView(context);
            picturesView.setTag(tempObj.getImagename());
            picturesView.setScaleType(ImageView.ScaleType.FIT_XY);
            picturesView.setLayoutParams(new AbsListView.LayoutParams(150, 150));

        } else {
            picturesView = (ImageView) convertView;
        }

        imageLoader.DisplayImage(tempObj.getImagename(), picturesView);

        return picturesView;
    }
}
