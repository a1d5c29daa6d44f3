/*
 * A list adapter that shows one row per property, with its address, city, state, price, beds,
 * baths and an image loaded by ImageLoader. When from is "saved" and
 * RealSignUpActivity.delete_icon is on, each row's strip becomes a delete button. It asks for
 * confirmation, removes the record from DataBaseHandler and from the list, then refreshes the
 * list. In every other case the strip is hidden.
 */
package com.example.cyrotro_utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.realstatexpert_lazyloading.ImageLoader;
import com.cyrotro.R;
import com.cyrotro.RealSignUpActivity;

import java.util.ArrayList;

public class SearchPropertyListAdapter extends BaseAdapter {

	/**
	 * Compared case-insensitively with "saved" to decide whether rows can be deleted.
	 */
	private String from = "";
	private Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list object, so deletions here
	 * also change the caller's list.
	 */
	private ArrayList<PropertyInfoBean> lstPropertyInfoBeanAdapter = new ArrayList<PropertyInfoBean>();
	private ImageLoader imageLoaderObj;
	View v;
	ListView _lv;
	LayoutInflater inflater;
	Drawable marker = null;

	public SearchPropertyListAdapter(final Context _context,
			final String _from,
			final ArrayList<PropertyInfoBean> _lstPropertyInfoBean, ListView lv) {
		mContext = _context;
		lstPropertyInfoBeanAdapter = _lstPropertyInfoBean;
		from = _from;
		// One loader is shared by every row this adapter builds.
		imageLoaderObj = new ImageLoader(mContext, "heheh");
		_lv = lv;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return lstPropertyInfoBeanAdapter.size();
	}

	@Override
	public Object getItem(int position) {
		return lstPropertyInfoBeanAdapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 1.
		return 1;
	}

	// inflates a new row view for each item, convertView is not reused
	@Override
	public View getView(final int position, final View convertView,
			ViewGroup parent) {
		final PropertyInfoBean propertyInfoBean = lstPropertyInfoBeanAdapter
				.get(position);

		// A new holder is made on each call and never stored on the row view.
		ShortUtilities.ViewHolder holder = new ShortUtilities.ViewHolder();

		v = inflater.inflate(R.layout.realestate_saved_list_item, null);
		_lv.setSmoothScrollbarEnabled(true);
		holder.tv_liststrip = (TextView) v.findViewById(R.id.tv_listview_strip_propertyname);
		holder.tv_title = (TextView) v
				.findViewById(R.id.tv_lv_house_title);
		holder.cityName = (TextView) v
				.findViewById(R.id.tv_lv_item_city_value);
		holder.state_id = (TextView) v.findViewById(R.id.tv_lv_state_id);
		v.postInvalidate();
		v.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		holder.price = (TextView) v.findViewById(R.id.tv_lv_item_price_value);
		holder.beds = (TextView) v.findViewById(R.id.tv_lv_item_beds_value);
		holder.baths = (TextView) v
				.findViewById(R.id.tv_lv_item_baths_value);
		holder.propertyImage = (ImageView) v.findViewById(R.id.iv_property);
		if (from.equalsIgnoreCase("saved")
				&& RealSignUpActivity.delete_icon) {
			if (RealSignUpActivity.delete_icon == true) {
				// The bean is stored on the strip, and the delete handler reads it back from the
				// clicked view to get the db id and the list entry to remove.
				holder.tv_liststrip.setTag(propertyInfoBean);
				holder.tv_liststrip
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								final View tempView = v;
								new AlertDialog.Builder(mContext)
										.setIcon(
												android.R.drawable.ic_dialog_alert)
										.setTitle("")
										.setMessage(
												"Do you want to delete this property from your saved list ?")
										.setInverseBackgroundForced(true)
										.setPositiveButton(
												"Yes",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dlg,
															int which) {
														// The record is deleted from the database before the
														// list entry is removed, so both lose the same
														// property.
														DataBaseHandler db = new DataBaseHandler(
																mContext);
														db.deletePropertyRecord(((PropertyInfoBean) tempView
																.getTag())
																.getDb_id());
														lstPropertyInfoBeanAdapter
																.remove((PropertyInfoBean) tempView
																		.getTag());
														// This makes the ListView call getView again for the
														// shortened list.
														notifyDataSetChanged();
														dlg.dismiss();
													}
												})
										.setNegativeButton(
												mContext.getResources()
														.getString(
																R.string.cancel),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}

												}).create().show();
							}
						});
			} else {
				holder.tv_liststrip.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tv_liststrip.setVisibility(View.INVISIBLE);
		}
		holder.tv_title.setText(propertyInfoBean.getAddress());
		// City and state each get a " ," prefix. For example, "12 Main", "Springfield" and "CA"
		// display as "12 Main", " ,Springfield", " ,CA".
		holder.cityName.setText(" ," + propertyInfoBean.getCityName());
		holder.state_id.setText(" ," + propertyInfoBean.getStateId());
		holder.price.setText(propertyInfoBean.getPrice());
		holder.beds.setText(propertyInfoBean.getBed() + " Bed");
		holder.baths.setText(propertyInfoBean.getBath() + " Bath");
		System.out.println("Date" + propertyInfoBean.getDatelisted()
				+ ":::Image::" + propertyInfoBean.getImageName());

		// The image name is passed straight to the loader, which fills the row's image view.
		imageLoaderObj.DisplayImage(propertyInfoBean.getImageName(),
				holder.propertyImage);
		return v;
	}

	
}
