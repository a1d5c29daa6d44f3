/*
 * Holds search filters, the user's coordinates, sign-up state, two identifiers and display options
 * as plain fields on the Application object, so any code that reaches it shares one set of values.
 * Each getter and setter reads or assigns one field directly, with no checks or conversion.
 */
package com.example.cyrotro_utilities;

import android.app.Application;

public class ApplicationGlobal extends Application {

	/**
	 * These fields, along with forclodure_type below, start as null, so readers must handle null
	 * until the matching setter has run.
	 */
	String priceCriteria, bedCriteria, bathCriteria, Searchcriteria, cityCriteria,
	stateCriteria, zipCriteria,uLat,uLon,btnSelected;
	
	String forclodure_type;
	
    /**
     * Unlike the fields above, these start non-null: signUp is false and both IDs are empty
     * strings.
     */
    boolean signUp=false;
    String user_ID="";
    String DB_ID="";
    
    /**
     * finance defaults to "Yes" and sortOption to "High to Low" until a setter replaces them.
     */
    String finance="Yes";
    String searchCriteria="";
    String sortOption = "High to Low";
    
	/**
	 * Writes searchCriteria, the same field that setSearchCriteria writes, so both spellings of
	 * the accessor pair see each other's value.
	 */
	public void setSearchcriteria(String search) {
		searchCriteria = search;
	}

	public String getSearchcriteria() {
		return searchCriteria;
	}


	public void setCityCriteria(String cityCriteria) {
		this.cityCriteria = cityCriteria;
	}

	public String getCityCriteria() {
		return cityCriteria;
	}

	public void setStateCriteria(String stateCriteria) {
		this.stateCriteria = stateCriteria;
	}

	public String getStateCriteria() {
		return stateCriteria;
	}

	public void setZipCriteria(String zipCriteria) {
		this.zipCriteria = zipCriteria;
	}

	public String getZipCriteria() {
		return zipCriteria;
	}

	public void setPriceCriteria(String priceCriteria) {
		this.priceCriteria = priceCriteria;
	}

	public String getPriceCriteria() {
		return priceCriteria;
	}

	public void setBedCriteria(String bedCriteria) {
		this.bedCriteria = bedCriteria;
	}

	public String getBedCriteria() {
		return bedCriteria;
	}

	public void setBathCriteria(String bathCriteria) {
		this.bathCriteria = bathCriteria;
	}

	public String getBathCriteria() {
		return bathCriteria;
	}

	public void setuLat(String uLat) {
		this.uLat = uLat;
	}

	public String getuLat() {
		return uLat;
	}

	public void setuLon(String uLon) {
		this.uLon = uLon;
	}
	
	public String getuLon() {
		return uLon;
	}
	
	
	public void setSignUp(boolean signUp) {
		this.signUp=signUp;
	}
	
	public boolean isSignUp(){
		return signUp;
	}
	
	public void setUser_ID(String user_ID) {
		this.user_ID=user_ID;
	}
	
	public String getUser_ID(){
		return user_ID;
	}
	
	
	public void setDB_ID(String DB_ID) {
		this.DB_ID=DB_ID;
	}
	
	public String getDB_ID(){
		return DB_ID;
	}

	public void setBtnSelected(String btnSelected) {
		this.btnSelected = btnSelected;
	}

	public String getBtnSelected() {
		return btnSelected;
	}
	public String getFinance() {
		return finance;
	}

	public void setFinance(String finance) {
		this.finance = finance;
	}
	
	public String getSearchCriteria() {
		return searchCriteria;
	}

	public void setSearchCriteria(String searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	public String getForclodure_type() {
		return forclodure_type;
	}

	public void setForclodure_type(String forclodure_type) {
		this.forclodure_type = forclodure_type;
	}

	public String getSortOption() {
		return sortOption;
	}

	public void setSortOption(String sortOption) {
		this.sortOption = sortOption;
	}
	
}
