/*
 * Reads the "from" string, the "position" int and the parcelable "propertyObj" list from the
 * intent. It stores the db id of the starting property in ApplicationGlobal, then gives the list,
 * the global object, the origin tag, the pager and the start index to PropertyViewAdapater. A
 * page-change listener keeps index matched to the visible page.
 */
package com.cyrotro;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.PropertyViewAdapater;

import java.util.ArrayList;

/**
 * Pages through the properties passed in the intent, starting at the
 * selected position.
 */
public class RealExpertSearchHomesImage extends Activity {
	/**
	 * Starts as the intent's position and is then updated to whichever page is selected.
	 */
	int index;

	Resources resourcesObj;

	LinearLayout layout;

	PropertyInfoBean propertyInfoBean = new PropertyInfoBean();

	TextView text;

	ArrayList<PropertyInfoBean> lstPropertyInfoBean;

	ViewPager pager;

	String from;

	ApplicationGlobal applicationGlobal;

	private Context mContext;

	private Handler mHandler;

	int i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.realexpert_searchproperty_viewpager);
		applicationGlobal = (ApplicationGlobal) getApplicationContext();
		mContext = this;
		mHandler = new Handler();
		resourcesObj = getResources();
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		from = getIntent().getExtras().getString("from");
		showImage(from);
		TextView t = (TextView) findViewById(R.id.tv_app_tagline);
		t.setText("Property");
	}

	private void showImage(String from) {
		// getInt gives 0 when "position" is absent, so the first property is shown.
		index = getIntent().getExtras().getInt("position");
		Log.v("index", "" + index);
		lstPropertyInfoBean = getIntent().getExtras().getParcelableArrayList(
				"propertyObj");
		// This loop only logs each city name; a missing list throws here before the pager is set
		// up.
		for (int i = 0; i < lstPropertyInfoBean.size(); i++) {
			Log.d("beannsnsn", lstPropertyInfoBean.get(i).getCityName() + "hi");
		}
		pager = (ViewPager) findViewById(R.id.view_pager);
		// Only the starting property's id is stored, and swiping later changes index but never
		// DB_ID, so the ask-a-question screen posts this first id.
		applicationGlobal.setDB_ID(lstPropertyInfoBean.get(index).getDb_id());

		propertyInfoBean = lstPropertyInfoBean.get(index);

		PropertyViewAdapater adapter = new PropertyViewAdapater(mContext,
				lstPropertyInfoBean, applicationGlobal, from, pager,
				index);
		pager.setAdapter(adapter);
		pager.setCurrentItem(index);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Tracks the visible page; nothing else is refreshed when the page changes.
				index = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Uses the list loaded in showImage, so calling this before onCreate throws.
	 */
	public int getCount() {
		return lstPropertyInfoBean.size();
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
