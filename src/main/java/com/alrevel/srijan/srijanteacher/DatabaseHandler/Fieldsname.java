/*
 * Column-name constants for DatabaseHandler's tables; the roster's Attendence_typew maps to column
 * rand and Attendence_types to attdtype.
 */
package com.alrevel.srijan.srijanteacher.DatabaseHandler;

public class Fieldsname {
	public static final String Attendence_Enroll="enroll";
	public static final String Attendence_Name="name";
	public static final String Attendence_types="attdtype";
	public static final String Attendence_typew="rand";


	public static final String mark_Enroll="EnrollNo";
	public static final String mark_Date="Date";
	public static final String mark_Month="Month";
	public static final String mark_atted_type="AttedType";
	/**
	 * Also "name", like Attendence_Name, which is fine because the two are in different tables.
	 */
	public static final String mark_name="name";

	public static final String url_date="Date";
	public static final String url_txt="URL";
	public static final String url_status="Status";
	public static final String url_excode="Excode";
}
