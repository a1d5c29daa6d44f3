/*
 * Static helpers shared by the screens: building dialogs by ShortConstant id, closing the last
 * progress dialog, checking network state, mapping property category strings to map icon
 * drawables, inflating an aligned child into a RelativeLayout, and holding a row's views. The
 * progress dialog lives in the static pb, so CreateDialog with PLEASE_WAIT must run before REFRESH
 * or dissmisDialog, and only the most recently created progress dialog can be closed.
 * getDrawableId also writes the static NA flag as a side effect.
 */
package com.example.cyrotro_utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotro.R;

public class ShortUtilities {

	/**
	 * Last progress dialog made by CreateDialog; because it is static, it outlives the activity
	 * whose context built it until the next PLEASE_WAIT replaces it.
	 */
	static ProgressDialog pb;
	/**
	 * Written by getDrawableId: true when the last category matched one of the five known kinds,
	 * false otherwise.
	 */
	public static Boolean NA = false;
	
	/**
	 * Returns a dialog that is built but not shown, so callers call show() themselves; an unknown
	 * id returns null.
	 */
	public static Dialog CreateDialog(int id,Context context) {
		Dialog dialog = null;
		Resources resourceObj = context.getResources(); 
		switch (id) {
		case ShortConstant.PLEASE_WAIT:
			pb  = new ProgressDialog(context);
			pb.setMessage(resourceObj.getString(R.string.please_wait));
			pb.setIcon(R.drawable.app_icon);  
			pb.setTitle(context.getResources().getString(R.string.app_name));
			pb.setCancelable(true);    
			dialog = pb;
			break;

		case ShortConstant.WIFI_ERROR:
			dialog = new AlertDialog.Builder(context)
									.setIcon( android.R.drawable.ic_dialog_alert)
			                        .setTitle(resourceObj.getString(R.string.attention))
			                        .setMessage(resourceObj.getString(R.string.network_error))
			                        .setInverseBackgroundForced(true)                        
			                        .setNeutralButton(resourceObj.getString(R.string.ok), new DialogInterface.OnClickListener() 
			                        {
			                            public void onClick(DialogInterface dialog, int whichButton) 
			                            {
			                            	dialog.dismiss();
			                            }
			                        })
	  		                        .create();
			break;
		// Reuses pb instead of creating a dialog, so a PLEASE_WAIT call must come first; otherwise
		// pb is null and this throws a NullPointerException.
		case ShortConstant.REFRESH:
				pb.setMessage(resourceObj.getString(R.string.refrshing));
				pb.setIcon(R.drawable.homegray_small);  
				pb.setTitle(context.getResources().getString(R.string.app_name));
				pb.setCancelable(true);    
				dialog = pb;
				break;
			
		default :
			dialog = null;
			break;
		}
		return dialog;
	}
	
	/**
	 * The context argument is not used; this dismisses whichever progress dialog pb holds and
	 * throws if none was ever created.
	 */
	public static void dissmisDialog(Context mContext)
	{
		pb.dismiss();
	}
	
	/**
	 * Returns false when the connectivity lookup throws, when no network is active, or when the
	 * active one is not connected.
	 */
	public static boolean isOnline(Context context) {
        NetworkInfo info = null;
        try {
                ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                info = cm.getActiveNetworkInfo();

        } catch (Exception e) {
                Log.e("connectivity", e.toString());
        }
        return info != null ? info.isConnected() : false;

	}
	
	public static void showToast(Context context,String message,int duration){
		Toast.makeText(context, message, duration).show();
	}
	
	/**
	 * Matching is case-insensitive, so "SALE_PROP" gives the same icon as "sale_prop", and a null
	 * category throws. Any other string gets the grey icon and sets NA to false.
	 */
	public static int getDrawableId(String category){
		int drawableId;
		if(category.equalsIgnoreCase("land_prop")){
			drawableId = R.drawable.o_map_icon;
			NA = true;
		}else if(category.equalsIgnoreCase("sale_prop")){
			drawableId = R.drawable.g_map_icon;
			NA = true;
		}else if(category.equalsIgnoreCase("auction_prop")){
			drawableId = R.drawable.p_map_icon;
			NA = true;
		}else if(category.equalsIgnoreCase("foreclosure_prop")){
			drawableId = R.drawable.r_map_icon;
			NA = true;
		}else if(category.equalsIgnoreCase("hud_prop")){
			drawableId = R.drawable.b_map_icon;
			NA = true;
		}
		else{
			drawableId = R.drawable.grey_map_icon;
			NA = false;
		}
		return drawableId;
	}
	
/**
 * Same mapping as getDrawableId, but it leaves NA untouched.
 */
public static int getDrawableIdlistview(String category){
	int drawableId;
	if(category.equalsIgnoreCase("land_prop")){
		drawableId = R.drawable.o_map_icon;
	}else if(category.equalsIgnoreCase("sale_prop")){
		drawableId = R.drawable.g_map_icon;
	}else if(category.equalsIgnoreCase("auction_prop")){
		drawableId = R.drawable.p_map_icon;
	}else if(category.equalsIgnoreCase("foreclosure_prop")){
		drawableId = R.drawable.r_map_icon;
	}else if(category.equalsIgnoreCase("hud_prop")){
		drawableId = R.drawable.b_map_icon;
	}
	else{
		drawableId = R.drawable.grey_map_icon;
	}
	return drawableId;
}

/**
 * Same mapping again, also without touching NA.
 */
public static int getDrawableIdlistdelete(String category){
	int drawableIdDel;
	if(category.equalsIgnoreCase("land_prop")){
		drawableIdDel = R.drawable.o_map_icon;
	}else if(category.equalsIgnoreCase("sale_prop")){
		drawableIdDel = R.drawable.g_map_icon;
	}else if(category.equalsIgnoreCase("auction_prop")){
		drawableIdDel = R.drawable.p_map_icon;
	}else if(category.equalsIgnoreCase("foreclosure_prop")){
		drawableIdDel = R.drawable.r_map_icon;
	}else if(category.equalsIgnoreCase("hud_prop")){
		drawableIdDel = R.drawable.b_map_icon;
	}
	else{
		drawableIdDel = R.drawable.grey_map_icon;
	}
	return drawableIdDel;
}

/**
 * Returns the new child, already added to mainLayout and made visible.
 */
public static View InflatingLayout(Activity activity,int inflatingid,RelativeLayout mainLayout, int Alignment){
	 
	// Inflating against mainLayout with attachToRoot false yields RelativeLayout.LayoutParams, so
	// a rule such as RelativeLayout.ALIGN_PARENT_BOTTOM can be added before addView attaches the
	// view.
	View ViewObj = activity.getLayoutInflater().inflate(inflatingid, 
			                                             mainLayout, 
			                                             false);
	RelativeLayout.LayoutParams alllp = (RelativeLayout.LayoutParams)ViewObj.getLayoutParams();
	alllp.addRule(Alignment);
	mainLayout.addView(ViewObj);
	ViewObj.setVisibility(View.VISIBLE);
	return ViewObj;
}
/**
 * Public slots for a row's views, filled in by callers; nothing in this class sets them.
 */
public static class ViewHolder {

	public TextView tv_title,date_listed,tv_liststrip ;
	public TextView price;
	public ImageView propertyImage,ivPropertyDel ;
	public TextView added_on;
	public TextView state_id;
	public TextView stateName;
	public TextView cityName, baths, beds;
	public TextView address;
}
	
}
