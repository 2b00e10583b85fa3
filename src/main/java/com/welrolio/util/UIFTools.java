/*
 * Formatting helpers: prefixing IDs, rendering dates as MMddyyyyHHmm, joining SVVD parts,
 * converting weights to kilograms, and a class-wide "0"/"1" flag.
 */
package com.welrolio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UIFTools
{
	/**
	 * Shared by all callers: once HasTran runs, GetTran returns "1".
	 */
	private static String IS_TRAN = "0";
	public final static String EBP4_UUID_PREFIX = "WEB";
	
	/**
	 * 由源系统20位UUID生成EBP UUID
	 * @param uuid20
	 * @return prefixed UUID for external systems
	 */
	public static String convert2ExternalUUID(String uuid20){
		return EBP4_UUID_PREFIX + uuid20;
	}
	
	public static String GetNowDate() 
	{
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyyHHmm");
        return formatter.format(now);
    }

    public static String FormatDate2(String datetxt) 
	{
    	// Parses in the default locale's medium date style. Only a date is read, so the hour and
    	// minute print as 0000; text that cannot be parsed gives "".
    	DateFormat df = DateFormat.getDateInstance();
    	Date date = null;

    	try {
    	date = df.parse(datetxt);
    	} catch (ParseException e){
    		return "";
    	}

		SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyyHHmm");
		return formatter.format(date);
    }

    public static String FormatDate(String datetxt) 
	{
		datetxt = datetxt == null ? "" : datetxt.trim();
		if(datetxt.length() == 0)
			return "";
		try {
			// Works by position on text laid out as yyyy-MM-dd HH:mm, reordering characters 5-6,
			// 8-9, 0-3, 11-12 and 14-15 into MMddyyyyHHmm. Input that is too short throws, which
			// yields "".
			return datetxt.substring(5,7) + 
			datetxt.substring(8,10) +
			datetxt.substring(0,4) + 
			datetxt.substring(11,13) + 
			datetxt.substring(14,16);
		}catch(Exception e)
		{return "";}
    }

	public static String ConnectSVVD(String Services,
							  String Vessel,
							  String Voyage,
							  String Direction) 
	{
		Services = Services == null ? "" : Services.trim();
		Vessel = Vessel == null ? "" : Vessel.trim();
		Voyage = Voyage == null ? "" : Voyage.trim();
		Direction = Direction == null ? "" : Direction.trim();
		// A blank service gives "" whatever the other parts hold; otherwise the trimmed parts are
		// joined with no separator.
		if(Services.equalsIgnoreCase(""))
			return "";
		return Services + Vessel + Voyage + Direction;
	}
	
	public static void HasTran() 
	{
		IS_TRAN = "1";
	}

	public static String GetTran() 
	{
		return IS_TRAN;
	}
		
	public String ConvertWeight(String strweight,String strunit)
	{
		String strresult = "";		
		strweight = strweight == null ? "" : strweight.trim();
		strunit = strunit == null ? "" : strunit.trim();
		if(strweight.length() == 0)
			return strresult;
		try {
			// A weight that is not a number gives "", and so does an unknown unit. For example, 10
			// LBS becomes 4.5359237, rounded half up to "4.536".
			BigDecimal weight = new BigDecimal(strweight);
			// A blank unit is taken as kilograms.
			if(strunit.length() == 0 || strunit.equalsIgnoreCase("KGS") || strunit.equalsIgnoreCase("KG"))
				strresult = strweight;
			else if(strunit.equalsIgnoreCase("LBS") || strunit.equalsIgnoreCase("LB"))
				strresult = weight.multiply(new BigDecimal("0.45359237"))
						.setScale(3, RoundingMode.HALF_UP).toPlainString();
		}catch(NumberFormatException e)
		{return "";}
		return strresult;
	}
}
