/*
 * Stores class attendance in a local SQLite database through three tables: a roster of enrolments,
 * one marked-attendance row per enrolment, and a URL table that is created here with date, URL,
 * status and code columns. Callers fill the roster with addStudentList, create mark rows with
 * addAttendece, then change them in place with updateAttendence or updateAttendenceType. The
 * listing and counting queries read the mark table back, and the two delete methods empty a table
 * while keeping its schema. Each method opens its own database handle from the helper, and the
 * mark-table methods map cursor columns by position, so they depend on the column order in
 * onCreate.
 */
package com.alrevel.srijan.srijanteacher.DatabaseHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alrevel.srijan.srijanteacher.model.MarkAttendenceModel;
import com.alrevel.srijan.srijanteacher.model.StudentAttendenceList;
import com.alrevel.srijan.srijanteacher.model.TotalAbsent;
import com.alrevel.srijan.srijanteacher.model.TotalLeave;
import com.alrevel.srijan.srijanteacher.model.TotalPresent;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on devices that
	 * already hold an older copy.
	 */
	private static final int DATABASE_VERSION = 5;
	 private static final String DATABASE_NAME = "kidscareteacher";

	    public DatabaseHandler(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }

	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        // The roster table has no key, so adding the same enrolment twice stores two rows, and
	        // updateAttendenceType then changes both.
	        db.execSQL("CREATE TABLE " + Tablename.Attendence + "("
	                + Fieldsname.Attendence_Enroll + "  TEXT,"
                    + Fieldsname.Attendence_Name + " TEXT,"
                    + Fieldsname.Attendence_typew + " TEXT, "
                    +Fieldsname.Attendence_types+" TEXT"
	                + ")");
	        // EnrollNo is the primary key, so the mark table holds at most one row per enrolment;
	        // column order here fixes the cursor indexes 0 to 4 used below.
	        db.execSQL("CREATE TABLE " + Tablename.mark_Attendence+ "("
                +Fieldsname.mark_Enroll+"  TEXT PRIMARY KEY,"
                + Fieldsname.mark_Date+ " TEXT,"
                +Fieldsname.mark_Month + " TEXT,"
                +Fieldsname.mark_atted_type + " TEXT,"
                +Fieldsname.mark_name+" TEXT"
	                + ")");
            db.execSQL("CREATE TABLE " + Tablename.attendence_url+ "("
                    +Fieldsname.url_date+"  TEXT,"
                    + Fieldsname.url_txt+ " TEXT,"
                    +Fieldsname.url_status +" TEXT,"
                    +Fieldsname.url_excode+" TEXT"
                    + ")");

	    }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	    }

    /**
     * Adds one roster row: getAttdtype() in the rand column, getAttdtypes() in attdtype.
     */
    public void addStudentList(StudentAttendenceList student_list) {

        // Both type fields of the model are stored as given, with nothing checked or converted.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Fieldsname.Attendence_Enroll, student_list.getEnrollno());
        values.put(Fieldsname.Attendence_Name,student_list.getName());
        values.put(Fieldsname.Attendence_typew,student_list.getAttdtype());
        values.put(Fieldsname.Attendence_types,student_list.getAttdtypes());


        database.insert(Tablename.Attendence, null, values);
        database.close(); // Closing database connection
    }

    /**
     * Changes only the rand column of every roster row whose enroll matches; the attdtype column
     * is left as it was, and an unknown enrolment changes nothing.
     */
    public void updateAttendenceType(String selectedenroll, String selectedattendence) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Fieldsname.Attendence_typew, selectedattendence);
        database.update(Tablename.Attendence, values, Fieldsname.Attendence_Enroll
                + "=?", new String[] { selectedenroll });

    }
    /**
     * Reads the mark table, not the roster, and returns its AttedType value, or "" when no row
     * matches or the query throws.
     */
    public String getAttendenceType(String eno) {

        String attdtype = "";

        try {
            String selectQuery = "SELECT * from " + Tablename.mark_Attendence+ " where "+Fieldsname.mark_Enroll+"=?";
            SQLiteDatabase db = this.getReadableDatabase();
            // Concatenating with "" turns a null eno into the text "null", which is then matched
            // literally.
            String arr[] = {eno + ""};
            Cursor cursor = db.rawQuery(selectQuery, arr);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Index 3 is AttedType by the onCreate column order (EnrollNo 0, Date 1, Month
                    // 2, AttedType 3, name 4).
                    attdtype = cursor.getString(3);

                } else
                    attdtype = "";

            }

        } catch (Exception e) {
            Log.e("Requestdbhelper", e.toString());

        }
        return attdtype;
    }

    /**
     * Rewrites AttedType for the one mark row with this enrolment; if addAttendece has not stored
     * that enrolment yet, the update affects zero rows.
     */
    public void updateAttendence(String selectedenroll, String selectedattendence) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Fieldsname.mark_atted_type, selectedattendence);
        database.update(Tablename.mark_Attendence, values, Fieldsname.mark_Enroll+""
                + "=?", new String[] { selectedenroll });

    }

    /**
     * A second insert with an existing EnrollNo breaks the primary key, and insert reports that by
     * returning -1 instead of throwing, so changes to an existing row go through updateAttendence.
     */
    public void addAttendece(MarkAttendenceModel mark_list) {

        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();



        values.put(Fieldsname.mark_Enroll, mark_list.getEnroll());
        values.put(Fieldsname.mark_Date,mark_list.getDate());
        values.put(Fieldsname.mark_Month,mark_list.getMonth());
        values.put(Fieldsname.mark_atted_type,mark_list.getAttdType());
        values.put(Fieldsname.mark_name,mark_list.getName());


        database.insert(Tablename.mark_Attendence, null, values);
        database.close(); // Closing database connection
    }



    /**
     * Returns every mark row in table order, copying columns 0 to 4 by position into the model; an
     * empty table gives an empty list.
     */
    public List<MarkAttendenceModel> getAllAttendenceType()
    {
        List<MarkAttendenceModel> attedencegroup = new ArrayList<MarkAttendenceModel>();
        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                MarkAttendenceModel mark_list = new MarkAttendenceModel();

                mark_list.setEnroll(cursor.getString(0));
                mark_list.setDate(cursor.getString(1));
                mark_list.setMonth(cursor.getString(2));
                mark_list.setAttdType(cursor.getString(3));
                mark_list.setName(cursor.getString(4));

                attedencegroup.add(mark_list);


            } while (cursor.moveToNext());
        }


        return attedencegroup;
    }

    /**
     * Removes all mark rows but keeps the table, so addAttendece can store the same enrolments
     * again.
     */
    public void deleteAttendence()
    {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM "+Tablename.mark_Attendence);
        database.close();
    }

    /**
     * Same as deleteAttendence, but for the roster table.
     */
    public void deleteStudentList()
    {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DELETE FROM "+Tablename.Attendence);
        database.close();
    }

    /**
     * Collects the enrolments whose AttedType equals 1; SQLite gives the literal the column's TEXT
     * affinity, so it matches rows that stored the string "1".
     */
    public List<TotalPresent> getAllPresent() {
        List<TotalPresent> presentgroup = new ArrayList<TotalPresent>();
        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence+" where "+Fieldsname.mark_atted_type+"=1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TotalPresent total_list = new TotalPresent();

                // Only the enrolment is copied, so callers use the list size as the count and the
                // entries to know who matched.
                total_list.setEnroll(cursor.getString(0));
                presentgroup.add(total_list);
            } while (cursor.moveToNext());

        }


        return presentgroup;
    }

    /**
     * Same as getAllPresent, but matching AttedType 2.
     */
    public List<TotalAbsent> getAllAbsent() {
        List<TotalAbsent> absentgroup = new ArrayList<TotalAbsent>();
        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence+" where "+Fieldsname.mark_atted_type+"=2";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TotalAbsent total_list = new TotalAbsent();

                total_list.setEnroll(cursor.getString(0));
                absentgroup.add(total_list);
            } while (cursor.moveToNext());

        }


        return absentgroup;
    }

    /**
     * Same as getAllPresent, but matching AttedType 3.
     */
    public List<TotalLeave> getAllLeave() {
        List<TotalLeave> leavegroup = new ArrayList<TotalLeave>();
        String selectQuery = "SELECT  * FROM " + Tablename.mark_Attendence+" where "+Fieldsname.mark_atted_type+"=3";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TotalLeave total_list = new TotalLeave();

                total_list.setEnroll(cursor.getString(0));
                leavegroup.add(total_list);
            } while (cursor.moveToNext());

        }


        return leavegroup;
    }

}
