/*
 * Collects a first name, last name, email and phone, checks them, and posts them to the sign-up
 * service in the submitRegistration AsyncTask. onPostExecute parses the reply's user_id into
 * ApplicationGlobal and, by getBtnSelected ("photos", "details" or "save"), sends notification
 * mails, may save the property to the local database, and opens the next screen. The skip button
 * takes the "details" or "photos" route without registering. The nameValuePairs and response
 * fields carry data from doInBackground to onPostExecute, so that order matters.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.realstateexpert_server.JsonParser;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.DataBaseHandler;
import com.example.cyrotro_utilities.ShortConstant;
import com.example.cyrotro_utilities.ShortUtilities;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description		: RealSignUpActivity class is used for signing Up the Account
 *
 */
public class RealSignUpActivity extends Activity {
	
	// Instance Variables
	Resources resourcesObj;
	/**
	 * Filled in doInBackground and later reused by the save-mail thread in onPostExecute, so that
	 * post sends the same registration fields.
	 */
	List< NameValuePair > nameValuePairs;
	PropertyInfoBean propertyInfoBean;
	Context mContext;
	public static boolean delete_icon = true;
	EditText firstName, lastName, email_ID, phone_No;
	ToggleButton toggleFinanceBtn;
	TextView financing_option, downPayment, creditHistory, skipBtn;
	ProgressDialog progressdialog;
	Context previousContext;
	Intent i;
	Bundle bundle;
	/**
	 * Written on the worker thread and read in onPostExecute; if the post throws it keeps its
	 * earlier value, initially "", which fails JSON parsing below.
	 */
	private String response = "";
	String db_id, lat, longt;
	ApplicationGlobal applicationGlobal;
		
	@Override
	/*
	 * onCreate sets up the registration form and its buttons
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * 
	 */
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.realestate_registration );
		applicationGlobal = ( ApplicationGlobal ) getApplicationContext();
		// Reset to "No" on every open; each path that leaves for another screen sets it to "yes".
		applicationGlobal.setFinance( "No" );
		resourcesObj = getResources();
		mContext = this;
		// The starting intent must carry a bundle under "db_id" holding the strings db_id, lat and
		// longt; if any is missing, toString throws here.
		bundle = getIntent().getBundleExtra( "db_id" );
		db_id = bundle.getString( "db_id" ).toString();
		lat = bundle.getString( "lat" ).toString();
		longt = bundle.getString( "longt" ).toString();
		
		overridePendingTransition( R.anim.right_slide_in, R.anim.right_slide_out );

		skipBtn = ( TextView ) this.findViewById( R.id.tv_skip );
		// When the user came to save a property, the skip route is hidden, so saving requires
		// registering.
		if(applicationGlobal.getBtnSelected().equalsIgnoreCase( "save" ))
		{
			skipBtn.setVisibility( View.GONE );
		}
		
		TextView headerText = ( TextView ) this.findViewById( R.id.tv_app_tagline );
		headerText.setText( "Registration" );
		firstName = ( EditText ) findViewById( R.id.ed_first_name );
		lastName = ( EditText ) findViewById( R.id.ed_last_name );
		email_ID = ( EditText ) findViewById( R.id.ed_email_id );
		phone_No = ( EditText ) findViewById( R.id.ed_phone_no );
		TextView submitBtn = ( TextView ) this.findViewById( R.id.tv_submit );
		
		
		submitBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				if( validationCheck() )
				{
					new submitRegistration().execute();
				}
			}
		});
		
		skipBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				// Only the "details" and "photos" choices have a skip route; any other value makes
				// the click do nothing.
				if( applicationGlobal.getBtnSelected().equalsIgnoreCase( "details" ) )
				{
					db_id = bundle.getString( "db_id" ).toString();
					Intent intent_details = new Intent( RealSignUpActivity.this, RealPropertyDetailsActivity.class );
					intent_details.putExtra( "db_id", db_id );
					intent_details.putExtra( "from", "signup" );
					intent_details.putExtra( "lat", lat );
					intent_details.putExtra( "longt", longt );
					// position and propertyObj are read from the intent's top-level extras here,
					// whereas the save branch later reads them from the bundle.
					intent_details.putExtra( "position", getIntent().getExtras().getInt( "position") );
					intent_details.putParcelableArrayListExtra( "propertyObj", getIntent().getExtras().getParcelableArrayList( "propertyObj" ) );
					startActivity( intent_details );
					applicationGlobal.setFinance( "yes" );
					finish();
				}
				else if( applicationGlobal.getBtnSelected().equalsIgnoreCase( "photos" ) )
				{
					db_id = bundle.getString( "db_id" ).toString();
					Intent intent_photos = new Intent( RealSignUpActivity.this, RealPropertyImageGallery.class );
					intent_photos.putExtra( "db_id", db_id );
					intent_photos.putExtra( "from", "signup" );
					startActivity( intent_photos );
					finish();					
				}				
			}
		});
	}
	
	
	/*
	 * validationCheck method is used for validation checking
	 */
	protected boolean validationCheck() 
	{
		// The name and email checks form one else-if chain, so only the first failing field gets a
		// toast.
		boolean flag = true;
		String firstname = firstName.getText().toString().trim();
		String lastname = lastName.getText().toString().trim();
		if(firstname.equalsIgnoreCase("")  ){
			flag = false;
			ShortUtilities.showToast( mContext, "Please fill the First Name", Toast.LENGTH_LONG );
			 
		}
		else if(lastname.equalsIgnoreCase("")){
			flag = false;
			ShortUtilities.showToast( mContext, "Please fill the last Name", Toast.LENGTH_LONG );
		}
		
		else if(email_ID.getText().toString().trim().equalsIgnoreCase("") && flag)
		{
			flag = false;
			ShortUtilities.showToast( mContext, "Please fill Email Id", Toast.LENGTH_SHORT );
		}
		
		else if(!email_ID.getText().toString().trim().equalsIgnoreCase("") && flag)
		{
		 	if(ShortUtilities.isOnline(mContext))
		 	{
				String email = email_ID.getText().toString().trim();
				String emailPattern = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+";
				if (!email.matches(emailPattern))
				{
					flag = false;
					Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// the phone number is checked only when everything above is valid
		if(phone_No.getText().toString().trim().equalsIgnoreCase("") && flag)
		{
			flag = false;
			ShortUtilities.showToast( mContext, "Please fill Phone Number", Toast.LENGTH_SHORT );
			
		} 
		else if(!phone_No.getText().toString().trim().equalsIgnoreCase("") && flag )
		{
			if(ShortUtilities.isOnline(mContext)){
			// length counts the raw, untrimmed text; 9 characters or fewer are rejected, so
			// "5551234567" (10) passes.
			if(phone_No.length() <= 9 ){
				flag = false;
				Toast.makeText(getApplicationContext(), "Invalid phone no", Toast.LENGTH_SHORT).show();
					}
			}else {
				// Offline with a phone entered, the whole check fails and a WIFI_ERROR dialog
				// shows, so no request is sent.
				flag = false;
			
				ShortUtilities.CreateDialog(ShortConstant.WIFI_ERROR, mContext).show();
				
			}
		}
		// Logged on every call, whatever flag ends up as.
		Log.v("all validation is well","valid");
		return flag;
	}
	
	/*
	 * The system calls this only when creating the layout in a dialog.
	 * onCreateDialog is an callback method, and it defines 
	 * the Dialog object
	 */ 
	@Override
	protected Dialog onCreateDialog( int id, Bundle args ) 
	{
		return ShortUtilities.CreateDialog(id, mContext);
	}
	
	/*
	 * hideKeyBoard method is used to hide the keyboard.
	 */
	private void hideKeyBoard( View v )
	{
		InputMethodManager imm = ( InputMethodManager ) getSystemService( INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
	}

	/**
	 * doInBackground does the blocking post, and onPostExecute then runs on the main thread and
	 * acts on the response field.
	 */
	private class submitRegistration extends AsyncTask< URL, Integer, Long >
				
		{
        	 protected void onProgressUpdate( Integer... progress ) 
 			{
 				showDialog( ShortConstant.PLEASE_WAIT );
 		    }

	 		@Override
			protected Long doInBackground( URL... arg0 ) 
	 		{
	 			try
	 			{	
	 				// The capacity of 4 is only a starting size; six pairs are added.
	 				nameValuePairs = new ArrayList<NameValuePair>( 4 );
	 				nameValuePairs.add( new BasicNameValuePair( "email", email_ID.getText().toString().trim() ) );
	 				// Joins the trimmed names with one space, e.g. "Ann" and "Lee" become "Ann
	 				// Lee".
	 				nameValuePairs.add( new BasicNameValuePair( "fullname", firstName.getText().toString().trim() + " " + lastName.getText().toString().trim() ) );
	 				nameValuePairs.add( new BasicNameValuePair( "phone", phone_No.getText().toString().trim() ) );
	 				nameValuePairs.add( new BasicNameValuePair( "app_name", "android" ) );
	 				// user_id and db_id come from application-wide state and may hold values from
	 				// an earlier sign-up.
	 				nameValuePairs.add( new BasicNameValuePair( "user_id", applicationGlobal.getUser_ID() ) );
	 				nameValuePairs.add( new BasicNameValuePair( "db_id", applicationGlobal.getDB_ID() ) );
	 				
	 				response = JsonParser.httpPost( URI.create( "https://www.listings-host.example/services/realestateexpert/android/signup.php?" ), nameValuePairs );
					  
	 				Log.d("responseee", response );
	 			}
	 			catch( Exception ex  )
	 			{
			    }
	 			// The result is not used; onPostExecute reads the response field instead.
	 			return null;
			}
	 		
			@Override
			protected void onPostExecute( Long result )
			{
				try
				{
                    
					// A reply that is empty or not JSON makes the constructor throw JSONException,
					// which the catch below turns into a toast.
					if(response!=null){        
				   		JSONObject json = new JSONObject( response );
				   		// getString throws if the key is absent, which also ends in the catch
				   		// below.
				   		String user_id = json.getString( "user_id" );
				   		
				   		applicationGlobal.setUser_ID( user_id );

				   		db_id = bundle.getString( "db_id" ).toString();
				   		// Set before the branch so mailSend and the outgoing intents use this
				   		// screen's property id.
				   		applicationGlobal.setDB_ID( db_id );
				   		applicationGlobal.setFinance( "yes" );
				   		
				   		Log.v( "loginId", user_id );
				   		// An empty user_id is treated as a failed sign-up, and the user stays on
				   		// the form.
				   		if( user_id.equalsIgnoreCase( "" ) )
				   		{
				   			ShortUtilities.showToast( mContext, "Login Failed111", Toast.LENGTH_SHORT );
				   		}
				   		else
				   		{
				   			// finish only marks the screen to close; the rest of this method still
				   			// runs and starts the next screen.
				   			finish();
				   			applicationGlobal.setUser_ID( user_id );
				   			applicationGlobal.setSignUp( true );

				   			if( applicationGlobal.getBtnSelected().equalsIgnoreCase( "photos" ) )
				   			{
				   				db_id = bundle.getString( "db_id" ).toString();
								// The mail is sent on its own thread and not waited for, so the
								// gallery opens at once.
								mailSend( applicationGlobal.getDB_ID() );
				   					
				   				Intent intent_photos = new Intent( RealSignUpActivity.this, RealPropertyImageGallery.class );
				   				intent_photos.putExtra( "db_id", applicationGlobal.getDB_ID() );
				   				intent_photos.putExtra( "from", "signup" );
				   				
				   				startActivity( intent_photos );
				   				applicationGlobal.setFinance( "yes" );
				   				finish();					
							}
				   			else if( applicationGlobal.getBtnSelected().equalsIgnoreCase( "details" ) )
				   			{
								db_id = bundle.getString( "db_id" ).toString();
								
								Intent intent_details = new Intent( RealSignUpActivity.this, RealPropertyDetailsActivity.class );
								intent_details.putExtra( "db_id", applicationGlobal.getDB_ID() );
								intent_details.putExtra( "from", "signup" );
								intent_details.putExtra( "lat", lat );
								intent_details.putExtra( "longt", longt );
								intent_details.putExtra( "position", getIntent().getExtras().getInt( "position") );
								intent_details.putParcelableArrayListExtra( "propertyObj", getIntent().getExtras().getParcelableArrayList( "propertyObj" ) );
								startActivity( intent_details );
								applicationGlobal.setFinance( "yes" );
								finish();
				   			}
							else if( applicationGlobal.getBtnSelected().equalsIgnoreCase( "save" ) )
							{
								// The property to save arrives as a parcelable in the same bundle
								// as db_id.
								propertyInfoBean = bundle.getParcelable( "propertyInfoBean" );
								
								mailSend( applicationGlobal.getDB_ID() );
								
								db_id = bundle.getString( "db_id" ).toString();
								
								DataBaseHandler db = new DataBaseHandler( mContext );
								
								List< String > lstDBId = db.getDBId();
								
								long l;
								
								// If the property's id is already stored, nothing is inserted
								// again and the saved-homes list opens directly, so duplicates are
								// avoided.
								if ( lstDBId.contains( propertyInfoBean.getDb_id() ) )
								{
									db_id = bundle.getString( "db_id" ).toString();									 
									Intent intent_else_saved = new Intent( RealSignUpActivity.this, RealSavedHomesActivity.class );
									intent_else_saved.putExtra( "db_id", db_id );
									intent_else_saved.putExtra( "from", "signup" );
									intent_else_saved.putExtra( "position", bundle.getInt("position") );
									intent_else_saved.putParcelableArrayListExtra( "propertyObj", bundle.getParcelableArrayList( "propertyObj"));										
									startActivity( intent_else_saved );
									applicationGlobal.setFinance( "yes" );
									finish();
								}
								else
								{
									l = db.saveProperty( propertyInfoBean );
									// -1 is treated as a failed insert, which shows
									// insertion_failed and keeps the user on this screen.
									if ( l != -1 ) 
									{
										// the save mail is posted on its own thread, as the main
										// thread may not use the network
										new Thread( new Runnable()
										{
										@Override
										public void run()
										{
										try 
										{
											if( ShortUtilities.isOnline( mContext ) )
											{
												// Reuses the registration fields that doInBackground
												// placed in nameValuePairs.
												String response = JsonParser.httpPost( URI.create( "https://www.listings-host.example/services/realestateexpert/android/realestate_android_mail_save.php?" ), nameValuePairs);
												Log.d("responseee", response);
												if (response.equalsIgnoreCase("Message Already Sent")) 
												{
													Log.i( System.class.getName(), "Mail Sent" );
												}
											}
										}
										catch (Exception e) 
										{
											Log.i( System.class.getName(), e.getMessage() );
										}
										}
										} ).start();
										
										
										Intent intent_save = new Intent( RealSignUpActivity.this, RealSavedHomesActivity.class );
										intent_save.putExtra("db_id", applicationGlobal.getDB_ID());
										intent_save.putExtra( "from", "signup" );
										intent_save.putExtra( "position", bundle.getInt("position") );
										intent_save.putParcelableArrayListExtra("propertyObj", bundle.getParcelableArrayList("propertyObj"));
										startActivity( intent_save );
										applicationGlobal.setFinance( "yes" );
										finish();
									} 
									else 
									{
										ShortUtilities.showToast( mContext, mContext.getResources().getString( R.string.insertion_failed ), Toast.LENGTH_LONG );
									}
								}
							}
						}
					}
                 }
				catch (JSONException e) 
				{
					// Shows the raw server text, so an error message from the service reaches the
					// user.
					Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG) .show();
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Posts the global user_id and DB_ID to the mail service on a new thread and logs success
		 * on either known reply. When offline, it shows the WIFI_ERROR dialog instead and nothing
		 * is retried.
		 */
		public void mailSend( final String db_id )
		{
			if( ShortUtilities.isOnline( mContext ) )
			{
				new Thread( new Runnable()
				{
					@Override
					public void run() 
					{
						try 
						{
							List< NameValuePair > nameValuePairs = new ArrayList< NameValuePair >();
							nameValuePairs.add( new BasicNameValuePair( "user_id", applicationGlobal.getUser_ID() ) );
							nameValuePairs.add( new BasicNameValuePair( "db_id", applicationGlobal.getDB_ID() ) );
							
							String response = JsonParser.httpPost(  URI.create( "http://www.listings-host.example/services/realestateexpert/android/realestate_android_mail.php?" ), nameValuePairs );
							Log.d( "responseee second", response );
							Log.d( "responseee", response );
							
							if( response.equalsIgnoreCase( "Message Already Sent" ) || response.equalsIgnoreCase( "Message Sent Successfully" ) ) 
							{
								Log.i( System.class.getName(), "Mail Sent" );
							}
						}
						catch( Exception e ) 
						{
							if( e != null )
							{
								Log.i( System.class.getName(), e.getMessage() );
							}
						}
					}
				} ).start();
			} 
			else 
			{
				ShortUtilities.CreateDialog( ShortConstant.WIFI_ERROR, mContext ).show();
			}
		}
		
		/*
		 * onBackPressed method is used on back pressed
		 */
		@Override
		public void onBackPressed() 
		{	
			super.onBackPressed();
			finish();
		}
	}
