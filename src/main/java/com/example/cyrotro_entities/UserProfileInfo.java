/*
 * Carries one expert's contact and picture data between screens. The no-argument constructor and
 * setters build it, writeToParcel flattens it, and CREATOR rebuilds it through the Parcel
 * constructor, which hands off to readFromParcel. The two parcel methods must list the same eleven
 * fields in the same order, because a Parcel holds only the sequence of strings and no names.
 * Fields such as countyId, userId, companyName and web have setters but no getter, so outside the
 * class they only travel through the parcel.
 */
package com.example.cyrotro_entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of a local realtor or lender that travels from the search screen to the profile screen
 * as a Parcelable; every field is a string.
 */
public class UserProfileInfo implements Parcelable
{
	private String countyId;
	private String userId;
	private String userName;
	private String companyName;
	private String phone;
	private String email;
	private String web;
	private String slogan;
	private String imagePath;
	private String logoPath;
	private String userType;

	public UserProfileInfo()
	{

	}
	/**
	 * Used by CREATOR; fills every field from the parcel in the order writeToParcel wrote them.
	 */
	public UserProfileInfo(Parcel in)
	{
		readFromParcel(in);
	}
	public void setCountyId(String countyId)
	{
		this.countyId = countyId;
	}
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public String getUserName()
	{
		return userName;
	}
	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	public String getPhone()
	{
		return phone;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}
	public String getEmail()
	{
		return email;
	}
	public void setWeb(String web)
	{
		this.web = web;
	}
	public void setSlogan(String slogan)
	{
		this.slogan = slogan;
	}
	public String getSlogan()
	{
		return slogan;
	}
	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}
	public String getImagePath()
	{
		return imagePath;
	}
	public void setLogoPath(String logoPath)
	{
		this.logoPath = logoPath;
	}
	public String getLogoPath()
	{
		return logoPath;
	}
	public void setUserType(String userType)
	{
		this.userType = userType;
	}
	@Override
	public int describeContents()
	{
		// Nothing special such as a file descriptor is written, so the mask is zero.
		return 0;
	}

	/**
	 * Android looks this public static field up by name when it unparcels the class, so renaming
	 * or removing it breaks passing the object in an Intent.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public UserProfileInfo createFromParcel(Parcel in)
		{
			return new UserProfileInfo(in);
		}

		public UserProfileInfo[] newArray(int size)
		{
			return new UserProfileInfo[size];
		}
	};
	/**
	 * Writes the fields in a fixed order that readFromParcel must match position by position.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(countyId);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(companyName);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(web);
		dest.writeString(slogan);
		dest.writeString(imagePath);
		dest.writeString(logoPath);
		dest.writeString(userType);
	}
	/**
	 * A new field needs a read here at the same position as its write. A missing or swapped line
	 * shifts every later field; for example, dropping the phone read would put the email into
	 * phone.
	 */
	private void readFromParcel(Parcel in)
	{
		countyId = in.readString();
		userId = in.readString();
		userName = in.readString();
		companyName = in.readString();
		phone = in.readString();
		email = in.readString();
		web = in.readString();
		slogan = in.readString();
		imagePath = in.readString();
		logoPath = in.readString();
		userType = in.readString();
	}
}
