/*
 * Holds one country entry for a list: its name, phone prefix, sort key and a picture, plus a copy
 * of the prefix with separators removed.
 */
package com.belvodex.fengdream_teacher.main.area.tools;

import android.graphics.drawable.Drawable;

/**
 * @description: the number of phone and coutry
 */
public class CountryModel {
	public String countryName;
	public String simpleCountryNumber;
	public String countryNumber;
	public Drawable contactPhoto;
	public String countrySortKey;

	public CountryModel(String countryName, String countryNumber,String countrySortKey) {
		super();
		this.countryName = countryName;
		this.countryNumber = countryNumber;
		this.countrySortKey=countrySortKey;
		if (countryNumber != null) {
			// Strips every hyphen and whitespace character, so "+1 23-4" becomes "+1234"; when
			// countryNumber is null this field stays null.
			this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
		}
	}

}
