/*
 * Wraps one result set of property listings: a list of PropertyInfoBean entries, a record count
 * and an error message, all set and read through plain accessors with no parceling.
 */
package com.example.cyrotro_entities;

import java.util.ArrayList;

public class PropertyDetails
{
	private ArrayList<PropertyInfoBean> lstPropertyInfoBeans;
	/**
	 * The record count is kept as text, not as a number.
	 */
	private String numberofRecords;
	private String error;
	public void setLstPropertyInfoBeans(ArrayList<PropertyInfoBean> lstPropertyInfoBeans)
	{
		this.lstPropertyInfoBeans = lstPropertyInfoBeans;
	}
	public ArrayList<PropertyInfoBean> getLstPropertyInfoBeans()
	{
		return lstPropertyInfoBeans;
	}
	public void setError(String error)
	{
			this.error = error;
	}
	public String getError()
	{
		return error;
	}
	public void setNumberofRecords(String numberofRecords)
	{
		this.numberofRecords = numberofRecords;
	}
	public String getNumberofRecords()
	{
		return numberofRecords;
	}
}
