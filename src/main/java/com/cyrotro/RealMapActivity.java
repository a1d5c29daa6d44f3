/*
 * Shows real-estate search results as price-labelled markers on a Google map and lets the user
 * page through them, filter by property type, set bed and bath counts, and switch the map type.
 * onCreate wires the controls and starts the first fetch. getpropertydetail builds request
 * parameters from the search criteria held in ApplicationGlobal, the "from" extra and the
 * start/end paging window, then sends them on a worker thread. The JSON reply becomes a list of
 * PropertyInfoBean, and a Runnable posted through mHandler turns that list into markers on the
 * main thread. The filter panel and the beds/baths dialog write their choices into
 * ApplicationGlobal and then call getpropertydetail again, so each fetch reads whatever criteria
 * were saved last.
 */
package com.cyrotro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.customprogressbar.ProgressHUD;
import com.example.cyrotro_entities.PropertyDetails;
import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.realstateexpert_server.JsonParser;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.MyInfoAdapter;
import com.example.cyrotro_utilities.ShortUtilities;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RealMapActivity extends FragmentActivity implements
		DialogInterface.OnClickListener {
	/**
	 * Last page of results parsed by getpropertydetail, holding at most 50 rows. It is assigned on
	 * the worker thread, and the next button reads its length to decide whether another page
	 * exists.
	 */
	JSONArray ary;
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted from the
	 * fetch thread run on the UI thread, where map and view calls must happen.
	 */
	Handler mHandler = new Handler();
	/**
	 * Static, so it is shared by every instance of this activity. onCreate reassigns it each time.
	 */
	static GoogleMap googleMap;
	/**
	 * filterchecker holds one flag per property-type checkbox, in this order: foreclosure/REO,
	 * short sales, HUD homes, land, auction. The flags outlive the filter panel, so reopening the
	 * panel restores the previous choices.
	 */
	boolean[] filterchecker, map_view_checker;
	TextView plus, minus, search_beds_baths, plus_bath, minus_bath, _beds, _baths;
	/**
	 * Paging window kept as decimal strings. It is parsed to int whenever it moves, and is sent
	 * unchanged as the "start" and "end" request parameters.
	 */
	static String start, end;
	Geocoder geocoder;
	/**
	 * Reused for every marker in the render loop, and overwritten by writeOnDrawable before each
	 * addMarker call.
	 */
	Bitmap marker;
	/**
	 * Taken from the launching intent. It picks the request branch in getpropertydetail and the
	 * camera zoom, and it is forwarded to the list screen.
	 */
	private String from = "";
	RelativeLayout mainLayout, _mainLayout;
	/**
	 * Reset to true at the start of each fetch and set to false by any exception during the
	 * request or parsing. The posted Runnable reads it to choose between the error alert and
	 * drawing markers.
	 */
	boolean response_flag = true;
	/**
	 * view_parent is whichever overlay was inflated last, either map options or filter. The OK and
	 * search handlers hide it through this field.
	 */
	View view_parent, map_options;
	TextView filter_icon, next_text, list_icon, advancedsearch, nearbyhomes,
			mapoptn;
	TextView previous_text;
	JSONObject json = null;
	ProgressHUD mProgressHUD;
	LocationManager locManager;
	/**
	 * Stepper values for the beds/baths dialog. They are zeroed when the dialog opens and again
	 * after a search, so every dialog starts from 0.
	 */
	int bed_count = 0, bath_count = 0;
	/**
	 * Raw reply body from the last request. It keeps its old value if neither request branch runs.
	 */
	String response;

	// Context
	Context mContext;

	/**
	 * Registered by ActivateCurrentLocationServices and removed again after the first usable
	 * location.
	 */
	private LocationListener locListener = new MyLocationListener();
	private boolean gps_enabled = false;
	private boolean network_enabled = false;

	private PropertyDetails propertydetails;
	/**
	 * Built up by the filter search handler as a comma-separated list of type keys. It is emptied
	 * after each accepted search, because += would otherwise append to the previous search's keys.
	 */
	private String foreclosureType = "";
	/**
	 * Records which map type the options overlay last applied. All three start false, so the
	 * overlay falls back to its satellite default, which matches the initial map type.
	 */
	boolean standard_map_flag = false, satelleite_flag = false, hybrid_flag = false;

	private String locality;

	ApplicationGlobal applicationGlobal;

	/**
	 * Rebuilt from scratch on the worker thread for each fetch. The same list is handed to the
	 * info-window adapter and, as parcelables, to the detail screen.
	 */
	private ArrayList<PropertyInfoBean> templstPropertyInfoBean;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_map_page);

		_mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		applicationGlobal = (ApplicationGlobal) getApplicationContext();

		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

		// The launching intent must carry extras, since getExtras() returns null otherwise. The
		// value should be "SearchHomes" or "nearbyHomes" (any case); with any other value
		// getpropertydetail sends no request and parses whatever response already holds.
		from = getIntent().getExtras().getString("from");

		filterchecker = new boolean[5];

		map_view_checker = new boolean[2];

		// All five types start selected, so the first filter panel opens fully checked and the
		// all-types box is derived as checked.
		for (int i = 0; i < filterchecker.length; i++) {

			filterchecker[i] = true;

		}

		mContext = this;

		// Reverse geocoding in getAddressFromLatLon uses this instance, with results in the
		// device's default locale.
		geocoder = new Geocoder(this, Locale.getDefault());

		// getting google map instance
		googleMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		previous_text = (TextView) findViewById(R.id.tv_previous);
		filter_icon = (TextView) findViewById(R.id.tv_filter_icon);
		list_icon = (TextView) findViewById(R.id.tv_list_icon);
		next_text = (TextView) findViewById(R.id.tv_next_icon);
		advancedsearch = (TextView) findViewById(R.id.tv_advanced_search);
		advancedsearch.setVisibility(View.VISIBLE);
		mapoptn = (TextView) findViewById(R.id.tv_mapoptions);

		// Zoom controls are turned off here, but getpropertydetail turns them back on with every
		// fetch, including the first one just below.
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);

		// Satellite is the starting type, which is why the options overlay pre-checks the
		// satellite box when no flag is set.
		googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

		// The first window is rows 0 to 50. Previous is dimmed because there is nothing before row
		// 0.
		start = "0";
		previous_text.setAlpha(0.5f);
		end = "50";

		// First fetch. It runs on a background thread, so onCreate returns before any markers
		// appear.
		getpropertydetail(from);

		mapoptn.setVisibility(View.VISIBLE);
		mapoptn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = false;

				// A fresh overlay is inflated on every click, and view_parent now points to it so
				// the OK handler can hide it.
				view_parent = ShortUtilities.InflatingLayout(RealMapActivity.this,
						R.layout.realestate_mapoptns_cust, mainLayout,
						RelativeLayout.CENTER_IN_PARENT);

				Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
				view_parent.startAnimation(slideUp);

				final CheckBox standard_map = ((CheckBox) view_parent
												.findViewById(R.id.chk_standard));

				final CheckBox satelleite_map = (CheckBox) view_parent.findViewById(R.id.chk_stalite);

				final CheckBox hybrid_map = (CheckBox) view_parent.findViewById(R.id.chk_hybrid);

				// Satellite is checked by default; the flags below override this only when a
				// previous OK recorded a different type.
				satelleite_map.setChecked(true);

				if (standard_map_flag) {

					standard_map.setChecked(true);
					satelleite_map.setChecked(false);
					hybrid_map.setChecked(false);

					} else if (satelleite_flag) {

						standard_map.setChecked(false);
						satelleite_map.setChecked(true);
						hybrid_map.setChecked(false);

						} else if (hybrid_flag) {

							standard_map.setChecked(false);
							satelleite_map.setChecked(false);
							hybrid_map.setChecked(true);

										}

				// The three map-type boxes act like radio buttons: checking one unchecks the
				// others. Unchecking does nothing, so the user can leave all three unchecked.
				standard_map.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
													boolean isChecked) {

						if (isChecked) {

							satelleite_map.setChecked(false);
							hybrid_map.setChecked(false);

								}
						}
					});

				satelleite_map.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
													boolean isChecked) {
						if (isChecked) {

							standard_map.setChecked(false);
							hybrid_map.setChecked(false);

									}
								}
							});

				hybrid_map.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked) {

							standard_map.setChecked(false);
							satelleite_map.setChecked(false);

								}
							}

						}));

				TextView tv_ok = (TextView) view_parent.findViewById(R.id.tv_ok);

				tv_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// OK applies the first checked box, testing standard, then satellite, then
						// hybrid, and records it in the flags. If none is checked, the map type
						// and flags stay as they were and the overlay is still hidden.
						if (standard_map.isChecked()) {

							googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
							view_parent.setVisibility(View.GONE);
							standard_map_flag = true;
							hybrid_flag = false;
							satelleite_flag = false;

							} else if (satelleite_map.isChecked()) {

								googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
								view_parent.setVisibility(View.GONE);
								satelleite_flag = true;
								hybrid_flag = false;
								standard_map_flag = false;
								
								} 
							
							else if (hybrid_map.isChecked()) {

											googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
											view_parent.setVisibility(View.GONE);
											hybrid_flag = true;
											standard_map_flag = false;
											satelleite_flag = false;

												}
										
										view_parent.setVisibility(View.GONE);
									}
								});

								if (flag) {

									mainLayout.addView(map_options);
							
								}
							}
						});

		// Opens the list view of the same search, passing on the same "from" value so it takes the
		// same request branch.
		list_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RealMapActivity.this,RealSeachlistActivity.class);

				intent.putExtra("from", from);

				startActivity(intent);
			}
		});

		filter_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Removes all markers and freezes map gestures while the filter panel is open.
				// Gestures come back only when search is tapped.
				googleMap.clear();

				googleMap.getUiSettings().setAllGesturesEnabled(false);

				view_parent = ShortUtilities.InflatingLayout(
						RealMapActivity.this, R.layout.realestate_filter,
						mainLayout, RelativeLayout.CENTER_IN_PARENT);

				final CheckBox all_prop = (CheckBox) view_parent
						.findViewById(R.id.ck_allproperty_types);
				final CheckBox foreclosureReo = (CheckBox) view_parent
						.findViewById(R.id.ck_foreclosures_andreo);
				final CheckBox shortSales = (CheckBox) view_parent
						.findViewById(R.id.ck_short_sales);
				final CheckBox hudHomes = (CheckBox) view_parent
						.findViewById(R.id.ck_hud_homes);
				final CheckBox land = (CheckBox) view_parent
						.findViewById(R.id.ck_land);
				final CheckBox auctionProperties = (CheckBox) view_parent
						.findViewById(R.id.ck_auction_properties);

				// Only the five type boxes are restored from filterchecker. The all-types box has
				// no flag of its own and is set from these five after the listeners are attached.
				foreclosureReo.setChecked(filterchecker[0]);
				shortSales.setChecked(filterchecker[1]);
				hudHomes.setChecked(filterchecker[2]);
				land.setChecked(filterchecker[3]);
				auctionProperties.setChecked(filterchecker[4]);

				// Checking all-types forces all five boxes on, and each change fires that box's
				// own listener, which updates filterchecker. Unchecking all-types leaves the five
				// boxes untouched.
				all_prop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {

							foreclosureReo.setChecked(true);
							shortSales.setChecked(true);
							hudHomes.setChecked(true);
							land.setChecked(true);
							auctionProperties.setChecked(true);
						}
					}
				});

				// Each type box keeps all-types in step: it is checked only when all five are
				// checked. The box's state is mirrored into its filterchecker slot, here slot 0.
				// Clearing all-types from here does not cascade, because the all-types listener
				// acts only when checked.
				foreclosureReo
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {

								if (isChecked && shortSales.isChecked()
										&& hudHomes.isChecked()
										&& land.isChecked()
										&& auctionProperties.isChecked()) {

									all_prop.setChecked(true);

								} else {

									all_prop.setChecked(false);
								}

								if (isChecked) {

									filterchecker[0] = true;

								} else {

									filterchecker[0] = false;
								}

							}

						});
				// Same rule as the foreclosure box, writing filterchecker slot 1.
				shortSales
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {

								if (isChecked && foreclosureReo.isChecked()
										&& hudHomes.isChecked()
										&& land.isChecked()
										&& auctionProperties.isChecked()) {

									all_prop.setChecked(true);

								} else {

									all_prop.setChecked(false);
								}

								if (isChecked) {

									filterchecker[1] = true;

								} else {

									filterchecker[1] = false;
								}
							}

						});

				// Same rule, writing filterchecker slot 2.
				hudHomes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked && foreclosureReo.isChecked()
								&& shortSales.isChecked() && land.isChecked()
								&& auctionProperties.isChecked()) {

							all_prop.setChecked(true);

						} else {

							all_prop.setChecked(false);
						}

						if (isChecked) {

							filterchecker[2] = true;

						} else {

							filterchecker[2] = false;
						}
					}

				});

				// Same rule, writing filterchecker slot 3.
				land.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked && foreclosureReo.isChecked()
								&& shortSales.isChecked() && hudHomes.isChecked()
								&& auctionProperties.isChecked()) {

							all_prop.setChecked(true);

						} else {

							all_prop.setChecked(false);
						}

						if (isChecked) {

							filterchecker[3] = true;

						} else {

							filterchecker[3] = false;
						}
					}

				});

				// Same rule, writing filterchecker slot 4.
				auctionProperties
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {

								if (isChecked && foreclosureReo.isChecked()
										&& shortSales.isChecked()
										&& hudHomes.isChecked()
										&& land.isChecked()) {

									all_prop.setChecked(true);

								} else {

									all_prop.setChecked(false);
								}

								if (isChecked) {

									filterchecker[4] = true;

								} else {

									filterchecker[4] = false;
								}
							}

						});

				// Sets the all-types box's starting state from the five restored boxes. Because
				// the listeners are already attached, checking it here re-asserts all five, which
				// are already on.
				if (foreclosureReo.isChecked() && shortSales.isChecked()
						&& hudHomes.isChecked() && land.isChecked()
						&& auctionProperties.isChecked()) {

					all_prop.setChecked(true);

				} else {

					all_prop.setChecked(false);
				}

				RelativeLayout rlayout_search = (RelativeLayout) view_parent
						.findViewById(R.id.rlayout_search);

				rlayout_search.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						googleMap.getUiSettings().setAllGesturesEnabled(true);

						// All-types sends the single key "all_prop". Otherwise keys are appended
						// in box order, each except auction followed by a comma. For example,
						// foreclosure and land checked gives "foreclosureReo,land_prop,".
						if (all_prop.isChecked()) {

							foreclosureType = "all_prop";

						} else {

							if (foreclosureReo.isChecked()) {

								foreclosureType += "foreclosureReo"
										+ ",";
							}

							if (shortSales.isChecked()) {
								foreclosureType += "sale_prop"
										+ ",";
							}

							if (hudHomes.isChecked()) {
								foreclosureType += "hud_prop"
										+ ",";
							}

							if (land.isChecked()) {
								foreclosureType += "land_prop"
										+ ",";
							}

							if (auctionProperties.isChecked()) {
								foreclosureType += "auction_prop";

							}

						}

						// With nothing checked, a toast is shown and nothing is saved or fetched.
						// foreclosureType stays empty because no key was appended.
						if (!all_prop.isChecked() && !foreclosureReo.isChecked() && !shortSales.isChecked() && !hudHomes.isChecked() && !land.isChecked() && !auctionProperties.isChecked()) {

							Toast.makeText(RealMapActivity.this,"Please select atleast one type", Toast.LENGTH_LONG).show();

						} else {

							// getpropertydetail reads this value back as the "property_type"
							// parameter, so it must be stored before the fetch starts.
							applicationGlobal.setForclodure_type(foreclosureType);

							getpropertydetail(from);
							foreclosureType = "";
							view_parent.setVisibility(View.GONE);

							RelativeLayout footer = (RelativeLayout) findViewById(R.id.rlayout_footer);

							footer.setEnabled(true);
						}

						// The overlay is hidden on both paths, including after the toast, so the
						// user has to reopen the filter to choose again.
						view_parent.setVisibility(View.GONE);
					}
				});
			}

		});

		advancedsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the beds/baths stepper dialog, whose search button also triggers a new
				// fetch.
				bedsAndBathsDialog();
			}
		});

		previous_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				googleMap.clear();
				// Once the user moves back, a following page is assumed to exist again, so next is
				// shown on both branches.
				next_text.setVisibility(View.VISIBLE);

				// Going back needs start above 0 and end above 50. For example, 50–100 becomes
				// 0–50, but 0–50 stays where it is. The map is cleared above whether or not a new
				// fetch follows.
				if (Integer.parseInt(start) > 0 && Integer.parseInt(end) > 50) {

					start = String.valueOf(Integer.parseInt(start) - 50);

					end = String.valueOf(Integer.parseInt(end) - 50);

					previous_text.setClickable(true);
					previous_text.setEnabled(true);

					previous_text.setAlpha(0.5f);
					next_text.setAlpha(1.0f);
					next_text.setClickable(true);
					next_text.setEnabled(true);
					getpropertydetail(from);
				} else {

					next_text.setAlpha(1.0f);
					next_text.setClickable(true);
					next_text.setEnabled(true);
				}
			}
		});

		next_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				start = String.valueOf(Integer.parseInt(start) + 50);

				end = String.valueOf(Integer.parseInt(end) + 50);

				// ary holds the most recent response, one page of at most 50 rows; only a full
				// page lets next load the following one. Here start and end have already been
				// advanced by 50 before the check.
				if (ary != null && ary.length() == 50) {

					previous_text.setAlpha(1.0f);
					previous_text.setClickable(true);
					previous_text.setEnabled(true);
					previous_text.setVisibility(View.VISIBLE);
					getpropertydetail(from);

					// A page holds at most 50 rows, so end always exceeds its length here and the
					// next control is greyed and disabled.
					if (Integer.parseInt(end) > ary.length()) {
						next_text.setAlpha(0.5f);
						next_text.setClickable(false);
						next_text.setEnabled(false);
					}
				} else {

					previous_text.setAlpha(1.0f);
					previous_text.setClickable(true);
					previous_text.setEnabled(true);
					previous_text.setVisibility(View.VISIBLE);
					next_text.setAlpha(0.5f);
					next_text.setClickable(false);
					next_text.setEnabled(false);
					Toast.makeText(getApplicationContext(), "No Records",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Shows a full-screen translucent dialog with bed and bath steppers. Plus has no upper bound
	 * and minus stops at 0. For example, plus twice then minus once shows "1 beds". Search stores
	 * both counts as strings in ApplicationGlobal, even when they are 0, then refetches and
	 * closes.
	 */
	public void bedsAndBathsDialog(){

		final Dialog dialog = new Dialog(RealMapActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Inflated without a parent because the dialog becomes its container through
		// setContentView below.
		View rlDialog = getLayoutInflater().inflate(R.layout.custom_dialog_beds, null);

		Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
		rlDialog.startAnimation(slideUp);

		// Counts are reset on every open, so the dialog never starts from an earlier search's
		// values.
		bed_count = 0;
		bath_count = 0;

		search_beds_baths = ((TextView) rlDialog.findViewById(R.id.button1));

		minus = ((TextView) rlDialog.findViewById(R.id.minusText));

		plus = (TextView) rlDialog.findViewById(R.id.plusText);

		_beds = (TextView) rlDialog.findViewById(R.id._beds_text);

		_baths = (TextView) rlDialog.findViewById(R.id._baths_text);

		minus_bath = (TextView) rlDialog.findViewById(R.id.minusText1);

		plus_bath = (TextView) rlDialog.findViewById(R.id.plusText1);

		dialog.setContentView(rlDialog);

		plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				bed_count = bed_count + 1;

				_beds.setText(bed_count + " beds");

			}
		});

		minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Keeps the count at 0 or above. Pressing minus at 0 leaves the label unchanged.
				if (bed_count > 0) {

					bed_count = bed_count - 1;

					_beds.setText(bed_count + " beds");

					}
				}
			});

		minus_bath.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bath_count > 0) {

					bath_count = bath_count - 1;

					_baths.setText(bath_count + " baths");

					}
				}
			});

		plus_bath.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				bath_count = bath_count + 1;

				_baths.setText(bath_count + " baths");
			}
		});

		search_beds_baths.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// These must be written before getpropertydetail, since its worker thread reads
				// them from ApplicationGlobal when building the parameters.
				applicationGlobal.setBathCriteria(String.valueOf(bath_count));
				applicationGlobal.setBedCriteria(String.valueOf(bed_count));

				getpropertydetail(from);

				// Clears the labels and counters after the values have been saved and the fetch
				// started. Resetting earlier would send zeros.
				_beds.setText("");
				_baths.setText("");
				bed_count = 0;

				bath_count = 0;

				dialog.dismiss();
			}
		});

		dialog.show();

		}

	/**
	 * Shows a progress HUD and starts a thread that posts the search parameters and parses the
	 * reply into templstPropertyInfoBean. It then posts a Runnable back to the main thread that
	 * either shows an error or replaces the map markers. Every call starts its own thread. Callers
	 * must set start, end and the ApplicationGlobal criteria before calling.
	 */
	public void getpropertydetail(final String from) {
		Log.v("helooooo", "Sam");
		// Compass and zoom controls are switched on every time a fetch starts.
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(true);

		// The HUD is not cancelable and is dismissed at the end of the posted Runnable, after
		// either the error path or the render path.
		mProgressHUD = ProgressHUD.show(RealMapActivity.this, "Loading...", true,
				false, null);
		// Start Lengthy Operation in Background!

		Thread mThread = new Thread(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				try {

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

					// Cleared at the start of every fetch, so a failure from an earlier fetch does
					// not block this one.
					response_flag = true;

					if (from.equalsIgnoreCase("SearchHomes")) {

						nameValuePairs.add(new BasicNameValuePair("city",
								applicationGlobal.getCityCriteria()));

						nameValuePairs.add(new BasicNameValuePair("state",
								applicationGlobal.getStateCriteria()));

						nameValuePairs.add(new BasicNameValuePair("zip",
								applicationGlobal.getZipCriteria()));
						nameValuePairs.add(new BasicNameValuePair("btnBedrooms",
								applicationGlobal.getBedCriteria()));
						nameValuePairs.add(new BasicNameValuePair("btnBathrooms",
								applicationGlobal.getBathCriteria()));
						// The search-homes branch sends a fixed mile value and zero user
						// coordinates, so the search rests on city, state, zip and the bed/bath
						// criteria.
						nameValuePairs.add(new BasicNameValuePair("mile", "10000"));
						nameValuePairs.add(new BasicNameValuePair("ulat", "0"));
						nameValuePairs.add(new BasicNameValuePair("ulng", "0"));

						nameValuePairs.add(new BasicNameValuePair("sort_option", ""));

						// A type that was never filtered is null and is sent as "all_prop". After
						// a filter search it is the key string built by the search handler.
						if (applicationGlobal.getForclodure_type() == null) {
							nameValuePairs.add(new BasicNameValuePair("property_type", "all_prop"));
						} else {
							nameValuePairs .add(new BasicNameValuePair("property_type", applicationGlobal.getForclodure_type()));
						}

						// The current paging window is sent as given, for example "50" and "100"
						// after one tap on next.
						nameValuePairs.add(new BasicNameValuePair("start", start));
						nameValuePairs.add(new BasicNameValuePair("end", end));
						nameValuePairs.add(new BasicNameValuePair("btnPrice", ""));

						response = JsonParser
								.httpPost(
										URI.create("http://www.homesearch.example/services/realestateexpert/android/search_homes_filter.php?"),
										nameValuePairs);

					} else if (from.equalsIgnoreCase("nearbyHomes")) {

						// Runs the geocoder first. It stores the user coordinates, or the literal
						// fallback values when they are null, and updates state and zip-adjacent
						// criteria before they are read below. City is sent empty in this branch
						// even though the geocoder sets it.
						getAddressFromLatLon(applicationGlobal.getuLat(), applicationGlobal.getuLon());

						nameValuePairs.add(new BasicNameValuePair("city", ""));

						nameValuePairs.add(new BasicNameValuePair("state",
								applicationGlobal.getStateCriteria()));

						nameValuePairs.add(new BasicNameValuePair("zip",
								applicationGlobal.getZipCriteria()));
						nameValuePairs.add(new BasicNameValuePair("btnBedrooms",
								applicationGlobal.getBedCriteria()));
						nameValuePairs.add(new BasicNameValuePair("btnBathrooms",
								applicationGlobal.getBathCriteria()));
						nameValuePairs.add(new BasicNameValuePair("mile", "10000"));

						// Read after getAddressFromLatLon, so this is either the stored user
						// latitude or the fallback literal it wrote.
						nameValuePairs.add(new BasicNameValuePair("ulat",
								applicationGlobal.getuLat()));

						nameValuePairs.add(new BasicNameValuePair("ulng",
								applicationGlobal.getuLon()));

						nameValuePairs.add(new BasicNameValuePair("sort_option", ""));

						if (applicationGlobal.getForclodure_type() == null) {
							nameValuePairs.add(new BasicNameValuePair("property_type",
								"all_prop"));
						} else {
							nameValuePairs.add(new BasicNameValuePair("property_type", applicationGlobal.getForclodure_type()));
						}

						nameValuePairs.add(new BasicNameValuePair("start", start));
						nameValuePairs.add(new BasicNameValuePair("end", end));
						nameValuePairs.add(new BasicNameValuePair("btnPrice", ""));

						response = JsonParser
								.httpPost(
										URI.create("http://www.homesearch.example/services/realestateexpert/android/search_homes_filter.php?"),
										nameValuePairs);
					}

					// Throws if the reply is not a JSON array, which sends control to the catch
					// block and the "No Records Found" alert.
					ary = new JSONArray(response);

					templstPropertyInfoBean = new ArrayList<PropertyInfoBean>();

					// Every key read below must be present in every row. getString throws on a
					// missing key, which aborts the whole page into the error path even though ary
					// is already assigned.
					for (int i = 0; i < ary.length(); i++) {

						JSONObject obj = ary.getJSONObject(i);

						PropertyInfoBean pinfoBean = new PropertyInfoBean();

						pinfoBean.setAddedOn(obj.getString("AddedOn"));
						pinfoBean.setAddress(obj.getString("address"));
						pinfoBean.setBath(obj.getString("bath"));
						pinfoBean.setBed(obj.getString("bed"));
						pinfoBean.setCityName(obj.getString("cityname"));
						pinfoBean.setCountyId(obj.getString("countyid"));
						pinfoBean.setDatelisted(obj.getString("datelisted"));
						pinfoBean.setDb_id(obj.getString("db_id"));
						pinfoBean.setForeclosureType(obj
								.getString("ForeclosureType"));
						pinfoBean.setImageName(obj.getString("imagename"));
						pinfoBean.setLattitude(obj.getString("lattitude"));
						pinfoBean.setLongitude(obj.getString("longitude"));

						pinfoBean.setPrice(obj.getString("price"));

						pinfoBean.setPriceAnnotation(obj
								.getString("priceannotation"));

						pinfoBean.setRecord_No(obj.getString("recordNo"));
						pinfoBean.setSourceId(obj.getString("source_id"));
						pinfoBean.setStateId(obj.getString("stateid"));
						pinfoBean.setZip(obj.getString("zip"));

						pinfoBean.setType(obj.getString("type"));

						templstPropertyInfoBean.add(pinfoBean);

						}

				} catch (Exception e) {

					// Any failure in the request or parsing only flips the flag. The finally block
					// still posts the UI update, so the HUD is always dismissed.
					e.printStackTrace();

					response_flag = false;
				}

				finally {
					// Set Data
					mHandler.post(new Runnable() {

						@SuppressLint("NewApi")
						@Override
						public void run() {

							try {

								if (!response_flag) {

									// The error alert cannot be cancelled, and its OK button
									// closes this activity.
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RealMapActivity.this);

										alertDialogBuilder.setTitle("Message");
										// set dialog message
										alertDialogBuilder
												.setMessage("No Records Found")
												.setCancelable(false)
												.setPositiveButton("OK",new DialogInterface.OnClickListener() {

															public void onClick(
																	DialogInterface dialog,int id) {
																finish();
															}
														});

										AlertDialog alertDialog = alertDialogBuilder
												.create();
										// show alert
										alertDialog.show();

										} else {
											// Adding a marker for each property, in place of the last fetch's
											googleMap.clear();
											// An empty page shows a toast and closes the activity
											// one second later instead of leaving an empty map.
											if (templstPropertyInfoBean.size() > 0) {
												for (int i = 0; i < templstPropertyInfoBean.size(); i++) {

												PropertyInfoBean propertyInfoBeanObj = templstPropertyInfoBean.get(i);

												String lat = propertyInfoBeanObj.getLattitude();

												String lon = propertyInfoBeanObj.getLongitude();

												// parseDouble throws on a malformed coordinate. The
												// catch below then shows a toast and closes the
												// activity, and markers already added for earlier
												// rows remain.
												double mlat = Double.parseDouble(lat);

												double mlon = Double.parseDouble(lon);
												
												
												// The marker background depends on the property's
												// foreclosure type.
												int drawableID = ShortUtilities.getDrawableId(propertyInfoBeanObj.getForeclosureType());

												String price = propertyInfoBeanObj.getPriceAnnotation();

												// Prices containing M are reformatted by the length
												// of the annotation. For example, "1250M" (length 5)
												// becomes "12.5M", "125M" (length 4) becomes "1.2M",
												// and "15M" falls to the last case, first character
												// plus "." plus the rest, giving "1.5M".
												if (price.contains("M")) {

												if (propertyInfoBeanObj .getPriceAnnotation().length() == 5) {

												String priceLabel = price.substring(0,2) + "." + price.substring(2, 3) + "M";

												marker = writeOnDrawable(drawableID, priceLabel);

													} else if (propertyInfoBeanObj.getPriceAnnotation().length() == 4) {

														String priceLabel = price.substring(0, 1) + "." + price.substring(1, 2)+ "M";

														marker = writeOnDrawable(drawableID,priceLabel);

														} else {

															String priceLabel = price.substring(0, 1)+ "."+ price.substring(1,propertyInfoBeanObj.getPriceAnnotation().length());

															marker = writeOnDrawable(drawableID, priceLabel);

														}

														} else {

															// An annotation without M is drawn unchanged,
															// whichever of the branches below is taken.
															if (ShortUtilities.NA) {

																if (drawableID != R.drawable.grey_map_icon) {
																	
																	marker = writeOnDrawable( drawableID, propertyInfoBeanObj.getPriceAnnotation());

																} else {

																	marker = writeOnDrawable( drawableID,propertyInfoBeanObj.getPriceAnnotation());

																	}

																	} else {

																		marker = writeOnDrawable(drawableID,propertyInfoBeanObj.getPriceAnnotation());

																									}

																									}

																// When from is "NearBy", the label is rebuilt with
																// the same rules and an extra marker is added at the
																// stored user coordinates. It reuses the loop index
																// in its title, so tapping its info window opens the
																// same property.
																if (from.equalsIgnoreCase("NearBy")) {

																	String pricenear = propertyInfoBeanObj.getPriceAnnotation();

																	if (price.contains("M")) {

																		if (propertyInfoBeanObj .getPriceAnnotation().length() == 5) {

																	String priceLabel = pricenear.substring(0, 2) + "."+ pricenear.substring(2, 3) + "M";

																	marker = writeOnDrawable(drawableID,priceLabel);

																	} else if (propertyInfoBeanObj .getPriceAnnotation().length() == 4) {

																	String priceLabel = pricenear.substring(0,1) + "."+ pricenear.substring(1, 2) + "M";

																	marker = writeOnDrawable(drawableID,priceLabel);

																	} else {

																	String priceLabel = pricenear.substring(0, 1)+ "."+ pricenear.substring(1,propertyInfoBeanObj.getPriceAnnotation().length());

																	marker = writeOnDrawable(drawableID,priceLabel);

																										}

																										} else {

																											marker = writeOnDrawable(
																											drawableID,propertyInfoBeanObj.getPriceAnnotation());

																																}

																										double currentLat = Double.parseDouble(applicationGlobal.getuLat());

																										double currentLon = Double.parseDouble(applicationGlobal.getuLon());

																										googleMap.addMarker(

																											new MarkerOptions().position(new LatLng(currentLat,currentLon)).title( i+ " Address : "+ propertyInfoBeanObj .getAddress())
																												.snippet(" Price      : "+ propertyInfoBeanObj.getPrice()+" Bed        : "+ propertyInfoBeanObj.getBed()+ " Bath       : "+ propertyInfoBeanObj.getBath())
																												.icon(BitmapDescriptorFactory .fromBitmap(marker)));
																				}

																			// The title starts with the loop index i, which the
																			// info-window click handler parses back out. The
																			// snippet puts price, beds and baths on separate
																			// lines.
																			googleMap.addMarker(
																				new MarkerOptions().position(new LatLng(mlat, mlon)).title(i + " Address : "+ propertyInfoBeanObj.getAddress())
																					.snippet(" Price      : "+ propertyInfoBeanObj.getPrice()+ "\n Bed        : "+ propertyInfoBeanObj.getBed()+ "\n Bath       : "+ propertyInfoBeanObj.getBath())
																					.icon(BitmapDescriptorFactory.fromBitmap(marker)));

																				// The camera moves to each marker in turn, so it
																				// ends on the last property in the page. Zoom is 14
																				// when from is "NearBy" and 10 otherwise.
																				if (from.equalsIgnoreCase("NearBy")) {
																					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mlat, mlon), 14));

																				} else {

																					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mlat, mlon), 10));
																			}

																				// Custom info window and its click handler
																				googleMap.setInfoWindowAdapter(new MyInfoAdapter(RealMapActivity.this, templstPropertyInfoBean,propertyInfoBeanObj));

																				// The adapter and this listener are replaced on
																				// every iteration, so the ones set for the last
																				// property stay in effect. This listener opens the
																				// detail screen for whichever marker was tapped.
																				googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

																						@Override
																						public void onInfoWindowClick(
																							Marker marker) {

																							// The marker title starts with the property's index in
																							// templstPropertyInfoBean, e.g. "7 Address : ..." gives 7.
																							int picindex = Integer.parseInt(marker.getTitle().split("Address")[0].trim());

																							Intent intentObj = new Intent( RealMapActivity.this, RealExpertSearchHomesImage.class);

																							// The whole page is passed, so the detail screen can
																							// move between properties starting at the given
																							// position.
																							intentObj.putParcelableArrayListExtra("propertyObj",templstPropertyInfoBean);

																							intentObj.putExtra("from", "MapView");

																							// An index at or past the list size is wrapped with
																							// modulo; a title's index never is.
																							intentObj.putExtra("position", (picindex) >= templstPropertyInfoBean.size() ? (picindex) % templstPropertyInfoBean.size(): picindex);

																							Log.v("Index is",String.valueOf(picindex));

																							startActivity(intentObj);

																					}
																				});

																						}

																				} else {
																					// Same exit as an empty reply: a toast, then the
																					// activity closes after one second.
																					ShortUtilities.showToast(mContext,"No Records Found", Toast.LENGTH_LONG);

																					mHandler.postDelayed(new Runnable() {

																					@Override
																					public void run() {

																						finish();

																					}
																				}, 1000);

																						}

																					}

																					}
																					catch (Exception e) {
																					// Any exception while drawing, such as a bad
																					// coordinate or a short price string, ends in the
																					// same toast-and-close path.
																					ShortUtilities.showToast(mContext,	"No Records Found", Toast.LENGTH_LONG);

																			mHandler.postDelayed(new Runnable() {

																						@Override
																						public void run() {

																							finish();

																									}
																								}, 1000);

																									}

																							// Reached after both the success path and the catch
																							// path, so the HUD from the start of the fetch is
																							// closed either way.
																							if (mProgressHUD.isShowing()) {
																							mProgressHUD.dismiss();
																								}}});}}});

																							mThread.start();
																							}

																							private void getAddressFromLatLon(String lat,String lon) {

																							try {
																									// The passed coordinates become the user location; a fixed one stands in while none is known
																									applicationGlobal.setuLat(lat != null ? lat : "34.169766");

																									applicationGlobal.setuLon(lon != null ? lon : "-118.956374");

																									// Asks for at most one result, and parses the stored
																									// strings back to doubles; a non-numeric value
																									// throws and is only logged.
																									List<Address> addresses = geocoder.getFromLocation(Double	.parseDouble(applicationGlobal.getuLat()),Double.parseDouble(applicationGlobal.getuLon()), 1);

																									// With no result, city and state are cleared to
																									// empty strings, so the request then searches
																									// without them.
																									if (addresses.size() > 0) {
																									Iterator<Address> iter = addresses.iterator();

																									if (iter.hasNext()) {
																									Address address = iter.next();

																									if (address.getLocality() != null) {
																										locality = address.getLocality();

																										applicationGlobal.setCityCriteria(locality);

																										Log.v("locality", locality);

																									} else if (address.getSubLocality() != null) {
																											locality = address.getSubLocality();

																											applicationGlobal.setCityCriteria(locality);

																											}

																									else {

																									String cityName = addresses.get(0).getAddressLine(1);

																										if (cityName != null) {

																											StringTokenizer tokens = new StringTokenizer(cityName,",");

																												cityName = tokens.nextToken();

																												applicationGlobal.setCityCriteria(cityName);

																												Log.v("cityNAme", cityName);
																											}

																											}

																											if (address.getAdminArea() != null) {
																										String adminArea = address.getAdminArea();

																							applicationGlobal.setStateCriteria(adminArea);

																											Log.v("stateName", adminArea);

																											} else if (address.getSubAdminArea() != null) {
																											String adminArea = address.getSubAdminArea();

																										applicationGlobal.setStateCriteria(adminArea);

																												Log.v("stateName", adminArea);

																													}

																													else {
																											String stateName= addresses.get(0).getAddressLine(1);

																									if (stateName != null) {
																													
																													
																												// The first token is skipped and the second taken. A
																												// line with a single word makes nextToken throw,
																												// which is caught and logged, and the state
																												// criterion keeps its earlier value.
																												StringTokenizer tokens = new StringTokenizer(stateName," ");
																												tokens.nextToken();
																												stateName = tokens.nextToken();
																												
																												applicationGlobal.setStateCriteria(stateName);

																												Log.v("StateName", stateName);

																													}

																												}
																										}
																									} else {
																									applicationGlobal.setCityCriteria("");
																									applicationGlobal.setStateCriteria("");
																										}

																									} catch (Exception e) {
																									// Failures are only logged. The fetch continues with
																									// whatever city and state the criteria already held.
																									android.util.Log.e("LocateMe","Could not get Geocoder data",e);

																									}

																									}

																									/**
																									 * Checks which location providers are enabled and
																									 * listens to GPS if it is on, otherwise to network.
																									 * When neither is on, it shows an alert whose
																									 * buttons reach this activity's empty onClick, so
																									 * they only close it.
																									 */
																									private void ActivateCurrentLocationServices() {

																									locManager = (LocationManager) this
																									.getSystemService(Context.LOCATION_SERVICE);

																									// exceptions will be thrown if
																									// provider is not permitted.
																									try {
																									gps_enabled = locManager
																							.isProviderEnabled(LocationManager.GPS_PROVIDER);
																						network_enabled = locManager
																								.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
																							} catch (Exception ex) {
																							if (ex != null)
																						Log.i(System.class.getName(),ex.getMessage());
																							}

																									// don't start listeners if no provider is
																										// enabled
																									if (!gps_enabled && !network_enabled) {
																									AlertDialog.Builder builder = new AlertDialog.Builder(this);

																										builder.setTitle("Attention!");

																										builder.setMessage("Sorry, location is not determined. Please enable location providers");

																										builder.setPositiveButton("OK", this);

																										builder.setNeutralButton("Cancel", this);

																										builder.create().show();
																										} else if (gps_enabled) {
																										// A minimum time and distance of 0 request every
																										// update the provider produces, until the listener
																										// is removed after the first usable fix.
																										locManager.requestLocationUpdates(
																										LocationManager.GPS_PROVIDER, 0, 0, locListener);
																										} else if (network_enabled) {

																										locManager.requestLocationUpdates(
																										LocationManager.NETWORK_PROVIDER, 0, 0,
																										locListener);

																										}

																									}

																									/**
																									 * Ignores the status and provider callbacks. On each
																									 * location update it uses the map's own my-location
																									 * value, not the loc argument; while that is null
																									 * nothing is stored and updates continue.
																									 */
																									class MyLocationListener implements
																									LocationListener {

																									@Override
																									public void onStatusChanged(
																										String provider, int status,Bundle extras) {
																									}

																									@Override
																									public void onProviderEnabled(
																									String provider) {
																									}

																									@Override
																									public void onProviderDisabled(
																									String provider) {
																									}

																									@Override
																									public void onLocationChanged(
																									Location loc) {

																								Location location = googleMap.getMyLocation();

																								if (location != null) {

																								// Stops updates before storing, so one fix leads to
																								// a single refetch rather than one per update.
																								locManager.removeUpdates(locListener);

																								applicationGlobal.setuLat(String.valueOf( location.getLatitude()));
																								applicationGlobal.setuLon(String.valueOf( location.getLongitude()));

																								String clat = String.valueOf(location.getLatitude());
																								String clong = String.valueOf(location.getLongitude());

																								Log.v("clat is", clat);
																								Log.v("clat is", clong);

																							// Refetches with the new coordinates, using the same
																							// from value as the original search.
																							getpropertydetail(from);

																								}
																								}

																									}

																									/**
																									 * Draws a price label onto a copy of a drawable and
																									 * returns the copy for use as a marker icon. Text is
																									 * black and anti-aliased, sized from the textsize
																									 * dimension, with a half-transparent shadow offset
																									 * by 2 pixels and blurred by 4.
																									 */
																									public Bitmap writeOnDrawable(

																							int drawableId, String text) {
																								// decodeResource returns an immutable bitmap and
																								// Canvas needs a mutable one, so an ARGB_8888 copy
																								// is drawn on and the resource bitmap is left
																								// unchanged.
																								Bitmap bm = BitmapFactory.decodeResource(getResources(),drawableId).copy(Bitmap.Config.ARGB_8888, true);
	
																							Typeface tf = Typeface.create(text, Typeface.BOLD);
																							Paint paint = new Paint();
																							paint.setTypeface(tf);
																							paint.setColor(Color.BLACK);
																							paint.setStrokeMiter(5);
																							paint.setTextSize(getResources().getDimension(R.dimen.textsize));
																							paint.setStrokeWidth(17);
																							paint.setShadowLayer(4, 2, 2, 0x80000000);
																							paint.setAntiAlias(true);
																							Canvas canvas = new Canvas(bm);
																							// Text starts one sixth across and its baseline sits
																							// nine tenths down, using integer division. For
																							// example, a 60x80 bitmap gives x 10 and y 72.
																							canvas.drawText(text, bm.getWidth()/6, bm.getHeight() *9/ 10,paint);
																								return bm;
																								}

																								/**
																								 * Receives both buttons of the provider alert in
																								 * ActivateCurrentLocationServices. It does nothing,
																								 * so either button only closes that dialog.
																								 */
																								@Override
																								public void onClick(
																								DialogInterface dialog, int which) {

																								}

																								}
