/*
 * Carries the core listing fields of a property (location, price, beds, baths, type, listing date
 * and ids) as strings and makes them Parcelable. writeToParcel emits a fixed sequence of eleven
 * strings that readFromParcel, called from the Parcel constructor, consumes in the same order, and
 * CREATOR links Android's unparceling to that constructor. PropertyInfoBean can hold an instance
 * of this class through its propertyBaseInfoObj field.
 */
package com.example.cyrotro_entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyBaseInfo implements Parcelable
{
	private String countyid;
	private String user_id;
	private String db_id;	
	private String address;	
	private String cityname;	
	private String stateid;	
	private String zip;
	private String price;	
	private String bed;	
	private String bath;	
	private String type;	
	private String datelisted;
	
	public PropertyBaseInfo()
	{
		
	}
	/**
	 * Used by CREATOR; fills the fields from the parcel instead of taking them as arguments.
	 */
	public PropertyBaseInfo(Parcel in) 
	{
		readFromParcel(in);
	}
	public void setuser_id(String user_id)
	{
		this.user_id = user_id;
	}
	public String getuser_id()
	{
		return user_id;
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
	@Override
	public int describeContents() 
	{
		// Returns 0 because only strings are written, no file descriptors.
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		public PropertyBaseInfo createFromParcel(Parcel in) 
		{
			return new PropertyBaseInfo(in);
		}

		public PropertyBaseInfo[] newArray(int size) 
		{
			return new PropertyBaseInfo[size];
		}
	};
	/**
	 * The position of each write is the contract: readFromParcel reads eleven strings back in this
	 * same order, so a new field has to be added at the same position in both methods. A null
	 * field is written as a null string and read back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(db_id);
		dest.writeString(address);
		dest.writeString(cityname);
		dest.writeString(countyid);
		dest.writeString(stateid);
		dest.writeString(zip);
		dest.writeString(price);
		dest.writeString(bed);
		dest.writeString(bath);
		dest.writeString(type);
		dest.writeString(datelisted);
	}

	/**
	 * Mirrors writeToParcel read for read; one missing or extra read would shift every later
	 * value, so that zip, for instance, would land in stateid.
	 */
	private void readFromParcel(Parcel in) 
	{
		db_id = in.readString();
		address = in.readString();
		cityname = in.readString();
		countyid = in.readString();
		stateid = in.readString();
		zip = in.readString();
		price = in.readString();
		bed = in.readString();
		bath = in.readString();
		type = in.readString();
		datelisted = in.readString();
	}
	/**
	 * countyid travels fourth in the parcel, between cityname and stateid, even though its
	 * accessors sit after the parcel code.
	 */
	public void setCountyid(String countyid)
	{
		this.countyid = countyid;
	}
	public String getCountyid()
	{
		return countyid;
	}
}
