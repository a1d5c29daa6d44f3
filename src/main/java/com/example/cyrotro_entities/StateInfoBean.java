/*
 * Holds one state's abbreviation, name and id as strings with plain accessors and no parceling.
 */
package com.example.cyrotro_entities;

public class StateInfoBean {
	private String state_abbr;
	private String state_name;
	private String state_id;
	
	/**
	 * This setter uses a lower-case prefix, while its getter is getState_abbr.
	 */
	public void setstate_abbr(String state_abbr)
	{
		this.state_abbr = state_abbr;
	}
	public String getState_abbr()
	{
		return state_abbr;
	}
	public void setState_name(String state_name)
	{
		this.state_name = state_name;
	}
	public String getState_name()
	{
		return state_name;
	}
	public void setState_id(String state_id)
	{
		this.state_id = state_id;
	}
	public String getState_id()
	{
		return state_id;
	}
}
