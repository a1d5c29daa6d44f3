/*
 * Integer dialog ids, such as WIFI_ERROR, that ShortUtilities.CreateDialog uses to choose a
 * dialog.
 */
package com.example.cyrotro_utilities;

import android.app.Activity;

public class ShortConstant extends Activity {

	public static final int PLEASE_WAIT = 1;
	public static final int WIFI_ERROR = 2;
	public static final int REFRESH = 3;
	
}
