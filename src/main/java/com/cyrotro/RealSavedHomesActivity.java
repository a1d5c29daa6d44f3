/*
 * Shows the properties stored in the local database as a tappable list, in the reverse of the
 * order the database returns them. onCreate builds the views and the row-click listener, then
 * calls showresult. showresult reads the rows on a worker thread and posts back through mHandler,
 * which either binds a SearchPropertyListAdapter or shows a "No Records found" dialog that closes
 * the screen. lstPropertyInfoBean is shared by the worker thread, the posted runnable and the
 * click listener.
 */
package com.cyrotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.customprogressbar.ProgressHUD;
import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.cyrotro_utilities.DataBaseHandler;
import com.example.cyrotro_utilities.SearchPropertyListAdapter;
import com.example.cyrotro_utilities.ShortUtilities;

import java.util.ArrayList;

/**
 * @Description	: RealSavedHomesActivity class lists the homes saved
 * 				  in the local database
 *
 */
public class RealSavedHomesActivity extends Activity {
	private ListView listView;
	TextView mapoptions;
	private Resources resourcesObj;
	private Handler mHandler;
	private Context mContext;
	/**
	 * Written by the worker thread in showresult and null until the first load assigns it; the
	 * click listener hands this whole list to the next screen.
	 */
	ArrayList< PropertyInfoBean > lstPropertyInfoBean;
	ProgressHUD mProgressHUD;
	private String TAG = Settings.System.class.getName();
	
	/*
	 * onCreate sets up the layout and the list of saved homes
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * 
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.realestate_savedhome );
		mContext = this;
		// Created on the main thread, so runnables posted to it from the worker thread run where
		// the views may be touched.
		mHandler = new Handler();
		resourcesObj = getResources();
		overridePendingTransition( R.anim.right_slide_in, R.anim.right_slide_out );
		TextView headerText = ( TextView ) this.findViewById( R.id.tv_app_tagline );
		headerText.setText( resourcesObj.getText( R.string.saved_homes ) );
		mapoptions = ( TextView ) findViewById( R.id.tv_mapoptions );
		mapoptions.setVisibility( View.GONE );
		listView = ( ListView ) findViewById( R.id.lv_property_detail );
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick( AdapterView< ? > parent, View view, int position, long arg3 ) 
			{
				Intent intent_saved = new Intent( mContext, RealExpertSearchHomesImage.class );
				// The full list goes along with the tapped position, so the next screen can pick
				// the entry itself; positions follow the reversed order shown here.
				intent_saved.putParcelableArrayListExtra( "propertyObj", lstPropertyInfoBean );
				intent_saved.putExtra( "from", "saved" );
				intent_saved.putExtra( "position", position );
				startActivity( intent_saved );
			}
		} );
		showresult();
	}
	
	/*
	 *  showresult method loads the saved properties from the database in a
	 *  background thread, in reverse order, and shows them in the list
	 */
	private void showresult() {
		
		new Thread( new Runnable() {

			@Override
			public void run() 
			{
				try {
					DataBaseHandler db = new DataBaseHandler( mContext );
					ArrayList< PropertyInfoBean > tempObj = db.getPropertyList();
					lstPropertyInfoBean = new ArrayList<PropertyInfoBean>();
					
					// Copies from the last index down to zero; with 3 rows, i takes 3, 2, 1 and
					// adds indices 2, 1, 0. With no rows the body never runs and the list stays
					// empty, which leads to the dialog below.
					for ( int i = tempObj.size(); i != 0; i-- )
					{
						lstPropertyInfoBean.add( tempObj.get( i - 1 ) );
					}
				} 
				catch( Exception e ) 
				{
					Log.i( TAG, e.getMessage() );
				}
				finally
				{
					// Posted from finally so the UI step runs whether the load succeeded or threw.
					mHandler.post( new Runnable() 
					{
						@Override
						public void run() 
						{
							// Still null only if the load threw before the list was first
							// assigned; then neither the adapter nor the dialog appears.
							if(lstPropertyInfoBean!=null){
							if( lstPropertyInfoBean.size() > 0 )
							{
								SearchPropertyListAdapter adapterObj = new SearchPropertyListAdapter(RealSavedHomesActivity.this, "saved", lstPropertyInfoBean,listView );
								listView.setAdapter( adapterObj );
							}
							else
							{ 
								// A delay of 0 still queues the dialog as a separate message
								// behind the one now running.
								mHandler.postDelayed( new Runnable() 
								{
									@Override
									public void run() 
									{
										AlertDialog.Builder alt = new AlertDialog.Builder(mContext);
										alt.setMessage("No Records found");
										alt.setTitle("Message");
										alt.setNeutralButton("OK", new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog, int which) 
											{
												dialog.dismiss();
												// OK closes both the dialog and this screen, so an
												// empty list sends the user back.
												finish();
											}
										});
									// a screen left before the load ended shows nothing
									if (!isFinishing()) {
										alt.show();
									}
									}
								}, 0);
							}
						}
					} } );
				}
			}
		} ).start();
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
	
	/**
	 * onBackPressed method is used on back pressed
	 */
	@Override
	public void onBackPressed() 
	{	
		super.onBackPressed();
		finish();
	}
}
