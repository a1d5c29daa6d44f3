/*
 * Holds one gallery image record as six strings with plain accessors, and flattens them into an
 * Android Parcel so the object can be passed between components. writeToParcel and the Parcel
 * constructor (through readFromParcel) use one fixed field sequence, and CREATOR is the hook
 * Android uses to rebuild instances from that stream.
 */
package com.example.cyrotro_entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageGalleryInfoBean implements Parcelable
{
	/**
	 * Every value here, counts and record numbers included, is kept as text; no parsing or
	 * validation happens in this class.
	 */
	private String totalImageRecords;
	private String recordNo;
	private String image_id;
	private String imagename;
	private String imagedetailpage;
	private String stateid;
	
	public ImageGalleryInfoBean()
	{
		
	}
	public void setRecordNo(String recordNo)
	{
		this.recordNo = recordNo;
	}
	public String getRecordNo()
	{
		return recordNo;
	}
	public void setImage_id(String image_id)
	{
		this.image_id = image_id;
	}
	public void setImagename(String imagename)
	{
		this.imagename = imagename;
	}
	public String getImagename()
	{
		return imagename;
	}
	public void setimagedetailpage(String imagedetailpage)
	{
		this.imagedetailpage = imagedetailpage;
	}
	public String getimagedetailpage()
	{
		return imagedetailpage;
	}
	public String getImage_id()
	{
		return image_id;
	}
	public void setStateid(String stateid)
	{
		this.stateid = stateid;
	}
	public String getStateid()
	{
		return stateid;
	}
	public void setTotalImageRecords(String totalImageRecords)
	{
		this.totalImageRecords = totalImageRecords;
	}
	public String getTotalImageRecords()
	{
		return totalImageRecords;
	}
	@Override
	public int describeContents() 
	{
		// Returns 0 because the parcel carries only strings and no file descriptors.
		return 0;
	}

	/**
	 * Android looks up this static field by name when unparceling; createFromParcel hands the
	 * parcel to the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		public ImageGalleryInfoBean createFromParcel(Parcel in) 
		{
			return new ImageGalleryInfoBean(in);
		}

		public ImageGalleryInfoBean[] newArray(int size) 
		{
			return new ImageGalleryInfoBean[size];
		}
	};
	/** Constructor */
	public ImageGalleryInfoBean(Parcel in) 
	{
	readFromParcel(in);
	}
	private void readFromParcel(Parcel in) 
	{
		// Reads must follow exactly the order used in writeToParcel, because a Parcel carries no
		// field names; swapping two reads would put, for example, the image name into image_id.
		recordNo = in.readString();
		image_id = in.readString();
		imagename = in.readString();
		stateid = in.readString();
		totalImageRecords = in.readString();
		imagedetailpage = in.readString();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeString(recordNo);
		dest.writeString(image_id);
		dest.writeString(imagename);
		dest.writeString(stateid);
		dest.writeString(totalImageRecords);
		dest.writeString(imagedetailpage);
	}
}
