/*
 * Shared constants: the server base URL, to which AppWidget appends its query, and two rounding
 * helpers.
 */
package com.jalnomex.horoscop;

import java.text.DecimalFormat;

public class HoroscopConstants {
	/*
	 * 0 : daca este in development 
	 * 1 : daca este pe publish
	 * */
	public final static short DEVELOPMENT_VERSION = 0;
   
	/*
	 * mapi-horoscop
	 * */
	public final static String MAPI_URL = "http://api.horoscop.example/mapi-curs/index.php?";
	
	/**
	 * Formats to at most two decimals and parses the text back, so 3.14159 gives 3.14; if the
	 * formatted text cannot be parsed, the input is returned unchanged.
	 */
	public static double roundTwoDecimals(double d) {
    	try{
    		DecimalFormat twoDForm = new DecimalFormat("#.##");
    		return Double.valueOf(twoDForm.format(d));
    	}catch (Exception e) {
    		return d ;
		} 
    }
    /**
     * Same as above for a float, which is widened to double on return.
     */
    public static double roundTwoDecimals(float f) {
    	try{
    		DecimalFormat twoDForm = new DecimalFormat("#.##");
    		return Float.valueOf(twoDForm.format(f));
    	}catch (Exception e) {
    		return f ;
		} 
    }
}
