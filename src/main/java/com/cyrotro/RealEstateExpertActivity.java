/*
 * Shows an expert profile passed in the lstuserinfo extra, with the expert type from the usertype
 * extra, and wires call and email buttons to it. Every profile in the list writes into the same
 * views, so the last one stays on screen; the search screen sends a list of exactly one.
 */
package com.cyrotro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cyrotro_entities.UserProfileInfo;
import com.example.realstatexpert_lazyloading.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class RealEstateExpertActivity extends Activity {

	private ArrayList<UserProfileInfo> lstUserInfo;
	private UserProfileInfo userInfo = null;
	private Context mContext;
	ImageView expertImage,logo,imageexpert;
	private ImageLoader  loader;
	private TextView slogan;
	private String userType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.realestate_expert_view);
       mContext = this;
       ((TextView) findViewById(R.id.tv_app_tagline)).setText("Local Expert");
       overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		// The starting intent must carry both extras, because the extras and the list are used
		// directly.
		lstUserInfo = getIntent().getExtras().getParcelableArrayList(
				"lstuserinfo");
		
		userType=getIntent().getExtras().getString("usertype");

		expertImage = (ImageView) findViewById(R.id.iv_expert);
		logo = (ImageView) findViewById(R.id.iv_logo);
		slogan = (TextView) findViewById(R.id.tv_slogan);
		imageexpert=(ImageView) findViewById(R.id.iv_expert);
		
		for (Iterator<UserProfileInfo> iterator = lstUserInfo
				.iterator(); iterator.hasNext();) {
			userInfo = iterator.next();
			loader = new ImageLoader(this,"heheh");
			
			// Spaces become %20 before loading, while the emptiness tests below use the raw paths.
			// For example, "a b.png" loads as "a%20b.png".
			String logoPath = userInfo.getLogoPath().replace(" ", "%20");
			String imagePath = userInfo.getImagePath().replace(" ", "%20");
			
			if (userInfo.getLogoPath().equalsIgnoreCase("")) {
				((RelativeLayout) findViewById(R.id.rlayout_logo))
						.setVisibility(View.GONE);
			} else {
				
				loader.DisplayImage(logoPath, logo);
			}
			// An empty image path keeps the default local_expert drawable as the background
			// instead of loading an image.
			if (userInfo.getImagePath().equalsIgnoreCase("")) {
				((ImageView) findViewById(R.id.iv_expert))
						.setBackgroundResource(R.drawable.local_expert);
				
			} else {
				
				loader.DisplayImage1(imagePath, expertImage);
			}

			((TextView) findViewById(R.id.tv_expert_name)).setText(userInfo
					.getUserName());

			((TextView) findViewById(R.id.tv_expert_type)).setText(userType);

			((TextView) findViewById(R.id.tv_phone_number)).setText(userInfo
					.getPhone());
			((TextView) findViewById(R.id.tv_mail_address)).setText(userInfo
					.getEmail());
			String sloganText = userInfo.getSlogan();

			if (sloganText.equalsIgnoreCase("")) {
				((LinearLayout) findViewById(R.id.llayout_slogan))
						.setVisibility(View.GONE);
			} else {
				slogan.setText(sloganText);
			}

			LinearLayout callBtn = (LinearLayout) findViewById(R.id.llayout_calling);
			String phonenumber = userInfo.getPhone();
			// An empty phone hides the call layout; otherwise the phone text is set again.
			if (phonenumber.equalsIgnoreCase("")) {
				((LinearLayout) findViewById(R.id.llayout_calling))
				.setVisibility(View.GONE);
			} else {
				TextView tv = (TextView) findViewById(R.id.tv_phone_number);
				tv.setText(phonenumber);
			}

			// The tag holds this profile's phone, so the click dials the number from the tag, as
			// tel: followed by the tag's text.
			callBtn.setTag(userInfo.getPhone());
			callBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + v.getTag().toString()));
			     	startActivity(intent);

				}
			});

			LinearLayout emailBtn = (LinearLayout) findViewById(R.id.llayout_mailing);

			emailBtn.setTag(userInfo.getEmail());
			emailBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					// Reads the userInfo field when the click happens, so the address comes from
					// the last profile in the list, not from a tag.
					emailIntent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { userInfo.getEmail() });

					emailIntent.setType("text/plain");
					startActivity(emailIntent);

				}
			});
		}

	}
	
	

}
