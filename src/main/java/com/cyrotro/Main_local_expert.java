/*
 * Lets the user look up a realtor or a lender for a county. Each side has a state label, a county
 * label and a search label. Tapping a state label fetches the state list once on a worker thread
 * and shows it in a dialog. Tapping a county label posts that side's state name and lists the
 * counties that come back. Search posts the stored county id with the expert type and opens
 * RealEstateExpertActivity with the parsed profile. lenderFlag, set by each tap before its fetch
 * starts, decides which side a dialog pick writes to, and every worker thread hands its result
 * back through mHandler, where the dialogs are built.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cyrotro_entities.CountyInfoBean;
import com.example.cyrotro_entities.StateInfoBean;
import com.example.cyrotro_entities.UserProfileInfo;
import com.example.realstateexpert_server.JsonParser;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.ShortConstant;
import com.example.cyrotro_utilities.ShortUtilities;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Main_local_expert extends Activity {

	/**
	 * The list dialog most recently built by a state or county fetch; each fetch replaces it, and
	 * its item click dismisses it through this field.
	 */
	Dialog dialog;
	/**
	 * State names in the order the server sent them, built once and reused as the data of every
	 * state dialog's adapter.
	 */
	ArrayList<String> stateNames;
	/**
	 * County names of the last fetch, kept index-aligned with lstCountyInfoBean so that a dialog
	 * position maps straight to its county id.
	 */
	ArrayList<String> countyName;
	/**
	 * Profiles parsed by the last search; set to null when a search starts and read by the posted
	 * block to choose between opening the profile screen and a toast.
	 */
	private ArrayList<UserProfileInfo> lstUserProfileInfo;
	private List<CountyInfoBean> lstCountyInfoBean;
	private List<StateInfoBean> lstStateInfoBean;

	/**
	 * Created in onCreate on the main thread, so blocks posted to it from the worker threads run
	 * on the main thread.
	 */
	private Handler mHandler;
	private Context mContext;

	/**
	 * Which side a state or county pick belongs to: true for lender, false for realtor. Tap
	 * listeners set it before a fetch, and both the worker thread and the dialog's item click read
	 * it.
	 */
	boolean lenderFlag = false;

	/**
	 * Sent as the statename parameter of the state request and returned by getStatesList.
	 */
	private String stateName = null;
	private String countyID = null;
	/**
	 * Message of the last failed check, shown by the tap listeners in a long toast.
	 */
	private String validationError = "";
	/**
	 * Either realtor or lender, set by a search listener just before getExpertInfo; it chooses
	 * which county id is sent and is passed on to the profile screen.
	 */
	private String userType = "";
	ApplicationGlobal applicationGlobal;
	TextView lenderCounty;
	TextView realtorCounty;
	TextView stateLender;
	TextView stateRealtor;

	/**
	 * Index of the last county tapped in the county dialog.
	 */
	int pos;
	/** The county id picked for each kind of expert, which getExpertInfo sends. */
	String realtorCountyId, lenderCountyId;
     /**
      * Set to 1 by the realtor state listener once its check passes; RelatorVisible reads it so
      * the realtor county picker opens only after that.
      */
     private int realtorStatePickerOpened;
     /**
      * Set to 1 when a lender county is picked from the county dialog; LenderClick reads it.
      */
     private int lenderCountyPicked;
     /**
      * Written by RelatorVisible while it works out its result.
      */
     boolean visib;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_local_expert);

		mContext = this;
		mHandler = new Handler();
		((TextView) findViewById(R.id.tv_app_tagline))
				.setText("Local Expert");
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		applicationGlobal = (ApplicationGlobal) getApplicationContext();

	
				stateLender = (TextView) findViewById(R.id.tv_lender_state);
				lenderCounty = (TextView) findViewById(R.id.tv_lender_county);
				stateRealtor = (TextView) findViewById(R.id.tv_relator_state);
				realtorCounty = (TextView) findViewById(R.id.tv_relator_county);
				
				// Both gates start at 0 on each creation, so the realtor county picker needs a
				// realtor state tap first.
				this.realtorStatePickerOpened=0;
				this.lenderCountyPicked= 0;

				stateRealtor.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						
						// Only a non-empty realtor state label opens the gate; lenderFlag false
						// routes the picked state to stateRealtor.
						if(checkValidity())
						{
							
							realtorStatePickerOpened=1;
							lenderFlag = false;
							getStatesList();
						}
						else
						{
							ShortUtilities.showToast(mContext,validationError, Toast.LENGTH_LONG);
						}
						
					}
				});

				/**
				 * ON CLICK LISTENER FOR THE LENDER STATE
				 */

				stateLender.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						
						// Set before the check runs, so the flag is already true even when the
						// check fails and only the toast shows.
						lenderFlag = true;

						if(checkValidityLender())
						{
							getStatesList();
						}
						else
						{
							ShortUtilities.showToast(mContext,validationError, Toast.LENGTH_LONG);
						}
						
					}
				});

				/**
				 * ON CLICK LISTENER FOR THE REALTOR COUNTY
				 */
				realtorCounty.setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						if(checkValidity())
						{
							// Needs a non-empty state label and an earlier realtor state tap;
							// otherwise the toast asks for a state first.
							if(RelatorVisible())
							
							{
								lenderFlag = false;
								getCounty();
							}
							else
							{
								Toast.makeText(mContext, "Select State first", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							ShortUtilities.showToast(mContext, validationError, Toast.LENGTH_LONG);
						}
					}
				});

				/**
				 * ON CLICK LISTENER FOR THE LENDER COUNTY
				 */

				lenderCounty.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v) 
					{
						
						if(checkValidityLender())
						{
							// The lender county picker has no opened-picker gate; only the state
							// label check applies before the fetch.
							lenderFlag = true;
							
							getCounty();
						}
						else
						{
							ShortUtilities.showToast(mContext, validationError, Toast.LENGTH_LONG);
						}
					}
				});

				((TextView) findViewById(R.id.tv_relator_search)).setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						// Both realtor labels get their prompt text before the checks, so the
						// checks read that prompt text; the search sends realtorCountyId from the
						// last realtor county pick.
						realtorCounty.setText("For County click here!");
						stateRealtor.setText("For State click here!");
						if(checkValidity())
						{
							if((realtorCounty.getText().toString().equalsIgnoreCase("")))
							{
								ShortUtilities.showToast(Main_local_expert.this, "Please select county", Toast.LENGTH_SHORT);
							}
							else
							{
								userType = "realtor";
								getExpertInfo();
							}
						}
						else
						{
							ShortUtilities.showToast(mContext,validationError, Toast.LENGTH_LONG);
						}
					}
				});
				
				((TextView) findViewById(R.id.tv_lender_search)).setOnClickListener(new View.OnClickListener() 
				{

					@Override
					public void onClick(View v) 
					{
						if(checkValidityLender())
						{
							if((lenderCounty.getText().toString().equalsIgnoreCase("")))
							{
								validationError="Please Select County ";
								ShortUtilities.showToast(mContext,validationError, Toast.LENGTH_LONG);
									}
							else
							{

							// On the lender side the labels are reset only after the checks pass,
							// and lenderCountyId from the last lender pick is sent.
							lenderCounty.setText("For County click here!");
								stateLender.setText("For State click here!");
							userType="lender";
							getExpertInfo();
							}
						}
						else
						{
							ShortUtilities.showToast(mContext,validationError, Toast.LENGTH_LONG);
						}
							
								
								
					}
				});
				
			}

	/**
	 * get user profile information of the experts in the selected county
	 **/
	protected void getExpertInfo() {
		// When offline, the network dialog is shown and no request is made.
		if (!ShortUtilities.isOnline(mContext)) {
			ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
			return;
		}
		// The request runs off the main thread; the result reaches the screen only through the
		// block posted in finally, which runs on success and failure alike.
		Thread mThread = new Thread(new Runnable() {
			public void run() {
				try {
					// A failed search leaves no profiles from the one before.
					lstUserProfileInfo = null;
					JSONObject json = null;
					List<NameValuePair> parameters = new ArrayList<NameValuePair>(
							1);
							// The county picked for this kind of expert; none picked is sent empty.
							parameters.add(new BasicNameValuePair("county_id", userType.equals("lender") ? lenderCountyId : realtorCountyId));
							parameters.add(new BasicNameValuePair("usertype",userType));
					// Blocking POST of county_id and usertype; the reply is read as one JSON
					// object holding a single profile's fields.
					String response = JsonParser.httpPost(URI
							.create("http://www.listing-api.example/services/realestateexpert/android/usertype.php?"),
							parameters);
					Log.d("expertinfo", response);
					json = new JSONObject(response);
					UserProfileInfo mUserProfileInfo;
					lstUserProfileInfo = new ArrayList<UserProfileInfo>();
					// The answer is one expert's profile; {} holds none.
					for (int i = 0; i < Math.min(json.length(), 1); i++) {
						mUserProfileInfo = new UserProfileInfo();
						// getString throws when a key is missing, and the catch then leaves
						// lstUserProfileInfo empty. For example, a reply with userId but no
						// countyId gives an empty list and the toast.
						mUserProfileInfo.setCountyId(json.getString("countyId"));
						mUserProfileInfo.setUserId(json.getString("userId"));
						mUserProfileInfo.setUserName(json
								.getString("userName"));
						mUserProfileInfo.setCompanyName(json
								.getString("companyName"));
						mUserProfileInfo.setPhone(json
								.getString("phone"));
						mUserProfileInfo.setEmail(json
								.getString("email"));
						mUserProfileInfo.setWeb(json
								.getString("web"));
						mUserProfileInfo.setSlogan(json
								.getString("slogan"));
						mUserProfileInfo.setImagePath(json
								.getString("imagePath"));
						mUserProfileInfo.setLogoPath(json
								.getString("logoPath"));
						mUserProfileInfo.setUserType(json
								.getString("user_type"));
						lstUserProfileInfo.add(mUserProfileInfo);
					}

				} catch (Exception e) {
					if (e != null) {
						Log.i("Exception", e.toString());
					}
				} finally {
					mHandler.post(new Runnable() {
						public void run() {

							// The list is null when the request or the JSON parse failed before it
							// was created. It is empty when the object had no fields or a field
							// was missing. In both cases the toast shows.
							if (lstUserProfileInfo != null
									&& lstUserProfileInfo.size() > 0) {
								
								
								
								// putParcelableArrayListExtra needs UserProfileInfo to be
								// Parcelable; the profile screen reads the list and the type under
								// these same keys.
								Intent i = new Intent(Main_local_expert.this,RealEstateExpertActivity.class);
								i.putParcelableArrayListExtra("lstuserinfo",
										lstUserProfileInfo);
								i.putExtra("usertype", userType);
								startActivity(i);
							} else {
								Toast.makeText(mContext,
										"Sorry No Record found",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		mThread.start();
	}

	/**
	 * Fetch the counties of the selected state and show them in a list.
	 */
	protected String getCounty() {
		// When offline, the network dialog shows and the current countyID is returned without a
		// fetch.
		if (!ShortUtilities.isOnline(mContext)) {
			ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
			return countyID;
		}

		Thread mThread = new Thread(new Runnable() {
			public void run() {
				try {
					// A failed fetch shows no counties of the state before.
					lstCountyInfoBean = null;
					JSONObject json = null;
					List<NameValuePair> parameters = new ArrayList<NameValuePair>(
							1);
					// The two branches differ only in which state label is sent as statename; each
					// reply is a JSON array of objects holding county_id and county_name.
					if(lenderFlag)
					{
					parameters.add(new BasicNameValuePair("statename",stateLender.getText().toString()));
					String response = JsonParser.httpPost(URI
							.create("http://www.listing-api.example/services/realestateexpert/android/counties.php?"),
											parameters);
								Log.d("getCountryList", response);
								JSONArray jarray = new JSONArray(response);
		                        System.out.println("Responsekun"+response);
								lstCountyInfoBean = new ArrayList<CountyInfoBean>();
								for (int i = 0; i < jarray.length(); i++) {
									json = jarray.getJSONObject(i);
									CountyInfoBean mCountyInfoBean = new CountyInfoBean();
									mCountyInfoBean.setCounty_id(json
											.getString("county_id"));

									mCountyInfoBean.setCounty_name(json
											.getString("county_name"));
									lstCountyInfoBean.add(mCountyInfoBean);
								}
								// Built in the same order as lstCountyInfoBean, so position 2 in
								// the dialog is the county of lstCountyInfoBean.get(2).
								countyName = new ArrayList<String>();
								for (int i = 0; i < lstCountyInfoBean.size(); i++) {
									countyName.add(lstCountyInfoBean.get(i).getCounty_name());
								}
					}
					else
					{
						parameters.add(new BasicNameValuePair("statename",stateRealtor.getText().toString()));
					String response = JsonParser.httpPost(URI
							.create("http://www.listing-api.example/services/realestateexpert/android/counties.php?"),parameters);
					Log.d("getCountryList", response);
					JSONArray jarray = new JSONArray(response);
                    System.out.println("Responsekun"+response);
					lstCountyInfoBean = new ArrayList<CountyInfoBean>();
					for (int i = 0; i < jarray.length(); i++) {
						json = jarray.getJSONObject(i);
						CountyInfoBean mCountyInfoBean = new CountyInfoBean();
						mCountyInfoBean.setCounty_id(json
								.getString("county_id"));

						mCountyInfoBean.setCounty_name(json
								.getString("county_name"));
						lstCountyInfoBean.add(mCountyInfoBean);
					}
					countyName = new ArrayList<String>();
					for (int i = 0; i < lstCountyInfoBean.size(); i++) {
						countyName.add(lstCountyInfoBean.get(i).getCounty_name());
					}

					}
				} 
				catch (Exception e)
				{
					// Errors are only printed; the posted block decides what the user sees from
					// the state of the fields.
					e.printStackTrace();
				} 
				finally 
				{
					mHandler.post(new Runnable() {
						public void run() {
							
							// This is null until a county response for this fetch has been parsed.
							if (lstCountyInfoBean != null) {

								// countyName stays null until a fetch has built it, and then the
								// user is told to pick a state.
								if (countyName == null) {
									Toast.makeText(mContext,
											"Select State First",
											Toast.LENGTH_SHORT).show();
								} else {
									
									
									// Each fetch builds a new dialog into the shared dialog field,
									// with a plain text row per county name.
									dialog = new Dialog(Main_local_expert.this);
									dialog.setContentView(R.layout.custom_listview_county);
									dialog.setTitle("County");
									final ListView lv = (ListView) dialog.findViewById(R.id.lv);
									final ArrayAdapter<String> adapter =new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, countyName); 
									lv.setAdapter(adapter);
									    dialog.show();
									    
									    lv.setOnItemClickListener(new AdapterView.OnItemClickListener()

									    {

									    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
									    	
									        {  
									    		
									    		// The picked index and county id are stored first so that
									    		// the later expert search uses this county.
									    		pos=position;
									    		
									    		ShortUtilities.dissmisDialog(mContext);
									            @SuppressWarnings("unchecked")
												ArrayAdapter<String> arrayAdapter = (ArrayAdapter<String>) lv.getAdapter();  
									            String item = arrayAdapter.getItem(position);  
									            Toast.makeText(getApplicationContext(), item, Toast.LENGTH_SHORT).show();  
									            
									            // A lender pick stores the id and label, sets
									            // lenderCountyPicked, and puts lenderFlag back to
									            // false. A realtor pick only stores the id and
									            // label.
									            if (lenderFlag)
												{
													lenderCountyPicked=1;
													lenderCountyId = lstCountyInfoBean.get(position).getCounty_id();
									    	    lenderCounty.setText(item);
													lenderFlag = false;
									            }
												else 
												{
													realtorCountyId = lstCountyInfoBean.get(position).getCounty_id();
													realtorCounty.setText(item);
									            }
									            
												dialog.dismiss();
									        }  
									    });



								}
							} else {
								ShortUtilities.showToast(mContext,
										"No Data Found", 0);
							}
						}
					});
				}
			}

		});

		mThread.start();

		// Returns at once, before the worker finishes; the picked county reaches realtorCountyId
		// or lenderCountyId only through the dialog's item click.
		return countyID;
	}



	/**
	 * Get the states list
	 */

	protected String getStatesList() {
		// When offline, the network dialog shows and stateName is returned without a fetch.
		if (!ShortUtilities.isOnline(mContext)) {
			ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
			return stateName;
		}
		// The please-wait dialog is created through onCreateDialog and dismissed in the posted
		// block through ShortUtilities.dissmisDialog.
		showDialog(ShortConstant.PLEASE_WAIT);
		// Builds the list on a worker thread; the posted block dismisses the please-wait dialog
		// and shows the states.
		Thread mThread = new Thread(new Runnable() {
			public void run() {
				try {

					JSONObject json = null;
					List<NameValuePair> parameters = new ArrayList<NameValuePair>(
							1);
					parameters.add(new BasicNameValuePair("statename",
							stateName));
					// States are fetched only while no list is cached. Later calls reuse
					// lstStateInfoBean and stateNames for the life of the activity.
					if ((lstStateInfoBean == null)
							|| (lstStateInfoBean.size() == 0)) {
						// One blocking POST; the reply is a JSON array of objects, each holding
						// state_name.
						String response = JsonParser
								.httpPost(URI.create("http://www.state-api.example/services/foreclosurerealestate/realestate_state.php"), parameters);
						Log.d("statelist", response);
						JSONArray jarray = new JSONArray(response);
						lstStateInfoBean = new ArrayList<StateInfoBean>();
						for (int i = 0; i < jarray.length(); i++) {
							json = jarray.getJSONObject(i);
							StateInfoBean mStateInfoBean = new StateInfoBean();
							mStateInfoBean.setState_name(json
									.getString("state_name"));
							lstStateInfoBean.add(mStateInfoBean);
						}

						// Built only after every object has parsed, so a parse failure leaves
						// stateNames as it was, which is null on the first attempt.
						stateNames = new ArrayList<String>();

						for (int i = 0; i < lstStateInfoBean.size(); i++) {
							stateNames.add(lstStateInfoBean.get(i).getState_name());
						}

					}
				} catch (Exception e) {
					// Errors are only printed; the posted block shows the network dialog when no
					// names exist.
					e.printStackTrace();
				} finally {
					// The state dialog is built once a fetch has succeeded.
					mHandler.post(new Runnable() {
						public void run() {

							ShortUtilities.dissmisDialog(mContext);
							// A failed fetch leaves no names: the network dialog shows in place of the list.
							if (stateNames == null) {
								ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
								return;
							}
								
								dialog = new Dialog(Main_local_expert.this);
								dialog.setContentView(R.layout.custom_listview_county);
							    dialog.setTitle("State");
							    final ListView lv = (ListView) dialog.findViewById(R.id.lv);
							    final ArrayAdapter<String> adapter =new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, stateNames); 
								lv.setAdapter(adapter);
								    				    				
								
								// Cancelable, so the back key closes the list with no pick, and
								// the labels and lenderFlag keep their values.
								dialog.setCancelable(true);
								    dialog.show();
								    
								    
								    
								    
								    lv.setOnItemClickListener(new AdapterView.OnItemClickListener()

								    {

								    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
								        {
								    		ShortUtilities.dissmisDialog(mContext);
								            @SuppressWarnings("unchecked")
											ArrayAdapter<String> arrayAdapter = (ArrayAdapter<String>) lv.getAdapter();  
								            String item = arrayAdapter.getItem(position);  
								            Toast.makeText(getApplicationContext(), item, Toast.LENGTH_SHORT).show();  
								            // Picking a state does not clear the county id stored
								            // for that side, so a later search still sends the
								            // earlier county.
								            if (lenderFlag)
											{
												stateLender.setText(item);
												lenderFlag = false;
								            }
											else 
											{
												stateRealtor.setText(item);
								            }
											
											dialog.dismiss();
								        }  
								    });




								
								
								
							

						}
						
					});
				}
				
			}
		});

		mThread.start();

		// Returns stateName at once; the chosen state reaches a label only through the dialog's
		// item click.
		return stateName;
	}
	
	/**
	 * True unless the realtor state label is empty; on failure it also sets validationError for
	 * the caller's toast.
	 */
	public boolean checkValidity()
	{
		boolean check=true;
		
	
		
		if (stateRealtor.getText().toString().equalsIgnoreCase(""))
		{
			validationError="Please fill State criteria";
			check=false;
		}

		return check;
	}
	
	
	/**
	 * The same test as checkValidity, applied to the lender state label.
	 */
	public boolean checkValidityLender()
	{
		boolean check=true;
		
	
		
		if (stateLender.getText().toString().equalsIgnoreCase(""))
		{
			validationError="Please fill State criteria";
			check=false;
		}

		return check;
	}
	
	
	/**
	 * Every showDialog id is routed to ShortUtilities.CreateDialog. Written in the one-argument form,
	 * which the two-argument one hands on to and which Robolectric's showDialog calls directly.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return ShortUtilities.CreateDialog(id, mContext);
	}

	/**
	 * True only after the realtor state picker has been opened, meaning realtorStatePickerOpened is 1.
	 */
	private boolean RelatorVisible()
	{   
		// Besides returning the result, it stores it in the shared visib field.
		visib=false;
		if(realtorStatePickerOpened==1)
    	{
    		visib=true;
    	}
    	else
    	{
    		visib=false;
    	}
    	return visib;
	}

	/**
	 * True only after a lender county has been picked, meaning lenderCountyPicked is 1.
	 */
	private boolean LenderClick()
	{
		boolean visib;
		if(lenderCountyPicked==1)
    	{
    		visib=true;
    	}
    	else
    	{
    		visib=false;
    	}
    	return visib;
	}
}
