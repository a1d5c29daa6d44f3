/*
 * A ViewPager adapter that builds one page per property, with its address, price, beds, baths and
 * image, and three buttons: photos, details and save. Each button first checks whether the user is
 * signed up. The photos button checks isSignUp(); the other two check for an empty user id. If the
 * user is not signed up, the button records its own name with setBtnSelected and opens
 * RealSignUpActivity with the property data. Otherwise it calls mailSend and opens the gallery,
 * the details screen or the saved-homes list. Save writes the property to the local
 * DataBaseHandler, or offers to update it if its db id is already stored. The page-change listener
 * keeps ApplicationGlobal's DB id on the selected property, and mailSend posts that id with the
 * user id.
 */
package com.example.cyrotro_utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.realstateexpert_server.JsonParser;
import com.example.realstatexpert_lazyloading.ImageLoader;
import com.cyrotro.R;
import com.cyrotro.RealExpertSearchHomesImage;
import com.cyrotro.RealPropertyDetailsActivity;
import com.cyrotro.RealPropertyImageGallery;
import com.cyrotro.RealSavedHomesActivity;
import com.cyrotro.RealSignUpActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PropertyViewAdapater extends PagerAdapter {

	Context mContext;

	/**
	 * Passed on as the "from" extra to every screen this adapter opens.
	 */
	String _from;
	ArrayList<PropertyInfoBean> lstPropertyInfoBean;
	ApplicationGlobal _applicationGlobal;
	/**
	 * Overwritten each time a page is built, so it holds the db id of the most recently built
	 * page, not the visible one.
	 */
	String propertyDBID = null;
	/**
	 * Static, so it holds the last context passed to setActivityContext from any instance; it is
	 * set just before RealSignUpActivity is started.
	 */
	public static Context activityContext;
	/**
	 * Set only by the six-argument constructor; otherwise it stays 0.
	 */
	int _i = 0;
	/**
	 * Reassigned on every page build, so it refers to the image view of the last page built.
	 */
	ImageView ivPropertyImage, ivPropertyImage1;
	ViewPager _pager;
	String response = "", save;
	boolean photos_saved = false;

	boolean flag;

	public PropertyViewAdapater(Context context,
			ArrayList<PropertyInfoBean> lstProperty,
			ApplicationGlobal applicationGlobal, String from,
			ViewPager pager, int i) {
		mContext = context;
		_from = from;
		lstPropertyInfoBean = lstProperty;
		_applicationGlobal = applicationGlobal;
		_pager = pager;
		_i = i;
	}

	public PropertyViewAdapater(Context context,
			ArrayList<PropertyInfoBean> lstProperty,
			ApplicationGlobal applicationGlobal, String from,
			ViewPager pager) {
		mContext = context;
		_from = from;
		lstPropertyInfoBean = lstProperty;
		_applicationGlobal = applicationGlobal;
		_pager = pager;
	}

	/**
	 * Leaves every field null, so getCount and instantiateItem need one of the other constructors
	 * to have supplied the list.
	 */
	public PropertyViewAdapater() {
	}

	@Override
	public int getCount() {
		// One page per bean; an empty list gives a pager with no pages.
		return lstPropertyInfoBean.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		final PropertyInfoBean propertyInfoBean = lstPropertyInfoBean
				.get(position);
		// This runs for off-screen pages the pager builds ahead of time as well as for the visible
		// page.
		propertyDBID = propertyInfoBean.getDb_id();
		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.real_search_property_image, null);

		TextView tv_propertyCity = (TextView) view
				.findViewById(R.id.tv_property_city);
		TextView tv_propertyDetails = (TextView) view
				.findViewById(R.id.tv_property_detail);

		// getCountyId() must not be null, because trim() is called on it. For example, address "12
		// Main", city "Springfield" and county "X" display as "12 Main,Springfield, X". An empty
		// or blank county shows the city alone.
		if (!propertyInfoBean.getCountyId().trim().equalsIgnoreCase("")) {
			Log.d("countryid", propertyInfoBean.getCountyId() + "");
			tv_propertyCity.setText(propertyInfoBean.getAddress()
					+ ","
					+ propertyInfoBean.getCityName()
					+ ", "
					+ propertyInfoBean.getCountyId());
		} else
			tv_propertyCity.setText(propertyInfoBean.getCityName());
		// Fixed runs of spaces act as column gaps. For example, price 250000, 3 beds and 2 baths
		// give "250000        3 Bed     2  Bath ".
		tv_propertyDetails.setText(propertyInfoBean.getPrice() + "        "
				+ propertyInfoBean.getBed() + " Bed" + "    " + " "
				+ propertyInfoBean.getBath() + " "+" Bath ");

		ivPropertyImage = (ImageView) view.findViewById(R.id.iv_property_image);
		ivPropertyImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The bean is attached to the image view as its tag, so the property can be read back from
		// the view.
		ivPropertyImage.setTag(propertyInfoBean);
		ImageLoader imageManager = new ImageLoader(mContext, "hehe_from_1");
		imageManager
				.DisplayImage1(propertyInfoBean.getImageName(), ivPropertyImage);

		Log.d("Iamge_name", propertyInfoBean.getImageName() + "hi");
		TextView propertyPhotoGallery = (TextView) view
				.findViewById(R.id.iv_photos);
		propertyPhotoGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sign-up screen gets the property inside a Bundle stored under the extra key
				// "db_id". In the signed-up branch, "db_id" is a plain string instead.
				if (!_applicationGlobal.isSignUp()) {
					_applicationGlobal.setBtnSelected("photos");
					Intent signUpIntent = new Intent(mContext,
							RealSignUpActivity.class);
					Bundle bundleObj = new Bundle();
					bundleObj.putString("db_id", propertyInfoBean.getDb_id());
					bundleObj.putString("lat", propertyInfoBean.getLattitude());
					bundleObj.putString("longt",
							propertyInfoBean.getLongitude());
					signUpIntent.putExtra("db_id", bundleObj);
					setActivityContext(mContext);
					mContext.startActivity(signUpIntent);
				} else {
					// mailSend posts the DB id held in ApplicationGlobal, which onPageSelected
					// sets. It does not read this page's bean directly.
					mailSend();
					Intent propertyintent = new Intent(mContext,
							RealPropertyImageGallery.class);

					propertyintent.putExtra("db_id",
							propertyInfoBean.getDb_id());
					propertyintent.putExtra("from", _from);
					propertyintent.putExtra("lat",
							propertyInfoBean.getLattitude());
					propertyintent.putExtra("longt",
							propertyInfoBean.getLongitude());
					propertyintent.putExtra("propertyimage",
							propertyInfoBean.getImageName());
					mContext.startActivity(propertyintent);
				}
			}
		});

		TextView propertydetailsBtn = (TextView) view
				.findViewById(R.id.iv_details);
		propertydetailsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_applicationGlobal.getUser_ID().equalsIgnoreCase("")) {
					_applicationGlobal.setBtnSelected("details");
					Intent signUpIntent = new Intent(mContext,
							RealSignUpActivity.class);
					Bundle bundleObj = new Bundle();
					bundleObj.putString("db_id", propertyInfoBean.getDb_id());
					bundleObj.putString("lat", propertyInfoBean.getLattitude());
					bundleObj.putString("from", _from);
					bundleObj.putString("longt",
							propertyInfoBean.getLongitude());
					// The whole list and this page's position go along, so the next screen can
					// come back to the same property.
					signUpIntent.putParcelableArrayListExtra("propertyObj",
							lstPropertyInfoBean);
					
					bundleObj.putString("propertyImage",propertyInfoBean.getImageName());
					signUpIntent.putExtra("db_id", bundleObj);
					signUpIntent.putExtra("position", position);
					signUpIntent.putExtra("lat", propertyInfoBean.getLattitude());
					signUpIntent.putExtra("longt", propertyInfoBean.getLongitude());
					setActivityContext(mContext);
					mContext.startActivity(signUpIntent);
				} else {
					mailSend();
					Intent propertyDetIntent = new Intent(mContext,
							RealPropertyDetailsActivity.class);
					Bundle bundleObj = new Bundle();
					bundleObj.putString("db_id", propertyInfoBean.getDb_id());
					bundleObj.putString("lat", propertyInfoBean.getLattitude());
					bundleObj.putString("from", _from);
					bundleObj.putString("longt",
							propertyInfoBean.getLongitude());
					propertyDetIntent.putParcelableArrayListExtra("propertyObj",
							lstPropertyInfoBean);
					bundleObj.putString("propertyImage",propertyInfoBean.getImageName());
					propertyDetIntent.putExtra("db_id", bundleObj);
					propertyDetIntent.putExtra("position", position);
					propertyDetIntent.putExtra("lat", propertyInfoBean.getLattitude());
					
					propertyDetIntent.putExtra("longt", propertyInfoBean.getLongitude());
					mContext.startActivity(propertyDetIntent);
				}
			}
		});

		TextView saveBtn = (TextView) view.findViewById(R.id.iv_save);

		// This is the only place the save button is made visible; in any other context it keeps
		// the visibility its layout gives it.
		if (mContext instanceof RealExpertSearchHomesImage) {
			saveBtn.setVisibility(View.VISIBLE);
		}

		new DataBaseHandler(mContext);
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (_applicationGlobal.getUser_ID().equalsIgnoreCase("")) {
					// Unlike the details button, this puts everything into the Bundle, including
					// the bean itself and position as an int, and the Bundle is the only extra.
					_applicationGlobal.setBtnSelected("save");
					Intent signUpIntent = new Intent(mContext,
							RealSignUpActivity.class);
					Bundle bundleObj = new Bundle();
					bundleObj.putString("db_id", propertyInfoBean.getDb_id());
					bundleObj.putString("propertyImage",
							propertyInfoBean.getImageName());

					bundleObj.putString("lat", propertyInfoBean.getLattitude());
					bundleObj.putString("longt",
							propertyInfoBean.getLongitude());
					bundleObj.putParcelable("propertyInfoBean",
							propertyInfoBean);
					bundleObj.putParcelableArrayList("propertyObj",
							lstPropertyInfoBean);
					bundleObj.putInt("position", position);
					signUpIntent.putExtra("db_id", bundleObj);
					setActivityContext(mContext);
					mContext.startActivity(signUpIntent);
				} else {
					mailSend();
					final DataBaseHandler db = new DataBaseHandler(mContext);
					// The property counts as already saved when its db id appears among the stored
					// ids. The match is an exact string compare.
					List<String> lstDBId = db.getDBId();
					if (!lstDBId.contains(propertyInfoBean.getDb_id())) {
						long result = db.saveProperty(propertyInfoBean);
						// A result of -1 marks a failed insert. Any other value continues to the
						// success path.
						if (result != -1) {
							// Any exception from the post is swallowed, so the success toast and
							// navigation below still happen. The post runs on its own thread, as the
							// main thread may not use the network.
							try {
								if (ShortUtilities.isOnline(mContext)) {
									// The same user id and DB id were already posted by mailSend a
									// few lines above, so a successful save sends this request a
									// second time.
									final List<NameValuePair> nameValuePairs_scnd = new ArrayList<NameValuePair>();
									
									nameValuePairs_scnd
											.add(new BasicNameValuePair(
													"user_id",
													_applicationGlobal
															.getUser_ID()));
									nameValuePairs_scnd
											.add(new BasicNameValuePair(
													"db_id",
													_applicationGlobal
															.getDB_ID()));

									new Thread(new Runnable() {
										@Override
										public void run() {
									String response = JsonParser
											.httpPost(
													URI.create("http://www.listings.example/services/realestateexpert/android/realestate_android_mail.php?"),
													nameValuePairs_scnd);
									Log.d("responseee second",
											response);

									// Only "Message Already Sent" is logged here, whereas mailSend
									// also accepts "Message Sent Successfully".
									if (response.equalsIgnoreCase(
											"Message Already Sent")) {
										Log.i(System.class.getName(),
												"Mail Sent");
									}
										}
									}).start();
								} else
									ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR,
											mContext).show();
							}

							catch (Exception e) {
							}
							// This runs after the try block whether the post started, the offline
							// dialog showed, or an exception was swallowed.
							ShortUtilities
									.showToast(
											mContext,
											mContext.getResources()
													.getString(
															R.string.record_saved_successfully),
											Toast.LENGTH_SHORT);

							Intent intentObj = new Intent(mContext,
									RealSavedHomesActivity.class);
							intentObj.putExtra("from", _from);
							intentObj.putParcelableArrayListExtra("propertyObj",
									lstPropertyInfoBean);
							intentObj.putExtra("position", position);
							mContext.startActivity(intentObj);
						} else {
							ShortUtilities.showToast(mContext, mContext
									.getResources().getString(
											R.string.insertion_failed),
									Toast.LENGTH_LONG);
							Toast.makeText(mContext, "Property already saved",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// For an already saved property, the saved-homes list is opened first and
						// the update dialog is then shown on mContext.
						Intent intentObj = new Intent(mContext,
								RealSavedHomesActivity.class);
						intentObj.putExtra("from", _from);
						intentObj.putParcelableArrayListExtra("propertyObj",
								lstPropertyInfoBean);
						intentObj.putExtra("position", position);
						mContext.startActivity(intentObj);

						// Because the dialog is not cancelable, it closes only through Update or
						// Cancel.
						new AlertDialog.Builder(mContext)
								.setIcon(R.drawable.ic_launcher)
								.setTitle("Alert!")
								.setCancelable(false)
								.setPositiveButton(R.string.update,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// A return of 1 is the only value treated as
												// success; 0 or any other count shows the
												// updation_failed toast.
												if (db.updateProperty(propertyInfoBean) == 1) {
													Intent intentObj = new Intent(
															mContext,
															RealSavedHomesActivity.class);
													intentObj.putExtra("from",
															_from);
													intentObj.putParcelableArrayListExtra(
															"propertyObj",
															lstPropertyInfoBean);
													intentObj.putExtra(
															"position",
															position);
													mContext.startActivity(intentObj);
												} else {
													ShortUtilities
															.showToast(
																	mContext,
																	mContext.getResources()
																			.getString(
																					R.string.updation_failed),
																	Toast.LENGTH_LONG);
												}
											}
										})
								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}

										}).setMessage(R.string.alert_for_property_update).show();
					}

				}
			}
		});
		// Replaced on every page build; the page selected becomes the db id that the details,
		// photos and mail read.
		_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.v("pageselected", "" + position);
				// The id is taken from the shared list by page index, so the list must still hold
				// an entry at that position.
				_applicationGlobal.setDB_ID(lstPropertyInfoBean.get(position).getDb_id());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				Log.v("onpagescrolled", "" + position);

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.v("onpagescrolledstate", "" + state);

			}

		});
		((ViewPager) collection).addView(view, 0);
		// The page view itself serves as the key object: isViewFromObject compares by identity and
		// destroyItem removes that same view.
		return view;

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so nothing is restored from this adapter.
		return null;
	}

	/**
	 * Create a particular dialog box type for the alert box.
	 * 
	 * @param id
	 *            - for different alert types.
	 * @return - a dialog
	 */
	protected Dialog onCreateDialog(int id) {
		// The id picks the dialog type, as with ShortConstant.WIFI_ERROR.
		return ShortUtilities.CreateDialog(id, mContext);
	}

	/**
	 * Activity context variable.
	 * 
	 * @param activity
	 *            - as this context.
	 */
	public static void setActivityContext(Context activity) {
		activityContext = activity;
	}

	/**
	 * When online, the post runs on a new thread and the caller returns at once. When offline,
	 * only the WIFI_ERROR dialog is shown and nothing is sent.
	 */
	public void mailSend() {
		if (ShortUtilities.isOnline(mContext)) {
			final ProgressBar progressobject = new ProgressBar(mContext);
			progressobject.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {

						// The ids are read when the thread runs, not when mailSend is called, so a
						// page change in between changes the DB id sent.
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("user_id",
								_applicationGlobal.getUser_ID()));
						nameValuePairs.add(new BasicNameValuePair("db_id",
								_applicationGlobal.getDB_ID()));

						// The reply stays in this thread.
						String response = JsonParser
								.httpPost(
										URI.create("http://www.listings.example/services/realestateexpert/android/realestate_android_mail.php?"),
										nameValuePairs);
						Log.d("responseee", response);

						if (response.equalsIgnoreCase(
								"Message Already Sent")
								|| response.equalsIgnoreCase(
										"Message Sent Successfully")) {
							// Both replies are only logged; any other reply, or an exception, is
							// ignored.
							Log.i(System.class.getName(), "Mail Sent");
						}

					}

					catch (Exception e) {
					} finally {

						progressobject.setVisibility(View.INVISIBLE);

					}
				}
			}).start();
		} else {
			ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
		}
	}

	/**
	 * Returns the negation of flag, which starts false, so this is true until flag is set.
	 */
	boolean getboolean() {
		return !flag;
	}
}
