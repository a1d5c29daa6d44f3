/*
 * Filled and read only through its setters and getters; both values stay null until set, and
 * nothing checks their content.
 */
package com.example.cyrotro_entities;

/**
 * County entry holding its id and name as strings; not Parcelable.
 */
public class CountyInfoBean {
	private String county_id;
	private String county_name;

	public void setCounty_id(String county_id)
	{
		this.county_id = county_id;
	}
	public String getCounty_id()
	{
		return county_id;
	}
	public void setCounty_name(String county_name)
	{
		this.county_name = county_name;
	}
	public String getCounty_name()
	{
		return county_name;
	}
}
