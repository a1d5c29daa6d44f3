/*
 * Home search screen: it cycles the window background through seven slide images on a timer, opens
 * other screens from its text links, and starts a map search from a state plus a city or zip
 * entry. Search criteria are not put in the intent but written to the shared ApplicationGlobal
 * object, and then RealMapActivity is started with a "from" extra. Tapping the state field runs
 * the getstatelist task, which fetches state names once on a background thread, caches them in
 * lstStateInfoBean and stateNames, and shows them in a picker dialog whose choice fills the state
 * field. onResume shows the logout link only while ApplicationGlobal holds a non-empty user id.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cyrotro_entities.StateInfoBean;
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

public class MainSearchpage extends Activity
{ 
	/**
	 * Cache of parsed states; once it is non-empty, later taps on the state field skip the network
	 * request and reuse stateNames.
	 */
	List<StateInfoBean> lstStateInfoBean;
	/**
	 * Backing list for the picker's ArrayAdapter, built in doInBackground from lstStateInfoBean in
	 * the same order; it stays null until a fetch succeeds, and onPostExecute treats null as a
	 * failed fetch.
	 */
	ArrayList<String> stateNames;
	Dialog dialog;
	/**
	 * Message shown by the search handler when checkValidation fails; only checkValidation writes
	 * it.
	 */
	String validationError = "";
	ApplicationGlobal applicationGlobal ;
	
	/**
	 * Background slides: index 1 is set in onCreate, and SlideTimer.onTick walks the array using
	 * count.
	 */
	static int[] drawablearray = { R.drawable.slide1, R.drawable.slide2,
			 R.drawable.slide3, R.drawable.slide4, R.drawable.slide5,
			 R.drawable.slide6, R.drawable.slide7 };
	/**
	 * Ticks since the last slide change; it resets to zero when it reaches drawablearray.length.
	 */
	int second = 0;
	/**
	 * Index of the current slide; it wraps back to 0 at drawablearray.length.
	 */
	int count = 0 ;
	SlideTimer slideTimer;
	Context mContext;
	TextView _nearbyhomes , _savedhomes , _localexpert, _creditscore;  
	EditText _state;
	EditText _city;
	
	ImageView _searchimg;
    LinearLayout _savedhomeslinearlayout;
    TextView logout;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, because
		// Android throws if it is requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsearchpage);
		mContext = this;
		getWindow().setBackgroundDrawableResource(drawablearray[1]);
		_nearbyhomes = (TextView) findViewById(R.id.search_nearbyhomes_text);
		_savedhomes =  (TextView) findViewById(R.id.search_savedhomes_text);
		_localexpert = (TextView) findViewById(R.id.search_localexpert_text);
		_creditscore = (TextView) findViewById(R.id.search_creditscore_text);
		_state = (EditText) findViewById(R.id.search_state_edit);
		_city = (EditText) findViewById(R.id.search_city_edit);
		_searchimg = (ImageView) findViewById(R.id.search_imageview);
		_savedhomeslinearlayout = (LinearLayout) findViewById(R.id.savedhomes_linearlayout);
		logout = (TextView)findViewById(R.id.button_logout);
		// Starts hidden; onResume decides whether to show it from the stored user id.
		logout.setVisibility(View.INVISIBLE);
		applicationGlobal = (ApplicationGlobal) getApplicationContext();
	
		
		// onCreate already runs on the UI thread, so this runs at once; the CountDownTimer then
		// delivers its ticks on this thread's looper, where the window can be changed.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			// 1,000,000 ms at 1,000 ms per tick gives about 1,000 ticks, so slides change for
			// roughly 16 minutes and then stop, since onFinish does nothing.
			slideTimer = new SlideTimer(1000000, 1000);
			slideTimer.start();
			}
		});
		
		_nearbyhomes.setOnClickListener(new View.OnClickListener() {

			@Override         
			public void onClick(View v) {    
				// Clears any zip left over from an earlier search before the map opens in
				// NearbyHomes mode.
				applicationGlobal.setZipCriteria("");
				Intent intent=new Intent(mContext,RealMapActivity.class);
				intent.putExtra("from","NearbyHomes");
				startActivity(intent);
			}
		});
		
		_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				hideKeyBoard(_state);
				
				// The city field is enabled only once the state list is requested; when offline,
				// the network dialog shows and the city field is left as it was.
				if(ShortUtilities.isOnline(MainSearchpage.this)){
					new getstatelist().execute("");
					_city.setEnabled(true);
				}else{
					ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
				}
				 
			}});
		
		// Hides the soft keyboard whenever the city field gains or loses focus.
		_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideKeyBoard(_city);
				
			}
		});
		
		_savedhomeslinearlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(mContext,RealSavedHomesActivity.class);
				intent.putExtra("from","nearbyHomes");
				startActivity(intent);
				
			}
		});
		
		_localexpert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, Main_local_expert.class);
				startActivity(intent);
				
			}
		});
		
		_creditscore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, Main_Credit_Score.class);
				intent.putExtra("webvaluefrom", "fromCreaditBtn");
				startActivity(intent);
				
			}
		});
		
		
		_searchimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(_city);
				if(checkValidation()){
					// The state is stored even when the check below fails and no search starts.
					applicationGlobal.setStateCriteria(_state.getText().toString());
					// Proceeds when a state is entered or the city is exactly five digits. For
					// example, an empty state with city "33101" passes, while an empty state with
					// city "Miami" shows the toast.
					if((_state.getText().toString().length() >0)  ||  (_city.getText().toString().length()==5 && _city.getText().toString().matches("[0-9]+")))
					
					{
						// a five-digit city entry is taken as a zip code
						if(_city.getText().toString().length()==5 && _city.getText().toString().matches("[0-9]+"))
						{applicationGlobal.setZipCriteria(_city.getText().toString());
						applicationGlobal.setCityCriteria("");}
						else
						{
							// Any other city text, including empty, becomes the city criteria and
							// the zip is cleared, so at most one of the two is non-empty.
							applicationGlobal.setCityCriteria(_city.getText().toString());
							applicationGlobal.setZipCriteria("");
						}
						Intent intent=new Intent(MainSearchpage.this,RealMapActivity.class);
						intent.putExtra("from","SearchHomes");
						startActivity(intent);
					}else
					{
						Toast.makeText(getApplicationContext(), "Please enter state", Toast.LENGTH_SHORT).show();
					}
					Log.d("hello", _state.getText().toString());
					
					// This runs whether or not the search started, and both fields are cleared in
					// either case, so after the toast the user has to retype.
					applicationGlobal.setSearchcriteria("SearchHomes");
					_city.setText("");
					_state.setText("");
					
					
				}
				else{
					Toast.makeText(getApplicationContext(), validationError, Toast.LENGTH_SHORT).show();
				}
				
				
			   }});
		
		 
	}
	
	 @Override
	protected void onResume() {
		super.onResume();
		 // An empty id means no user is signed in. A new logout listener is attached on every
		 // resume and replaces the previous one.
		 if (applicationGlobal.getUser_ID().equalsIgnoreCase(""))
		 {
			 logout.setVisibility(View.INVISIBLE);
		 
		 }
		 else
		 {
			
			 logout.setVisibility(View.VISIBLE);
		 }
		
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(false)
			            	       .setPositiveButton("Logout",
										new DialogInterface.OnClickListener() {

								    	   @Override
											public void onClick(DialogInterface arg0, int arg1) {
											
											// Logging out clears the user id and the sign-up flag
											// in ApplicationGlobal and hides the link.
											applicationGlobal.setUser_ID("");
											applicationGlobal.setSignUp(false);
											logout.setVisibility(View.INVISIBLE);
								    	   }
								       }).setNegativeButton(R.string.cancel,
												    new DialogInterface.OnClickListener() {
												    	@Override
												    	public void onClick(DialogInterface dialog, int which) {
												     	   dialog.dismiss();
												     	  logout.setVisibility(View.VISIBLE);
												    	    }
												    	   }
				                                    									
												       ).setMessage("Do you really want to logout?").show();
				
			}
		});
	}
	 
	 /**
	  * Closes the soft keyboard using the window token of the given view.
	  */
	 private void hideKeyBoard(View v) {
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		}
	 
    /**
     * Sets validationError when both city and state are blank but returns true on every path, so
     * the search handler's error toast is never reached from here and the state check in that
     * handler does the gating.
     */
    private boolean checkValidation() {
		
		if(_city.getText().toString().equalsIgnoreCase("") && _state.getText().toString().equalsIgnoreCase("")){
			validationError = "Please fill State criteria";
		} 
		return true;
	}
    
    // the slides stop with the screen
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (slideTimer != null) {
    		slideTimer.cancel();
    	}
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
    /**
     * Fetches state names off the UI thread and shows them in a picker; a new instance is executed
     * per tap because an AsyncTask runs only once.
     */
    class getstatelist extends AsyncTask<String , Void , String>{

    	@Override
    	protected void onPreExecute() {
    		
    		super.onPreExecute();
    		
    		// The progress dialog is held in ShortUtilities.pb, which onPostExecute closes through
    		// dissmisDialog.
    		ShortUtilities.CreateDialog(ShortConstant.PLEASE_WAIT, mContext).show();
    	}
			@Override
			protected String doInBackground(String... params) {
				
				String TAG_STATE = "state_name";
				
				 try{
					 
					  // The request is sent only when nothing is cached; otherwise the stateNames
					  // from the earlier run are reused.
					  if (lstStateInfoBean==null  || lstStateInfoBean.size() == 0)
					  {
					 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				                1);
				        // Sends a fixed state_name form field; the reply is parsed as a JSON array
				        // of objects that each carry a state_name key.
				        nameValuePairs.add(new BasicNameValuePair("state_name","Florida"));
				       String response =  JsonParser.httpPost(URI.create("http://listings.example/services/realestateexpert/android/state.php"), nameValuePairs);
				        
				        Log.d("response", response+"hi");
				        // A reply that is not an array, or an object missing the key, throws into
				        // the catch below and leaves stateNames as it was.
				        JSONArray jsonarray = new JSONArray(response);
				        lstStateInfoBean = new ArrayList<StateInfoBean>();     
				        for (int i = 0; i <jsonarray.length(); i++) {
							JSONObject jsonobject = jsonarray.getJSONObject(i);
							StateInfoBean stateinfoBean = new StateInfoBean();
							stateinfoBean.setState_name(jsonobject.getString(
									TAG_STATE));
							lstStateInfoBean.add(stateinfoBean);

				        }
				        // Built from the parsed beans in order, so list position i matches
				        // lstStateInfoBean entry i.
				        stateNames = new ArrayList<String>();
						for (int i = 0; i < lstStateInfoBean.size(); i++) {
							
							stateNames.add((i), lstStateInfoBean.get(i).getState_name());       
						}
						
				  }   }
                 catch(Exception e)
						  {
                	        e.printStackTrace();
                        }
		    
				// The result is unused; the fields above carry the data to onPostExecute.
				return null;

			}

			@Override
			protected void onPostExecute(String result) {
				
				super.onPostExecute(result);
				// Runs on the UI thread after doInBackground, so views and dialogs can be changed
				// here.
				ShortUtilities.dissmisDialog(mContext);
				// a failed fetch leaves no names: the network dialog shows in place of the list
				if (stateNames == null) {
					ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
					return;
				}
				
				        /******************* Create Dialog Box *****************/


			    	        dialog = new Dialog(MainSearchpage.this);
							// The layout must contain a ListView with id lv, which is looked up
							// below.
							dialog.setContentView(R.layout.custom_listview_county);
							dialog.setTitle("State Search");
							
							ListView lv = (ListView) dialog.findViewById(R.id.lv);
				    	    ArrayAdapter<String> adp = new ArrayAdapter<String>(
									 	                mContext, android.R.layout.simple_list_item_1,
									                    android.R.id.text1, stateNames);
				    	    
							lv.setAdapter(adp);
							dialog.setCancelable(true);
							dialog.show();

				    	    /*********** Set Item Click Listener for LiStview *******************/

							lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {
									

									ShortUtilities.dissmisDialog(mContext);
									// Reads the name back from the adapter, which gives the string
									// at that position in stateNames.
									String item = (String) lv.getAdapter().getItem(position);
								
									Toast.makeText(getApplicationContext(), item, Toast.LENGTH_SHORT).show();
									// Fills the state field; the picker is closed through the
									// dialog field, while the dissmisDialog call above targets the
									// stored progress dialog.
									_state.setText(item);
									dialog.dismiss();

								}
    	    });
       }
    }
   
    /**
     * Drives the background slideshow; its ticks arrive on the UI thread, where getWindow is
     * called.
     */
    class SlideTimer extends CountDownTimer {

		public SlideTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		// switches to the next background image every drawablearray.length ticks
		@Override
		public void onTick(long millisUntilFinished) {
			
			// Example with seven slides: ticks 1 to 6 only count up; tick 7 resets second and
			// moves count to 1, setting drawablearray[1]; at tick 49 count wraps to 0 and
			// drawablearray[0] is set.
			second++;
			if (second == drawablearray.length) {
				count++;
				second = 0;
				if (count == drawablearray.length) {
					count = 0;
				}
			getWindow().setBackgroundDrawableResource(drawablearray[count]);
			
			}
		}
	}
    }
