package com.example.cyrotro_utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.cyrotro_entities.PropertyInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of saved properties in a single table whose columns are all TEXT.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "foreclosure_homes";

	// Property table name
	private static final String TABLE_NAME = "property_details";

	// Property Table Columns names
	private static final String DB_ID = "db_id";
	private static final String ADDRESS = "address";
	private static final String CITY_NAME = "cityname";
	private static final String STATE_ID = "stateid";
	private static final String COUNTY_ID = "countyid";
	private static final String ZIP = "zip";
	private static final String PRICE = "price";
	private static final String PRICE_ANNOTATION = "priceannotation";
	private static final String BED = "bed";
	private static final String BATH = "bath";
	private static final String TYPE = "type";
	private static final String DATE_LISTED = "datelisted";
	private static final String PAGING_COUNT = "paging_count";
	private static final String ADDED_ON = "AddedOn";
	private static final String IMAGE_NAME = "imagename";
	private static final String LATTITUDE = "lattitude";
	private static final String LONGITUDE = "longitude";
	private static final String RECORD_NO = "recordNo";
	private static final String TOTAL_RECORDS = "totalRecords";
    private static final String FORECLOSURE_TYPE = "foreclosure_type";

	/**
	 * Raising DATABASE_VERSION makes onUpgrade drop and recreate the table, which deletes every
	 * saved property.
	 */
	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DataBaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

		// The table has no primary key or unique constraint, so the same db_id can be stored more
		// than once. getPropertyList reads columns by position 0 to 19 in exactly this order, so
		// adding or reordering columns here must be matched there.
		String CREATE_PROPERTY_DETAIL_TABLE = "Create TABLE " + TABLE_NAME + "("
				+ DB_ID + " TEXT," + ADDRESS + " TEXT," + CITY_NAME + " TEXT,"
				+ STATE_ID + " TEXT," + COUNTY_ID + " TEXT," + ZIP + " TEXT,"
				+ PRICE + " TEXT," + PRICE_ANNOTATION + " TEXT," + BED + " TEXT,"
				+ BATH + " TEXT," + TYPE + " TEXT," + DATE_LISTED + " TEXT,"
				+ PAGING_COUNT + " TEXT," + ADDED_ON + " TEXT," + IMAGE_NAME
				+ " TEXT," + LATTITUDE + " TEXT," + LONGITUDE + " TEXT,"
				+ RECORD_NO + " TEXT," + TOTAL_RECORDS + " TEXT,"+FORECLOSURE_TYPE+" TEXT)";
		
		db.execSQL(CREATE_PROPERTY_DETAIL_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

	// SAVING PROPERTY DATA START
	/**
	 * functional: to save the property details to data base
	 */
	public long saveProperty(PropertyInfoBean propertyInfoBean) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DB_ID, propertyInfoBean.getDb_id()); // property db id 
		values.put(ADDRESS, propertyInfoBean.getAddress()); // property_address
		values.put(CITY_NAME, propertyInfoBean.getCityName()); // property_cityName
		values.put(STATE_ID, propertyInfoBean.getStateId()); // property_State
		values.put(COUNTY_ID, propertyInfoBean.getCountyId()); // property_countyId

		values.put(ZIP, propertyInfoBean.getZip()); // property_ZIP
		values.put(PRICE, propertyInfoBean.getPrice()); // property_price
		values.put(PRICE_ANNOTATION, propertyInfoBean.getPriceAnnotation()); // property_priceAnnotation
		values.put(BED, propertyInfoBean.getBed()); // property_bed
		values.put(BATH, propertyInfoBean.getBath()); // property_bath
		values.put(TYPE, propertyInfoBean.getType()); // property_type
		values.put(DATE_LISTED, propertyInfoBean.getDatelisted()); // property_datelisted
		values.put(PAGING_COUNT, propertyInfoBean.getPagingCount()); // property_pagingCount
		values.put(ADDED_ON, propertyInfoBean.getAddedOn()); // property_AddedOn
		values.put(IMAGE_NAME, propertyInfoBean.getImageName()); // property_ImageName

		values.put(LATTITUDE, propertyInfoBean.getLattitude()); // property_lattitude
		values.put(LONGITUDE, propertyInfoBean.getLongitude()); // property_longitude
		values.put(RECORD_NO, propertyInfoBean.getRecord_No()); // property_recordNo
		values.put(TOTAL_RECORDS, propertyInfoBean.getTotalrecords()); // property_totalRecords
        values.put(FORECLOSURE_TYPE, propertyInfoBean.getForeclosureType()); // foreclosure_type


		// Returns the new row id, or -1 if the insert failed. Saving a property that is already
		// stored adds a second row rather than replacing it.
		long response = db.insert(TABLE_NAME, null, values);

		// Each method opens and closes its own connection through getWritableDatabase.
		db.close(); // Closing database connection

		return response;
	} // saveProperty

	// SAVING PROPERTY DATA END

	// UPDATING PROPERTY RECORD BY ID START

	/**
	 * functional: to update the property record by id
	 */
	public long updateProperty(PropertyInfoBean propertyInfoBean) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(DB_ID, propertyInfoBean.getDb_id()); // property db id 
		values.put(ADDRESS, propertyInfoBean.getAddress()); // property_address
		values.put(CITY_NAME, propertyInfoBean.getCityName()); // property_cityName
		values.put(STATE_ID, propertyInfoBean.getStateId()); // property_State
		values.put(COUNTY_ID, propertyInfoBean.getCountyId()); // property_countyId

		values.put(ZIP, propertyInfoBean.getZip()); // property_ZIP
		values.put(PRICE, propertyInfoBean.getPrice()); // property_price
		values.put(PRICE_ANNOTATION, propertyInfoBean.getPriceAnnotation()); // property_priceAnnotation
		values.put(BED, propertyInfoBean.getBed()); // property_bed
		values.put(BATH, propertyInfoBean.getBath()); // property_bath
		values.put(TYPE, propertyInfoBean.getType()); // property_type
		values.put(DATE_LISTED, propertyInfoBean.getDatelisted()); // property_datelisted
		values.put(PAGING_COUNT, propertyInfoBean.getPagingCount()); // property_pagingCount
		values.put(ADDED_ON, propertyInfoBean.getAddedOn()); // property_AddedOn
		values.put(IMAGE_NAME, propertyInfoBean.getImageName()); // property_ImageName
		values.put(LATTITUDE, propertyInfoBean.getLattitude()); // property_lattitude
		values.put(LONGITUDE, propertyInfoBean.getLongitude()); // property_longitude
		values.put(RECORD_NO, propertyInfoBean.getRecord_No()); // property_recordNo
		values.put(TOTAL_RECORDS, propertyInfoBean.getTotalrecords()); // property_totalRecords
        values.put(FORECLOSURE_TYPE, propertyInfoBean.getForeclosureType()); // foreclosure_type


		// Overwrites every row with this db_id and returns how many rows changed. If no row
		// matches it returns 0 and inserts nothing.
		long response = db.update(TABLE_NAME, values, DB_ID + " = ?",
				new String[] { String.valueOf(propertyInfoBean.getDb_id()) });

		db.close(); // Closing database connection

		return response;
	}

	// UPDATING PROPERTY RECORD BY ID END

	// GETTING PROPERTY RECORDS FROM DATABASE START

	/**
	 * functional: to get the property list from data base
	 */
	public ArrayList<PropertyInfoBean> getPropertyList() {

		String SELECT_QUERY = "select * from property_details";

		ArrayList<PropertyInfoBean> lstPropertyInfoBeans = new ArrayList<PropertyInfoBean>();
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursorObj = db.rawQuery(SELECT_QUERY ,null);

		// On an empty table moveToFirst is false, so an empty list is returned, never null.
		if (cursorObj .moveToFirst()) {
			do {

                //STORING PROPERTY RECORD IN PROPERTY_INFO_BEAN OBJECT
				PropertyInfoBean propertyInfoBeanObj = new PropertyInfoBean();
				// "select *" returns columns in table order, so index 0 is db_id and index 19 is
				// foreclosure_type, matching onCreate.
				propertyInfoBeanObj.setDb_id(cursorObj .getString(0)); // property db id 
				propertyInfoBeanObj.setAddress(cursorObj.getString(1)); // property_address
				propertyInfoBeanObj.setCityName(cursorObj.getString(2)); // property_cityName
				propertyInfoBeanObj.setStateId(cursorObj.getString(3)); // property_State
				propertyInfoBeanObj.setCountyId(cursorObj.getString(4)); // property_countyId
				propertyInfoBeanObj.setZip(cursorObj.getString(5)); // property_ZIP
				propertyInfoBeanObj.setPrice(cursorObj.getString(6)); // property_price
				propertyInfoBeanObj.setPriceAnnotation(cursorObj.getString(7)); // property_priceAnnotation
				propertyInfoBeanObj.setBed(cursorObj.getString(8)); // property_bed

				propertyInfoBeanObj.setBath(cursorObj.getString(9)); // property_bath
				propertyInfoBeanObj.setType(cursorObj.getString(10)); // property_type
				propertyInfoBeanObj.setDatelisted(cursorObj.getString(11)); // property_datelisted

				propertyInfoBeanObj.setPagingCount(cursorObj.getString(12)); // property_pagingCount
				propertyInfoBeanObj.setAddedOn(cursorObj.getString(13)); // property_AddedOn
				propertyInfoBeanObj.setImageName(cursorObj.getString(14)); // property_ImageName

				propertyInfoBeanObj.setLattitude(cursorObj.getString(15)); // property_lattitude
				propertyInfoBeanObj.setLongitude(cursorObj.getString(16)); // property_longitude
				propertyInfoBeanObj.setRecord_No(cursorObj.getString(17)); // property_recordNo

				propertyInfoBeanObj.setTotalrecords(cursorObj.getString(18)); // property_totalRecords
                propertyInfoBeanObj.setForeclosureType(cursorObj.getString(19)); // foreclosure_type

				lstPropertyInfoBeans.add(propertyInfoBeanObj); // STORING PROPERTY IN ARRAYLIST

			} while (cursorObj .moveToNext());
		}

		cursorObj .close();
		db.close(); // Closing database connection

		return lstPropertyInfoBeans;
	} // getPropertyList

	/**
	 * functional: to get the list of all distinct property db ids from database
	 */
	public List<String> getDBId() {

		// DISTINCT gives one entry per id even when the same property was saved twice.
		String distinctDbIdQUERY = "select distinct db_id from property_details";

		List<String> lstDBId = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursorObj = db.rawQuery(distinctDbIdQUERY, null);

		if (cursorObj.moveToFirst()) {
			do {
				lstDBId.add(cursorObj.getString(0));

			} while (cursorObj.moveToNext());
		}

		cursorObj.close();
		db.close(); // Closing database connection

		return lstDBId;
	} // getDBId

	// GETTING PROPERTY RECORDS FROM DATABASE END

	// DELETE PROPERTY RECORD FROM TABLE START

	/**
	 * functional: to delete the property record from data base.
	 */
	public void deletePropertyRecord(String db_id) {

		SQLiteDatabase db = this.getWritableDatabase();
		// A null id becomes the text "null" through String.valueOf(Object), so it does not match
		// rows whose db_id is NULL. All rows sharing the id are removed.
		db.delete(TABLE_NAME, DB_ID + " = ?", new String[] { String.valueOf(db_id) });
		db.close();
	}

	// DELETE PROPERTY RECORD FROM TABLE END

	// Deleting records
	public int deleteProperty(PropertyInfoBean property) {

		SQLiteDatabase db = this.getWritableDatabase();

		// Returns the number of rows deleted. This can be more than 1 when duplicates of the id
		// exist, and 0 when none match.
		int response = db.delete(TABLE_NAME, DB_ID + " = ?",
				new String[] { String.valueOf(property.getDb_id()) });

		db.close(); // Closing database connection

		return response;
	}

}
