/*
 * Shows a paged list of property search results fetched from a remote search service, and lets the
 * user narrow them by property type, bed and bath counts and sort order before fetching again.
 * Every fetch runs through the inner AsyncTask homelist, which builds POST parameters from
 * criteria held on applicationGlobal plus this activity's start, end and price_sort fields, parses
 * the JSON array into PropertyInfoBean objects and binds them to the ListView through a
 * SearchPropertyListAdapter. The filter and sort panels are inflated over mainLayout when their
 * buttons are tapped, write their choices into applicationGlobal or price_sort, and then start a
 * new fetch. The next and previous buttons move the start/end window in steps of 50 and refetch.
 * Tapping a row opens the detail screen with the whole current list and the tapped position.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.customprogressbar.ProgressHUD;
import com.example.cyrotro_entities.PropertyDetails;
import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.realstateexpert_server.JsonParser;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.SearchPropertyListAdapter;
import com.example.cyrotro_utilities.ShortUtilities;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealSeachlistActivity extends Activity {
	Context mContext;
	ProgressHUD mProgressHUD;
	private Handler mHandler = null;
	private PropertyDetails propertyDetails = null;
	Resources resourcesObj;
	private Handler handlerObj = null;

	/**
	 * start and end are static, so the page window belongs to the class rather than to one
	 * activity instance; a new instance of this screen starts from whatever window the last one
	 * left, not necessarily 0..50.
	 */
	private static String start = "0";
	ProgressDialog progressBar;
	private static String end = "50";

	TextView mapBtn, previousBtn, dateListedBtn, loadMoreBtn, price_low_high_btn, price_high_low_btn, sort_btn, _beds,
			minus, plus, search_beds_baths;
	ListView lv;
	LayoutInflater inflater;
	private String foreclosureType = "";
	private String from = "";
	/**
	 * Last parsed response array, written by doInBackground on the worker thread and read by the
	 * next button on the UI thread to judge whether another page can exist.
	 */
	JSONArray ary;

	/**
	 * price_sort is sent as sort_option on every fetch; it starts as "low_to_high" and the sort
	 * panel replaces it with "price_high_low", "price_low_high" or "date_listed".
	 */
	String response = "", price_sort = "low_to_high";
	RelativeLayout mainLayout;
	boolean[] map_view_checker;
	TextView tv_list;
	TextView filterBtn, nearbyhomes, advancedsearch;
	/**
	 * States of the five type boxes in the order foreclosures/REO, short sales, HUD homes, land,
	 * auction. They outlive each filter panel, so a reopened panel shows the last choices.
	 */
	boolean[] filterchecker;
	View parentView, view_parent, vi;
	private ApplicationGlobal applicationGlobal;
	/**
	 * Replaced with a new list on each parse; the adapter and the detail-screen intent both take
	 * whichever list is current at that moment.
	 */
	ArrayList<PropertyInfoBean> lstPropertyInfoBean = new ArrayList<PropertyInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.realestate_search_listview);
		applicationGlobal = (ApplicationGlobal) getApplicationContext();
		mHandler = new Handler();
		// The launching intent must carry extras, otherwise getExtras() returns null and this line
		// throws; the stored value is passed as the task argument of later fetches.
		from = getIntent().getExtras().getString("from");
		handlerObj = new Handler();
		mContext = this;
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		resourcesObj = getResources();
		loadMoreBtn = (TextView) findViewById(R.id.tv_next_icon);
		mainLayout = (RelativeLayout) findViewById(R.id.rlayout_list_main);
		mapBtn = (TextView) findViewById(R.id.tv_map);
		tv_list = (TextView) findViewById(R.id.pin_icon);
		mapBtn.setVisibility(View.VISIBLE);
		tv_list.setVisibility(View.INVISIBLE);
		filterBtn = (TextView) findViewById(R.id.tv_filter_icon);
		filterBtn.setVisibility(View.VISIBLE);
		previousBtn = (TextView) findViewById(R.id.tv_previous);
		lv = (ListView) findViewById(R.id.lv_property_detail);
		sort_btn = (TextView) findViewById(R.id.tv_sort);
		sort_btn.setVisibility(View.VISIBLE);
		// Previous is only dimmed here, not disabled; its click handler checks the offsets itself
		// before stepping back.
		previousBtn.setAlpha(0.5f);
		// All five types start selected, which matches the all_prop value sent when no type has
		// been stored on applicationGlobal.
		filterchecker = new boolean[5];
		for (int i = 0; i < filterchecker.length; i++) {
			filterchecker[i] = true;
		}
		advancedsearch = (TextView) findViewById(R.id.tv_advanced_search);
		advancedsearch.setVisibility(View.VISIBLE);
		advancedsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bedsAndBathsDialog();
			}
		});
		previousBtn.setVisibility(View.VISIBLE);

		mapBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RealSeachlistActivity.this, RealMapActivity.class);
				intent.putExtra("from", "SearchHomes");
				startActivity(intent);
			}
		});
		// Initial fetch, using whatever criteria earlier screens put on applicationGlobal and the
		// current static start/end window.
		new homelist().execute("");
		filterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap inflates a new panel through ShortUtilities.InflatingLayout and keeps
				// it in view_parent, which the submit handler later hides with GONE.
				view_parent = ShortUtilities.InflatingLayout(RealSeachlistActivity.this, R.layout.realestate_filter,
						mainLayout, RelativeLayout.CENTER_IN_PARENT);
				final CheckBox all_prop = (CheckBox) view_parent.findViewById(R.id.ck_allproperty_types);
				final CheckBox foreclosureReo = (CheckBox) view_parent.findViewById(R.id.ck_foreclosures_andreo);
				final CheckBox shortSales = (CheckBox) view_parent.findViewById(R.id.ck_short_sales);
				final CheckBox hudHomes = (CheckBox) view_parent.findViewById(R.id.ck_hud_homes);
				final CheckBox land = (CheckBox) view_parent.findViewById(R.id.ck_land);
				final CheckBox auctionProperties = (CheckBox) view_parent.findViewById(R.id.ck_auction_properties);
				// Saved states are restored before any listener is attached, so these calls do not
				// run the synchronising logic below or rewrite filterchecker.
				foreclosureReo.setChecked(filterchecker[0]);
				shortSales.setChecked(filterchecker[1]);
				hudHomes.setChecked(filterchecker[2]);
				land.setChecked(filterchecker[3]);
				auctionProperties.setChecked(filterchecker[4]);

				// Checking "all" forces every type on, and each forced setChecked fires that box's
				// own listener, which recomputes all_prop and records its state. Unchecking "all"
				// does nothing, so the individual boxes keep their states.
				all_prop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked == true) {
							foreclosureReo.setChecked(true);
							shortSales.setChecked(true);
							hudHomes.setChecked(true);
							land.setChecked(true);
							auctionProperties.setChecked(true);
						}

					}
				});
				// all_prop ends up checked only when this box and the four others are all checked.
				// The box's own state is then stored at its index in filterchecker, index 0 here.
				// When all_prop is unchecked from here its listener ignores the change.
				foreclosureReo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked == false || !shortSales.isChecked() || !hudHomes.isChecked()
								|| !land.isChecked() || !auctionProperties.isChecked()) {
							all_prop.setChecked(false);
						} else {
							all_prop.setChecked(true);
						}
						if (isChecked == true) {
							filterchecker[0] = true;
						} else {
							filterchecker[0] = false;
						}
					}
				});
				// Same rule as the REO listener; the short-sales, HUD, land and auction boxes
				// store into filterchecker indexes 1, 2, 3 and 4.
				shortSales.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked == false || !foreclosureReo.isChecked() || !hudHomes.isChecked()
								|| !land.isChecked() || !auctionProperties.isChecked()) {
							all_prop.setChecked(false);
						} else {
							all_prop.setChecked(true);
						}

						if (isChecked == true) {
							filterchecker[1] = true;
						} else {
							filterchecker[1] = false;
						}
					}
				});
				hudHomes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked == false || !foreclosureReo.isChecked() || !shortSales.isChecked()
								|| !land.isChecked() || !auctionProperties.isChecked()) {
							all_prop.setChecked(false);
						} else {
							all_prop.setChecked(true);
						}

						if (isChecked == true) {
							filterchecker[2] = true;
						} else {
							filterchecker[2] = false;
						}

					}
				});
				land.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked == false || !foreclosureReo.isChecked() || !shortSales.isChecked()
								|| !hudHomes.isChecked() || !auctionProperties.isChecked()) {
							all_prop.setChecked(false);
						} else {
							all_prop.setChecked(true);
						}

						if (isChecked == true) {
							filterchecker[3] = true;
						} else {
							filterchecker[3] = false;
						}
					}
				});

				auctionProperties.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked == false || !foreclosureReo.isChecked() || !shortSales.isChecked()
								|| !hudHomes.isChecked() || !land.isChecked()) {
							all_prop.setChecked(false);
						} else {
							all_prop.setChecked(true);
						}

						if (isChecked == true) {
							filterchecker[4] = true;
						} else {
							filterchecker[4] = false;
						}
					}
				});
				// Sets the initial all_prop state from the restored boxes. If all five are on,
				// checking all_prop fires its listener, which only re-checks boxes that are
				// already checked.
				if (foreclosureReo.isChecked() == false || shortSales.isChecked() == false
						|| hudHomes.isChecked() == false || land.isChecked() == false
						|| auctionProperties.isChecked() == false) {
					all_prop.setChecked(false);
				} else {
					all_prop.setChecked(true);
				}
				RelativeLayout rlayout_search = (RelativeLayout) view_parent.findViewById(R.id.rlayout_search);
				rlayout_search.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Builds a comma-separated list of type codes. With REO and land checked
						// the result is "foreclosureReo,land_prop,"; with all five checked
						// all_prop is checked too, so the single code "all_prop" is sent instead.
						if (all_prop.isChecked()) {
							foreclosureType = "all_prop";

						} else {

							if (foreclosureReo.isChecked()) {
								foreclosureType = foreclosureType + "foreclosureReo,";
							}
							if (shortSales.isChecked()) {
								foreclosureType = foreclosureType + "sale_prop,";
							}
							if (hudHomes.isChecked()) {
								foreclosureType = foreclosureType + "hud_prop,";
							}
							if (land.isChecked()) {
								foreclosureType = foreclosureType + "land_prop,";
							}
							if (auctionProperties.isChecked()) {
								foreclosureType = foreclosureType + "auction_prop";
							}
						}
						// With nothing checked only a toast appears and no fetch starts, but the
						// panel is still hidden by the line after this branch.
						if (all_prop.isChecked() == false && foreclosureReo.isChecked() == false
								&& shortSales.isChecked() == false && hudHomes.isChecked() == false
								&& land.isChecked() == false && auctionProperties.isChecked() == false) {
							Toast.makeText(RealSeachlistActivity.this, "Please select atliest one type", Toast.LENGTH_LONG).show();
						} else {

							// doInBackground reads the type string from applicationGlobal.
							// foreclosureType is cleared afterwards because the branches above
							// append to it. The fetch keeps the current start/end window and sort.
							applicationGlobal.setForclodure_type(foreclosureType);
							new homelist().execute(from);
							foreclosureType = "";
							view_parent.setVisibility(View.GONE);

						}
						view_parent.setVisibility(View.GONE);

					}
				});

			}
		});

		loadMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// start and end move together in steps of 50, and each response is one page of at
				// most 50 rows. Only a full last page lets next load the following one, which then
				// disables next. With 40 results, the first step shows "No Records" and disables
				// next, but the offsets stay advanced.
				start = String.valueOf(Integer.parseInt(start) + 50);
				end = String.valueOf(Integer.parseInt(end) + 50);
				if (ary != null && ary.length() == 50) {
					previousBtn.setAlpha(1.0f);
					previousBtn.setClickable(true);
					previousBtn.setEnabled(true);
					previousBtn.setVisibility(View.VISIBLE);
					new homelist().execute(from);
					if (Integer.parseInt(end) > ary.length()) {
						loadMoreBtn.setAlpha(0.5f);
						loadMoreBtn.setClickable(false);
						loadMoreBtn.setEnabled(false);
					}
				} else {
					previousBtn.setAlpha(1.0f);
					previousBtn.setClickable(true);
					previousBtn.setEnabled(true);
					previousBtn.setVisibility(View.VISIBLE);
					loadMoreBtn.setAlpha(0.5f);
					loadMoreBtn.setClickable(false);
					loadMoreBtn.setEnabled(false);
					Toast.makeText(getApplicationContext(), "No Records", Toast.LENGTH_SHORT).show();
				}

			}
		});
		previousBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMoreBtn.setVisibility(View.VISIBLE);
				// Steps back only past the first page: start 50, end 100 becomes 0..50 and
				// refetches. Afterwards previous is dimmed but still enabled, and on the first
				// page a tap only re-enables next.
				if (Integer.parseInt(start) > 0 && Integer.parseInt(end) > 50) {
					start = String.valueOf(Integer.parseInt(start) - 50);
					end = String.valueOf(Integer.parseInt(end) - 50);
					previousBtn.setClickable(true);
					previousBtn.setEnabled(true);
					previousBtn.setAlpha(0.5f);
					loadMoreBtn.setAlpha(1.0f);
					loadMoreBtn.setClickable(true);
					loadMoreBtn.setEnabled(true);

					new homelist().execute(from);
				} else {
					loadMoreBtn.setAlpha(1.0f);
					loadMoreBtn.setClickable(true);
					loadMoreBtn.setEnabled(true);
				}

			}
		});

		lv.setSmoothScrollbarEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// position indexes into lstPropertyInfoBean; it matches the adapter rows because
				// both come from the same fetch.
				Intent intent = new Intent(RealSeachlistActivity.this, RealExpertSearchHomesImage.class);
				intent.putExtra("position", position);
				intent.putParcelableArrayListExtra("propertyObj", lstPropertyInfoBean);
				intent.putExtra("from", "searchList");
				startActivity(intent);

			}
		});

		sort_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sortoptnmethod();

			}
		});
	}

	TextView minus_bath, plus_bath, _baths;
	/**
	 * The counts live on the activity, so reopening the dialog continues from the previous values;
	 * the minus handlers keep them from going below 0, and there is no upper bound.
	 */
	int bed_count = 0, bath_count = 0;

	/**
	 * Shows a translucent full-screen dialog with plus/minus counters for beds and baths. Search
	 * stores both counts on applicationGlobal as strings, then refetches with the current page
	 * window and sort and dismisses the dialog.
	 */
	public void bedsAndBathsDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rlDialog = getLayoutInflater().inflate(R.layout.custom_dialog_beds, null);
		Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		rlDialog.startAnimation(slideUp);
		search_beds_baths = (TextView) rlDialog.findViewById(R.id.button1);
		minus = (TextView) rlDialog.findViewById(R.id.minusText);
		plus = (TextView) rlDialog.findViewById(R.id.plusText);
		_beds = (TextView) rlDialog.findViewById(R.id._beds_text);
		_baths = (TextView) rlDialog.findViewById(R.id._baths_text);
		minus_bath = (TextView) rlDialog.findViewById(R.id.minusText1);
		plus_bath = (TextView) rlDialog.findViewById(R.id.plusText1);
		dialog.setContentView(rlDialog);
		plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bed_count++;
				_beds.setText(bed_count + " beds");

			}
		});
		minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bed_count > 0) {
					bed_count--;
					_beds.setText(bed_count + " beds");
				}

			}
		});
		minus_bath.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bath_count > 0) {
					bath_count--;
					_baths.setText(bath_count + " baths");
				}
			}
		});
		plus_bath.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bath_count++;
				_baths.setText(bath_count + " baths");
			}
		});
		search_beds_baths.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A count of 0 is sent as "0" rather than left out of the request.
				applicationGlobal.setBathCriteria(String.valueOf(bath_count));
				applicationGlobal.setBedCriteria(String.valueOf(bed_count));
				new homelist().execute(from);
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * One fetch cycle: the HUD is shown on the UI thread, the POST and the parsing run on a worker
	 * thread, and the binding or the message happens back on the UI thread. Every caller creates a
	 * new instance because an AsyncTask can be executed only once.
	 */
	class homelist extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			mProgressHUD = ProgressHUD.show(RealSeachlistActivity.this, "Loading...", true, false, null);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// mile, ulat and ulng are fixed values. City, state, zip, beds and baths come from
			// applicationGlobal, so they are whatever earlier screens or the beds dialog stored
			// there.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("city", applicationGlobal.getCityCriteria()));
			nameValuePairs.add(new BasicNameValuePair("state", applicationGlobal.getStateCriteria()));
			nameValuePairs.add(new BasicNameValuePair("zip", applicationGlobal.getZipCriteria()));
			nameValuePairs.add(new BasicNameValuePair("btnBedrooms", applicationGlobal.getBedCriteria()));
			nameValuePairs.add(new BasicNameValuePair("btnBathrooms", applicationGlobal.getBathCriteria()));
			nameValuePairs.add(new BasicNameValuePair("mile", "10000"));
			nameValuePairs.add(new BasicNameValuePair("ulat", "0"));
			nameValuePairs.add(new BasicNameValuePair("ulng", "0"));
			nameValuePairs.add(new BasicNameValuePair("sort_option", price_sort));
			// When no type has ever been stored, the request asks for "all_prop".
			if (applicationGlobal.getForclodure_type() == null) {
				nameValuePairs.add(new BasicNameValuePair("property_type", "all_prop"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("property_type", applicationGlobal.getForclodure_type()));
			}
			nameValuePairs.add(new BasicNameValuePair("start", start));
			nameValuePairs.add(new BasicNameValuePair("end", end));
			nameValuePairs.add(new BasicNameValuePair("btnPrice", ""));
			response = JsonParser
					.httpPost(
							URI.create("http://www.listings.example/services/realestateexpert/android/search_homes_filter.php?"),
							nameValuePairs);
			Log.d("responseee", response);
			try {
				// If the response is not a JSON array, the constructor throws before either field
				// changes, so ary and the list keep the previous page and that page is bound
				// again.
				ary = new JSONArray(response);
				// A fresh list is created before parsing, so earlier rows never mix with the new
				// ones.
				lstPropertyInfoBean = new ArrayList<PropertyInfoBean>();

				/*********************** Start Parsing The Response Data ************************************/

				for (int i = 0; i < ary.length(); i++) {
					JSONObject obj = ary.getJSONObject(i);
					PropertyInfoBean property = new PropertyInfoBean();
					// getString requires every key on every object. A missing key throws partway
					// through the loop, which leaves ary new but the list holding only the rows
					// parsed before the bad one.
					property.setRecord_No(obj.getString("recordNo"));
					property.setDb_id(obj.getString("db_id"));
					property.setBath(obj.getString("bath"));
					property.setBed(obj.getString("bed"));
					property.setCityName(obj.getString("cityname"));
					property.setCountyId(obj.getString("countyid"));
					property.setDatelisted(obj.getString("datelisted"));
					property.setAddress(obj.getString("address"));
					property.setStateId(obj.getString("stateid"));
					property.setForeclosureType(obj.getString("ForeclosureType"));
					property.setImageName(obj.getString("imagename"));
					property.setLattitude(obj.getString("lattitude"));
					property.setLongitude(obj.getString("longitude"));
					property.setPrice(obj.getString("price"));
					property.setPriceAnnotation(obj.getString("priceannotation"));
					property.setAddedOn(obj.getString("AddedOn"));
					property.setZip(obj.getString("zip"));
					property.setType(obj.getString("type"));

					lstPropertyInfoBean.add(property);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is always null; onPostExecute works from the fields this method filled.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the HUD held in the field, which each onPreExecute overwrites with its
			// own.
			mProgressHUD.dismiss();

			if (lstPropertyInfoBean != null) {
				// An empty result only shows a toast and keeps the existing adapter, so the
				// previous rows stay on screen.
				if (lstPropertyInfoBean.size() > 0) {
					// A new adapter is built for every non-empty result, which replaces the list
					// contents as a whole.
					SearchPropertyListAdapter adapter = new SearchPropertyListAdapter(mContext, "list",
							lstPropertyInfoBean, lv);
					lv.setAdapter(adapter);
				} else {
					ShortUtilities.showToast(mContext, "no record", Toast.LENGTH_SHORT);
				}
			} else {
				Intent intent = new Intent(RealSeachlistActivity.this, RealMapActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	CheckBox high_to_low, low_to_high, date_listed;
	/**
	 * The flags hold the last choice confirmed with OK, and at most one of them is true; the
	 * dialog uses them to restore its checkboxes.
	 */
	boolean high_to_low_flag = false, low_to_high_flag = false, date_listed_flag = false;

	private void sortoptnmethod() {
		view_parent = ShortUtilities.InflatingLayout(RealSeachlistActivity.this, R.layout.realestate_pricefilter,
				mainLayout, RelativeLayout.CENTER_IN_PARENT);
		high_to_low = (CheckBox) view_parent.findViewById(R.id.chk_hightolow);
		low_to_high = (CheckBox) view_parent.findViewById(R.id.chk_lowtohigh);
		date_listed = (CheckBox) view_parent.findViewById(R.id.chk_datelisted);

		// Low-to-high is the default check and is overridden by whichever flag is set. No
		// listeners are attached yet, so price_sort is not changed here.
		low_to_high.setChecked(true);
		if (high_to_low_flag == true) {
			high_to_low.setChecked(true);
			low_to_high.setChecked(false);
			date_listed.setChecked(false);
		} else if (low_to_high_flag == true) {
			high_to_low.setChecked(false);
			low_to_high.setChecked(true);
			date_listed.setChecked(false);
		} else if (date_listed_flag == true) {
			high_to_low.setChecked(false);
			low_to_high.setChecked(false);
			date_listed.setChecked(true);
		}
		// Checking a box clears the other two and sets price_sort at once, before OK is pressed.
		// Unchecking does nothing, so all three can end up unchecked, and OK then keeps the old
		// flags and the last price_sort.
		high_to_low.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == true) {
					low_to_high.setChecked(false);
					date_listed.setChecked(false);
					price_sort = "price_high_low";
				}
			}
		});
		low_to_high.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == true) {
					high_to_low.setChecked(false);
					date_listed.setChecked(false);
					price_sort = "price_low_high";
				}

			}
		});
		date_listed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == true) {
					high_to_low.setChecked(false);
					low_to_high.setChecked(false);
					price_sort = "date_listed";

				}
			}
		});
		TextView tv_ok = (TextView) view_parent.findViewById(R.id.tv_ok);

		// OK updates the flags from the checked box, hides the panel and always starts a new fetch
		// with the current page window, even when the sort is unchanged.
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (high_to_low.isChecked()) {
					high_to_low_flag = true;
					low_to_high_flag = false;
					date_listed_flag = false;
					view_parent.setVisibility(View.GONE);

				} else if (low_to_high.isChecked()) {
					high_to_low_flag = false;
					low_to_high_flag = true;
					date_listed_flag = false;
					view_parent.setVisibility(View.GONE);

				} else if (date_listed.isChecked()) {
					high_to_low_flag = false;
					low_to_high_flag = false;
					date_listed_flag = true;
					view_parent.setVisibility(View.GONE);

				}
				view_parent.setVisibility(View.GONE);
				new homelist().execute("");

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
