/*
 * Holds the full detail view of one property (location, price, size, year built, broker and office
 * contacts, condition and type) as strings and makes it Parcelable. Unlike the other beans here,
 * both parcel methods go through the getters and setters rather than the fields, so any logic
 * later added to those accessors also runs during parceling. writeToParcel emits twenty-one
 * strings that readFromParcel, called from the Parcel constructor, reads back in the same order,
 * and CREATOR ties Android's unparceling to that constructor.
 */
package com.example.cyrotro_entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertySpecificDetails implements Parcelable
{
	private String countyName;
	private String description;
	private String detail;
	private String broker_name;			
	private String broker_phone;
	private String office_name;
	private String cityname;
	private String stateid;
	private String zip;
	private String price;
	private String bed;
	private String bath;
	private String datelisted;	
	private String type;
	private String db_id;	
	private String foreclosureType;
	
	public String getForeclosureType() {
		return foreclosureType;
	}
	public void setForeclosureType(String foreclosureType) {
		this.foreclosureType = foreclosureType;
	}
	/**
	 * Fields declared after the foreclosure accessors are ordinary members too. Declaration order
	 * has no effect on the parcel layout, which is set only by the read and write methods.
	 */
	private String sqft;
	private String address;	
	private String year_built;
	private String office_phone;
	private String propertyCondition;
	private String propertyType;
	
	
	
	
	
	public PropertySpecificDetails()
	{
		
	}
	public PropertySpecificDetails(Parcel in) {
		readFromParcel(in);
	}
	/**
	 * Each read goes straight into a setter. The order must mirror writeToParcel, where countyName
	 * is fifth, after stateid, and sqft is twelfth, after datelisted; any mismatch shifts all
	 * later values.
	 */
	private void readFromParcel(Parcel in) 
	{ 		
		setDb_id(in.readString());
		setAddress(in.readString());
		setCityname(in.readString());
		setStateid(in.readString());
		setcountyName(in.readString());
		setZip(in.readString());		
		setPrice(in.readString());
		setBed(in.readString());
		setBath(in.readString());
		setType(in.readString());
		setDatelisted(in.readString());
		setSqft(in.readString());
		setDetail(in.readString());
		setYear_built(in.readString());
		setBroker_name(in.readString());
		setBroker_phone(in.readString());
		setOffice_name(in.readString());
		setOffice_phone(in.readString());
		setDescription(in.readString());
		setPropertyCondition(in.readString());
		setPropertyType(in.readString());
		
		
	}
	/**
	 * Returns 0 because the parcel carries only strings and no file descriptors.
	 */
	public int describeContents() { 
		return 0; 
	}
	/**
	 * A null getter result is written as a null string and read back as null, so empty fields
	 * survive the round trip unchanged.
	 */
	public void writeToParcel(Parcel dest, int flags) 
	{ 
		dest.writeString(getDb_id());
		dest.writeString(getAddress());		
		dest.writeString(getCityname());
		dest.writeString(getStateid());
		dest.writeString(getcountyName());
		dest.writeString(getZip());
		dest.writeString(getPrice());
		dest.writeString(getBed());
		dest.writeString(getBath());
		dest.writeString(getType());
		dest.writeString(getDatelisted());		
		dest.writeString(getSqft());
		dest.writeString(getDetail());
		dest.writeString(getYear_built());
		dest.writeString(getBroker_name());
		dest.writeString(getBroker_phone());
		dest.writeString(getOffice_name());
		dest.writeString(getOffice_phone());
		dest.writeString(getDescription());
		dest.writeString(getPropertyCondition());
		dest.writeString(getPropertyType());
		
	}	

	/**
	 * Android looks up this field by name to rebuild instances; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		public PropertySpecificDetails createFromParcel(Parcel in) 
		{
			return new PropertySpecificDetails(in);
		}
		public PropertySpecificDetails[] newArray(int size) 
		{
			return new PropertySpecificDetails[size];
		}
	};


	public void setDetail(String detail)
	{
		this.detail = detail;
	}
	public String getDetail()
	{
		return detail;
	}
	public void setSqft(String sqft)
	{
		this.sqft = sqft;
	}
	public String getSqft()
	{
		return sqft;
	}
	public void setYear_built(String year_built)
	{
		this.year_built = year_built;
	}
	public String getYear_built()
	{
		return year_built;
	}
	public void setBroker_name(String broker_Name)
	{
		this.broker_name = broker_Name;
	}
	public String getBroker_name()
	{
		return broker_name;
	}
	public void setBroker_phone(String broker_Phone)
	{
		this.broker_phone = broker_Phone;
	}
	public String getBroker_phone()
	{
		return broker_phone;
	}
	public void setOffice_name(String office_Name)
	{
		this.office_name = office_Name;
	}
	public String getOffice_name()
	{
		return office_name;
	}
	public void setOffice_phone(String office_Phone)
	{
		this.office_phone = office_Phone;
	}
	public String getOffice_phone()
	{
		return office_phone;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getDescription()
	{
		return description;
	}
	
	public void setPropertyCondition(String propertyCondition)
	{
		this.propertyCondition = propertyCondition;
	}
	public String getPropertyCondition()
	{
		return propertyCondition;
	}
	public void setPropertyType(String propertyType)
	{
		this.propertyType = propertyType;
	}
	public String getPropertyType()
	{
		return propertyType;
	}
	
	public void setDb_id(String db_id)
	{
		this.db_id = db_id;
	}
	public String getDb_id()
	{
		return db_id;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public String getAddress()
	{
		return address;
	}
	public void setCityname(String cityname)
	{
		this.cityname = cityname;
	}
	public String getCityname()
	{
		return cityname;
	}
	public void setStateid(String stateid)
	{
		this.stateid = stateid;
	}
	public String getStateid()
	{
		return stateid;
	}
	/**
	 * These accessors use a lower-case set/get prefix, unlike the others; both parcel methods call
	 * them by these exact names.
	 */
	public void setcountyName(String countyName)
	{
		this.countyName = countyName;
	}
	public String getcountyName()
	{
		return countyName;
	}
	public void setZip(String zip)
	{
		this.zip = zip;
	}
	public String getZip()
	{
		return zip;
	}
	public void setPrice(String price)
	{
		this.price = price;
	}
	public String getPrice()
	{
		return price;
	}
	public void setBath(String bath)
	{
		this.bath = bath;
	}
	public String getBath()
	{
		return bath;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getType()
	{
		return type;
	}
	public void setDatelisted(String datelisted)
	{
		this.datelisted = datelisted;
	}
	public String getDatelisted()
	{
		return datelisted;
	}
	
	public void setBed(String bed)
	{
		this.bed = bed;
	}
	public String getBed()
	{
		return bed;
	}
}
