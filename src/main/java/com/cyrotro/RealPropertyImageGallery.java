/*
 * Shows a grid of photos for the property whose DB id is held in ApplicationGlobal and opens a
 * preview when one is tapped. onCreate starts getImageGallery, which posts the id to the images
 * endpoint in the background behind a cancellable HUD. It then parses the reply into
 * lstImageInfoBean and binds an ImageAdapter, or shows a toast when no image comes back. A tap
 * passes every image name and the tapped index to RealEstateImagePreview.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.customprogressbar.ProgressHUD;
import com.example.cyrotro_entities.ImageGalleryInfoBean;
import com.example.realstateexpert_server.JsonParser;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.ImageAdapter;
import com.example.cyrotro_utilities.ShortUtilities;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealPropertyImageGallery extends Activity {

	JSONObject jobj;
	ArrayList<ImageGalleryInfoBean> lstImageInfoBean;
	String db_id, response, ss;
	ProgressDialog pgbar;
	Context mContext;
	ApplicationGlobal applicationGlobal;
	Handler mHandler;
	int img;
	/**
	 * Copied from the launching intent's "from" extra; getExtras() must not be null, so the screen
	 * expects to be started with extras, as the details screen does.
	 */
	private String from="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.realestate_image_gallery);

		TextView property_gallery = (TextView) findViewById(R.id.tv_app_tagline);
		property_gallery.setText("Photos");

		applicationGlobal = (ApplicationGlobal) getApplicationContext();

		mContext = this;

		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

		Log.d("database_id", applicationGlobal.getDB_ID());
		// Created once here and only appended to in onPostExecute.
		lstImageInfoBean = new ArrayList<ImageGalleryInfoBean>();
		from=getIntent().getExtras().getString("from");
		
		new getImageGallery().execute("");

	}

	/**
	 * Also acts as the HUD's cancel listener, so dismissing the HUD cancels the request.
	 */
	class getImageGallery extends AsyncTask<String, Void, String>
			implements DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressHUD = ProgressHUD.show(RealPropertyImageGallery.this,
					"Loading...", true, false, this);
		}

		@Override
		protected String doInBackground(String... params) {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("db_id",applicationGlobal.getDB_ID()));
			response = JsonParser.httpPost(
					URI.create("http://www.homelistings.example/services/realestateexpert/android/images.php?"),
					nameValuePairs);
			Log.d("response", response);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			mProgressHUD.dismiss();

			try {
				JSONArray jary = new JSONArray(response);

				for (int i = 0; i < jary.length(); i++) {
					ImageGalleryInfoBean imageBean = new ImageGalleryInfoBean();
					jobj = jary.getJSONObject(i);
					imageBean.setImagename(jobj.getString("imagename"));
					lstImageInfoBean.add(imageBean);
				}

				// The grid and click listener are set up only when at least one image parsed;
				// otherwise a toast appears. A reply that is not a JSON array reaches the catch
				// and shows neither.
				if (lstImageInfoBean != null && lstImageInfoBean.size() != 0) {
					ImageAdapter objImageAdapter = new ImageAdapter(
							RealPropertyImageGallery.this, lstImageInfoBean,
							"ImageGallery");
					GridView imageGallery = (GridView) findViewById(R.id.propertygallery);
					imageGallery.setAdapter(objImageAdapter);

					imageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							// Names are rebuilt on each tap in list order, so the index matches:
							// tapping the third cell sends position "2" with the full list.
							ArrayList<String> listImageName = new ArrayList<String>();
							for (ImageGalleryInfoBean item : lstImageInfoBean) {
								listImageName.add(item.getImagename());
							}

							Intent intentObj = new Intent(mContext,
									RealEstateImagePreview.class);
							intentObj.putExtra("dbid",
									applicationGlobal.getDB_ID());
							intentObj.putExtra("position", "" + position);
							intentObj.putStringArrayListExtra("imagename",
									listImageName);

							startActivity(intentObj);
						}
					});
				} else {
					ShortUtilities.showToast(mContext, "No Records Found",Toast.LENGTH_LONG);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// cancel(true) interrupts doInBackground and makes AsyncTask skip onPostExecute, so no
			// grid or toast appears after a cancel.
			cancel(true);
			mProgressHUD.dismiss();

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
