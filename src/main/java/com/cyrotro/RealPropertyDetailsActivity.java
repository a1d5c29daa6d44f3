/*
 * Shows one property's details, a horizontal strip of its photos, and actions to ask a question,
 * open the full gallery, share a link by email or get driving directions. onCreate binds the views
 * and starts two independent loads keyed by the DB id held in ApplicationGlobal. getDetails posts
 * to the details and mail endpoints on a plain thread and hands the parsed object to the main
 * thread through mhandler. getImagesinGridView fetches the image list and fills the grid.
 * Directions wait for a location fix: the listener opens maps from that fix to the intent's
 * lat/longt extras, then unregisters itself.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.customprogressbar.ProgressHUD;
import com.example.cyrotro_entities.ImageGalleryInfoBean;
import com.example.cyrotro_entities.PropertyBaseInfo;
import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.cyrotro_entities.PropertySpecificDetails;
import com.example.cyrotro_entities.UserProfileInfo;
import com.example.realstateexpert_server.JsonParser;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.realstatexpert_lazyloading.ImageLoader;
import com.jess.ui.TwoWayGridView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealPropertyDetailsActivity extends Activity {

	TextView _address, _bed, _bedcolon, _bath, _bathcolon, _city,
			_country, _sqft, _type, _description, _brokername, _brokernumber,
			_brokenphnno, _officephn_name, _officephn_no, _office_companyname,
			_listdate, _yearbuilt;
	Context mContext;
	String type, city, state;
	String responseDetail, responseDetail_scnd;
	PropertySpecificDetails propertySpecificDetails;
	ApplicationGlobal applicationGlobal;
	/**
	 * clat and clong hold the coordinates of the last fix; they are only set in onLocationChanged,
	 * just before the maps query is built from them.
	 */
	double clat, clat1, plat, clong, clong1, plong;

	/**
	 * Destination coordinates, copied as strings from the launching intent's "lat" and "longt"
	 * extras and placed unchanged into the maps query.
	 */
	private String findroutlat;
	private String findroutlong;
	String propertyImageURL;
	ProgressDialog progressBar;
	Location loc;
	LocationManager mlocManager;
	/**
	 * One listener instance is registered for both providers, so a single removeUpdates call in
	 * onLocationChanged or onDestroy stops both.
	 */
	LocationListener mlocListener = new MyLocationListener();
	boolean gps_enabled, network_enabled;
	JSONArray jsonArray;
	JSONObject json, jsonObject, jsonObject1;
	private TextView askaquestion, emailBtn;
	private TextView photosBtn;
	ArrayList<PropertySpecificDetails> lstPropertySpecificDetails;
	ArrayList<PropertyInfoBean> lstInfoBean;
	ArrayList<UserProfileInfo> lstUserProfileInfo;
	/**
	 * Created while the activity is constructed on the main thread, so runnables that getDetails'
	 * worker thread posts to it run on the UI thread, where views may be touched.
	 */
	Handler mhandler = new Handler();
	Bundle bundle;
	ProgressBar progressbar_deatils;
	Uri uri;
	TwoWayGridView grdview;

	/**
	 * Filled by getImagesinGridView.onPostExecute and read by GridViewCustomAdapter; it stays null
	 * until then, and the adapter is only created after it is assigned.
	 */
	private ArrayList<ImageGalleryInfoBean> lstimageGalleryInfoBean;
	PropertyBaseInfo propertyBaseInfo;
	ProgressHUD mProgressHUD;

	/**
	 * response holds the raw images reply, written in doInBackground and parsed in onPostExecute;
	 * _from is passed on to the gallery screen as its "from" extra.
	 */
	String response, _from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.realestate_propert_details);

		mContext = this;
		emailBtn = (TextView) findViewById(R.id.mail_drawable1);
		photosBtn=(TextView)findViewById(R.id.mail_drawable);

		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

		((TextView) findViewById(R.id.tv_app_tagline))
				.setText("Property Details");
		askaquestion = (TextView) findViewById(R.id.tv_property_detail_price);

		applicationGlobal = (ApplicationGlobal) getApplicationContext();
		findroutlat = getIntent().getStringExtra("lat");
		findroutlong = getIntent().getStringExtra("longt");

		Log.d("databse_id", applicationGlobal.getDB_ID());
		_address = (TextView) findViewById(R.id.tv_address_rt);
		_city = (TextView) findViewById(R.id.tv_city_rt);
		_country = (TextView) findViewById(R.id.tv_country_rt);
		_description = (TextView) findViewById(R.id.property_description_value);
		_type = (TextView) findViewById(R.id.tv_type_value);
		_bedcolon = (TextView) findViewById(R.id.tv_bed_value);
		_bathcolon = (TextView) findViewById(R.id.tv_bath_value);

		_brokername = (TextView) findViewById(R.id.tv_broker_name_value);
		_brokernumber = (TextView) findViewById(R.id.tv_broker_number_value);
		_type = (TextView) findViewById(R.id.tv_type_value);
		_listdate = (TextView) findViewById(R.id.tv_list_date_value);
		_yearbuilt = (TextView) findViewById(R.id.tv_year_built_value);
		_office_companyname = (TextView) findViewById(R.id.tv_office_name_value);
		_sqft = (TextView) findViewById(R.id.tv_sqft_value);

		progressbar_deatils = (ProgressBar) findViewById(R.id.progressBar_property);

		grdview = (TwoWayGridView) findViewById(R.id.gridview);

		// Both loads start together and may finish in either order; neither waits on the other,
		// and both read the same DB id from ApplicationGlobal.
		getDetails(applicationGlobal.getDB_ID());

		new getImagesinGridView().execute();

		askaquestion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(RealPropertyDetailsActivity.this,RealEstate_ask_a_question.class);
                 startActivity(intent); 

			}
		});
		
		photosBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				// The gallery screen fetches the images again itself; it reads the "from" extra
				// but takes the id from ApplicationGlobal.
				Intent intent= new Intent(mContext,RealPropertyImageGallery.class);
				intent.putExtra("db_id", applicationGlobal.getDB_ID());
				intent.putExtra("from", _from);
				
				mContext.startActivity(intent);
			}
		});

		emailBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent emailIntent = new Intent(
						Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Property URL");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("db_id",
						applicationGlobal.getDB_ID()));
				// The db id goes between the path and the fixed suffix, e.g. "42_100-Example-...".
				String s = "http://www.homelistings.example/real-estate/homesdetails/"
						+ applicationGlobal.getDB_ID()
						+ "_100-Example-Street_Sampletown_XX_00000_MLS#00000000";
				// replaceAll takes a regex; a single space matches literally and removes any
				// space from the link.
				s = s.replaceAll(" ", "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, s);
				emailIntent.setType("text/plain");
				startActivity(emailIntent);
			}
		});

		TextView propGetDirection = (TextView) findViewById(R.id.tv_property_get_direction);
		propGetDirection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivateCurrentLocationServices();
			}

			private void ActivateCurrentLocationServices() {
				mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

				// If the provider check throws, the flags keep their previous values (false before
				// the first tap), which leads to the warning dialog below.
				try {
					gps_enabled = mlocManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER);
					network_enabled = mlocManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				} catch (Exception ex) {
					Log.i(System.class.getName(), ex.getMessage());
				}

				// With neither provider on, only the warning is shown; no updates are requested,
				// so no directions open.
				if (!gps_enabled && !network_enabled) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle("Attention!");
					builder.setMessage("Sorry, location is not determined. Please enable location providers");
					builder.setPositiveButton("OK", null);
					builder.setNeutralButton("Cancel", null);
					builder.create().show();
				}

				// Directions are opened once the first location fix arrives
				if (gps_enabled) {
					// Zero minimum time and distance ask for fixes as soon as possible; the
					// listener unregisters after the first one.
					mlocManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
				}
				if (network_enabled) {
					mlocManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 0, 0,
							mlocListener);
				}
			}
		});
	}

	/**
	 * Runs both requests on a new thread while a non-cancellable HUD covers the screen, then
	 * queues the view updates on mhandler. Any exception in the network or parsing steps skips the
	 * UI update, but execution still reaches the HUD dismissal.
	 */
	private void getDetails(final String db_id) {

		mProgressHUD = ProgressHUD.show(this, "Loading...", true, false, null);
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							4);
					nameValuePairs.add(new BasicNameValuePair("db_id", db_id));

					responseDetail = JsonParser
							.httpPost(
									URI.create("http://www.homelistings.example/services/realestateexpert/android/details.php?"),
									nameValuePairs);
					Log.d("responseee", responseDetail);
					// The reply must be a JSON object containing a "detailsdata" object; otherwise
					// a JSONException jumps to the outer catch and no field is filled.
					jsonObject = new JSONObject(responseDetail);
					jsonObject1 = jsonObject.getJSONObject("detailsdata");

					Log.d("address",
							jsonObject1.getString("address")+"hi");
					Log.d("city name",
							jsonObject1.getString("city_name")+"hi");
					Log.d("county id", jsonObject1.getString("countyid")+"hi");

					Log.d("description", jsonObject1.getString("description"));
					Log.d("bed_colon", jsonObject1.getString("bed"));
					Log.d("bath_colon", jsonObject1.getString("bath"));

					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							json = jsonArray.getJSONObject(i);
							Log.d("county id", json.getString("user_county_id")+"hi");

						}
					}

					// The second request sends the user id and the db id; its reply is only
					// logged.
					List<NameValuePair> nameValuePairs_scnd = new ArrayList<NameValuePair>();
					nameValuePairs_scnd.add(new BasicNameValuePair("user_id",
							applicationGlobal.getUser_ID()));
					nameValuePairs_scnd.add(new BasicNameValuePair("db_id",
							applicationGlobal.getDB_ID()));

					responseDetail_scnd = JsonParser
							.httpPost(
									URI.create("http://www.homelistings.example/services/realestateexpert/android/realestate_android_mail.php?"),
									nameValuePairs_scnd);
					Log.d("responseee second", responseDetail_scnd);

					mhandler.post(new Runnable() {

						@Override
						public void run() {
							// getString throws when a key is missing, so the first absent key
							// leaves that field and every later one unset; only date_listed is
							// checked beforehand.
							try {
								_address.setText(jsonObject1.getString("address"));
								_city.setText(jsonObject1.getString("city_name"));
								_country.setText(jsonObject1.getString("countyid"));
								_description.setText(jsonObject1.getString("description"));
								_bedcolon.setText(jsonObject1.getString("bed"));
								_bathcolon.setText(jsonObject1.getString("bath"));
								_brokernumber.setText(jsonObject1.getString("brokerPhone"));
								_sqft.setText(jsonObject1.getString("sqft"));
								
								// When the object text has no "date_listed", the list-date view
								// keeps whatever the layout gave it, and the fields after it are
								// still set.
								if (jsonObject1.toString().contains("date_listed"))	
								_listdate.setText(jsonObject1.getString("date_listed")+"");
								
								_yearbuilt.setText(jsonObject1.getString("year_built")+"");
								_brokername.setText(jsonObject1.getString("brokerCompanyName")+"");
								
							
							} catch (JSONException e) {
								e.printStackTrace();
							}

							
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				mProgressHUD.dismiss();
			}
		});
		t.start();
	}

	/**
	 * Adapter for the photo strip. Its count and items come from lstimageGalleryInfoBean, not from
	 * ArrayAdapter's own list, which stays empty after super(context, 0).
	 */
	public class GridViewCustomAdapter extends ArrayAdapter {

		Context context;
		ImageLoader image;

		public GridViewCustomAdapter(Context context) {
			super(context, 0);
			this.context = context;
			image = new ImageLoader(mContext, "");
		}

		@Override
		public int getCount() {
			return lstimageGalleryInfoBean.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new grid_row is inflated for every position; convertView is not reused.
			View row = null;
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(R.layout.grid_row, parent, false);

				ImageView imageViewItem = (ImageView) row
						.findViewById(R.id.imagegridView);

				// The loader receives the string from getimagedetailpage, which onPostExecute
				// filled from each entry's "imagename".
				image.DisplayImage(
						lstimageGalleryInfoBean.get(position).getimagedetailpage(),
						imageViewItem);

			}
			return row;
		}
	}

	/**
	 * Turns the first location fix into a maps directions request.
	 */
	class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(final Location loc) {

			if (loc != null) {

				// Unregistering first means later fixes from either provider start no further maps
				// screens.
				mlocManager.removeUpdates(mlocListener);
				if (loc != null) {
					clat = loc.getLatitude();
					clong = loc.getLongitude();
				}

				// For a fix at 40.5, -73.9 and extras "41.0" and "-74.0", saddr carries 40.5,-73.9
				// and daddr carries 41.0,-74.0.
				uri = Uri.parse("http://maps.google.com/maps?" + "&saddr= "
						+ clat + "," + clong + "&daddr= " + findroutlat + ","
						+ findroutlong);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	/**
	 * Fetches the image list for the current DB id off the main thread while the inline progress
	 * bar shows, then builds the grid on the main thread.
	 */
	class getImagesinGridView extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressbar_deatils.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... params) {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("db_id", applicationGlobal
					.getDB_ID()));
			response = JsonParser
					.httpPost(
							URI.create("http://www.homelistings.example/services/realestateexpert/android/images.php?"),
							nameValuePairs);
			Log.d("responseee", response);
			// The reply is handed over through the response field rather than the result value,
			// which stays null.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressbar_deatils.setVisibility(View.INVISIBLE);
			// The list is replaced, not appended to. A JSONException stops parsing but keeps the
			// beans already added, and the grid is still bound with them.
			lstimageGalleryInfoBean = new ArrayList<ImageGalleryInfoBean>();

			try {
				// The reply must be a JSON array of objects, each with an "imagename" string.
				JSONArray ary = new JSONArray(response);
				for (int i = 0; i < ary.length(); i++) {
					JSONObject obj = ary.getJSONObject(i);
					ImageGalleryInfoBean bean = new ImageGalleryInfoBean();
					bean.setimagedetailpage(obj.getString("imagename"));
					lstimageGalleryInfoBean.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			GridViewCustomAdapter adapter = new GridViewCustomAdapter(mContext);

			grdview.setAdapter(adapter);
		}

	}

	/** A fix that has not come yet no longer opens maps once the screen is gone. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mlocManager != null) {
			mlocManager.removeUpdates(mlocListener);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
