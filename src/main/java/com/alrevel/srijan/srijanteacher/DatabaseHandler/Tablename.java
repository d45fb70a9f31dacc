/*
 * Table-name constants used by DatabaseHandler's CREATE, query and delete statements.
 */
package com.alrevel.srijan.srijanteacher.DatabaseHandler;

public class Tablename 
{
	public static final String Attendence="attendence";

	public static final String mark_Attendence="Markattendence";

	public static final String attendence_url="URLList";
}
