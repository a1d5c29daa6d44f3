/*
 * Describes one property listing with about twenty string fields plus an optional nested
 * PropertyBaseInfo, and makes it Parcelable. The Parcel constructor reads twenty strings in
 * exactly the order writeToParcel writes them, and CREATOR connects Android's unparceling to that
 * constructor. Callers that build entries by hand use the no-argument constructor and the setters.
 */
package com.example.cyrotro_entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyInfoBean implements Parcelable
{
	private String countyId;
	private String record_No;
	private String db_id;
	private String address;			
	private String cityName;
	private String stateId;
	private String zip;
	private String price;
	private String priceAnnotation;
	private String bed;
	private String bath;
	private String datelisted;	
	private String type;
	private String sourceId;
	/**
	 * Coordinates are held as strings; any conversion to numbers is left to callers.
	 */
	private String longitude;	
	private String lattitude;
	private String AddedOn;
	private String imageName;
	/**
	 * totalrecords and pagingCount are stored on each listing as text, not as numbers.
	 */
	private String totalrecords;	
	private String stateName;
	private String foreclosureType;
	private String pagingCount;
	/**
	 * Optional nested base record; it stays null until setPropertyBaseInfoObj is called.
	 */
	private PropertyBaseInfo propertyBaseInfoObj;
	private String description;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns the same field as getForeclosurePropertyType, so the two accessor pairs are
	 * interchangeable.
	 */
	public String getForeclosureType() {
		return foreclosureType;
	}
	public void setForeclosureType(String foreclosureType) {
		this.foreclosureType = foreclosureType;
	}
	public void setRecord_No(String record_No)
	{
		this.record_No = record_No;
	}
	public String getRecord_No()
	{
		return record_No;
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
	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}
	public String getCityName()
	{
		return cityName;
	}
	public void setCountyId(String countyId)
	{
		this.countyId = countyId;
	}
	public String getCountyId()
	{
		return countyId;
	}
	public void setStateName(String stateName)
	{
		this.stateName = stateName;
	}
	public String getStateName()
	{
		return stateName;
	}
	public void setStateId(String stateId)
	{
		this.stateId = stateId;
	}
	public String getStateId()
	{
		return stateId;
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
	public void setPriceAnnotation(String priceAnnotation)
	{
		this.priceAnnotation = priceAnnotation;
	}
	public String getPriceAnnotation()
	{
		return priceAnnotation;
	}
	
	public void setBed(String bed)
	{
		this.bed = bed;
	}
	public String getBed()
	{
		return bed;
	}
	public void setBath(String bath)
	{
		this.bath = bath;
	}
	public String getBath()
	{
		return bath;
	}
	public void setDatelisted(String datelisted)
	{
		this.datelisted = datelisted;
	}
	public String getDatelisted()
	{
		return datelisted;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	public String getType()
	{
		return type;
	}
	public void setLattitude(String lattitude)
	{
		this.lattitude = lattitude;
	}
	public String getLattitude()
	{
		return lattitude;
	}
	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}
	public String getLongitude()
	{
		return longitude;
	}
	public void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}
	public String getSourceId()
	{
		return sourceId;
	}	
	public void setAddedOn(String addedOn)
	{
		this.AddedOn = addedOn;
	}
	public String getAddedOn()
	{
		return AddedOn;
	}
	public void setTotalrecords(String totalrecords)
	{
		this.totalrecords = totalrecords;
	}
	public String getTotalrecords()
	{
		return totalrecords;
	}
	@Override
	public int describeContents() 
	{
		// Returns 0 because the parcel holds only strings, no file descriptors.
		return 0;
	}
	/**
	 * Android finds this field by name to rebuild instances; newArray only allocates an array of
	 * nulls.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		public PropertyInfoBean createFromParcel(Parcel in) 
		{
			return new PropertyInfoBean(in);
		}
		public PropertyInfoBean[] newArray(int size) 
		{
			return new PropertyInfoBean[size];
		}
	};
	/** Constructor */
	public PropertyInfoBean(Parcel source) 
	{
		// Twenty reads in a fixed order that must match writeToParcel field for field. A Parcel
		// has no names, so one extra or missing read shifts every later value; cityName would then
		// receive the county id, for example.
		record_No = source.readString();		
		cityName = source.readString();
		countyId = source.readString();
		stateId = source.readString();
		sourceId = source.readString();
		address = source.readString();
		AddedOn = source.readString();
		totalrecords = source.readString();
		type = source.readString();
		bath = source.readString();
		bed = source.readString();
		lattitude = source.readString();
		longitude = source.readString();
		datelisted = source.readString();
		db_id = source.readString();
		price = source.readString();
		priceAnnotation = source.readString();
		zip = source.readString();	
		imageName = source.readString();
		foreclosureType = source.readString();
		
	}
	
		
	/**
	 * Writes the twenty strings in the order the Parcel constructor reads them. A null value is
	 * written as null and comes back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(record_No);		
		dest.writeString(cityName);
		dest.writeString(countyId);
		dest.writeString(stateId);
		dest.writeString(sourceId);
		dest.writeString(address);
		dest.writeString(AddedOn);
		dest.writeString(totalrecords);
		dest.writeString(type);
		dest.writeString(bath);
		dest.writeString(bed);
		dest.writeString(lattitude);
		dest.writeString(longitude);
		dest.writeString(datelisted);
		dest.writeString(db_id);
		dest.writeString(price);
		dest.writeString(priceAnnotation);
		dest.writeString(zip);
		dest.writeString(imageName);
		dest.writeString(foreclosureType);
	}
	/**
	 * No-argument constructor for building an entry field by field through the setters.
	 */
	public PropertyInfoBean()
	{
		
	}
	public void setPagingCount(String pagingCount)
	{
		this.pagingCount = pagingCount;
	}
	public String getPagingCount()
	{
		return pagingCount;
	}
	public String getForeclosurePropertyType()
	{
		return this.foreclosureType;
	}
	/**
	 * Writes to foreclosureType, so it overwrites whatever setForeclosureType stored, and the
	 * reverse also holds.
	 */
	public void setForeclosurePropertyType(String foreclosurePropertyType)
	{
		this.foreclosureType = foreclosurePropertyType;
	}
	public void setImageName(String imagename)
	{
		this.imageName = imagename;
	}
	public String getImageName()
	{
		return imageName;
	}	
	public void setPropertyBaseInfoObj(PropertyBaseInfo propertyBaseInfoObj)
	{
		this.propertyBaseInfoObj = propertyBaseInfoObj;
	}
	public PropertyBaseInfo getPropertyBaseInfoObj()
	{
		return propertyBaseInfoObj;
	}
}
