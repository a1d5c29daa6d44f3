/*
 * Shows a full-screen, swipeable preview of the image names passed in the intent, opening on the
 * chosen one. onCreate reads the "imagename" list, the "dbid" string and the "position" string
 * from the intent, then gives the list to MyPagerAdapter and sets it on the ViewPager. The adapter
 * inflates one page per name, hands the name to ImageLoader, and wires that page's close icon to
 * finish the activity.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.ShortUtilities;
import com.example.realstatexpert_lazyloading.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RealEstateImagePreview extends Activity {
	ArrayList<String> mimgslist = new ArrayList<String>();
	Context mContext;
	String dbid;
	String from;
	int index;
	ApplicationGlobal applicationGlobal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xmlpreview);
		mContext = this;
		Runtime.getRuntime().gc();
		Runtime.getRuntime().freeMemory();
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		// getExtras() returns null when the intent has no extras at all, so this line throws in
		// that case.
		dbid = getIntent().getExtras().getString("dbid");
		final MyPagerAdapter adapter = new MyPagerAdapter(this, getIntent()
				.getStringArrayListExtra("imagename"), getIntent()
				.getStringExtra("dbid"));

		ViewPager myPager = (ViewPager) findViewById(R.id.view_pager);
		myPager.setAdapter(adapter);
		// The position arrives as a String, so a missing or non-numeric value makes parseInt
		// throw; for example, "2" opens the third image.
		myPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra(
				"position")));

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return ShortUtilities.CreateDialog(id, this);
	}

	/**
	 * Each page is its own inflated view, which is also the key object ViewPager uses to track
	 * that page.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<String> lstImageInfoBean;

		Context mContext;
		String _dbID = "";
		ImageLoader imageloader;

		public MyPagerAdapter() {

		}

		public MyPagerAdapter(Context context,
				List<String> lstImageInfoBean, String _dbid) {
			this._dbID = _dbid;
			this.mContext = context;
			this.lstImageInfoBean = lstImageInfoBean;
			imageloader = new ImageLoader(mContext, "");

		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of a NullPointerException.
			return lstImageInfoBean != null ? lstImageInfoBean.size() : 0;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			View view = ((LayoutInflater) collection.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.selected_image_view, null);

			ImageView ivImagePreview = (ImageView) view
					.findViewById(R.id.imagegridView);

			ivImagePreview.setScaleType(ScaleType.FIT_XY);

			((ViewPager) collection).addView(view, 0);
			// The name at this position and the page's ImageView go to the loader, which fills the
			// view.
			imageloader.DisplayImage1(lstImageInfoBean.get(position), ivImagePreview);

			ImageView ivclose = (ImageView) view.findViewById(R.id.closeimage);

			ivclose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes the whole preview activity, not just the current page.
					finish();

				}
			});

			return view;
		}

		/**
		 * Removes exactly the view that instantiateItem returned for this position.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object is the page view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no adapter state across recreation.
			return null;
		}

	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
