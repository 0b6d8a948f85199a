/*
 * Holds a short spelling, a full spelling and a name for sorting, each starting as an empty string
 * rather than null.
 */
package com.belvodex.fengdream_teacher.main.area.tools;

public class CountrySortToken {

	public String simpleSpell;
	public String wholeSpell;
	public String chName;
	
	public CountrySortToken(){
		simpleSpell = "";
		wholeSpell ="";
		chName = "";
	}
	
}
