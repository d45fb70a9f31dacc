package com.alrevel.srijan.srijanteacher.utils;

/**
 * Server endpoints, all PHP scripts under the same teacher path. The fields are static and not
 * final, so any code can reassign them at runtime. In these files, profile is posted by
 * TeacherDashboard and uphw by StartCamera, both through ApiDataPoster with form parameters. Each
 * comment names what the endpoint is for. Changing the host means editing every line, because no
 * shared base string is used.
 */
public class ApiUrl {
    /* Api Details
     *  login */
    public static String login = "http://school-api.example/teacher/login.php";
    /* Teacher Profile */
    public static String profile ="http://school-api.example/teacher/teacherprofile.php";
    /* Teacher Student list*/
    public static String clsst ="http://school-api.example/teacher/gethomeworkcls.php";
    /* Upload Class Image */
    public static String clsimg ="http://school-api.example/teacher/upclsimg.php";
    /* Attendence */
    public static String attd ="http://school-api.example/teacher/attendencelist.php";
    /* SubmitAttendance */
    public static String subattd ="http://school-api.example/teacher/attendanceupdate.php";
    /* Upload Class Work */
    public static String upcw = "http://school-api.example/teacher/uploadclasswork.php";
    /* Upload Home Work */
    public static String uphw = "http://school-api.example/teacher/uploadhomework.php";
    /* Upload Assignment */
    public static String uass = "http://school-api.example/teacher/uploadassignments.php";
    /* Assignment List */
    public static String uassl ="http://school-api.example/teacher/AssList.php";
    /* Activity List */
    public static String activitylist ="http://school-api.example/teacher/activitylist.php";
    /* Upload Activity */
    public static String upactivity ="http://school-api.example/teacher/createActivity.php";
    /* Remark fetch data */
    public static String remarklist ="http://school-api.example/teacher/studentreview.php";
    /* Upload Remark*/
    public static String upremarks ="http://school-api.example/teacher/studentremarks.php";
    /* Leave List*/
    public static String leavelist = "http://school-api.example/teacher/LeaveListm.php";
    /* Apply Leave */
    public static String leaveapp = "http://school-api.example/teacher/leaveapp.php";
    /* Change Password */
    public static String updatepass = "http://school-api.example/teacher/changepassword.php";
    /* Group Name */
    public static String grpname = "http://school-api.example/teacher/groupname.php";
    /* Student list by group id*/
    public static String grpstu = "http://school-api.example/teacher/studentlistgroup.php";
    /*  Save Group*/
    public static String grpsv = "http://school-api.example/teacher/savegroup.php";
    /* Message list by group id */
    public static String msglist = "http://school-api.example/teacher/msglist.php";
    /* Message Reply */
    public static String msgr = "http://school-api.example/teacher/msgstudentlist.php";
    /* Class Notification List */
    public static String clsnotl = "http://school-api.example/teacher/classnotificationlist.php";
    /* Class Notification*/
    public static String clsnot = "http://school-api.example/teacher/classnot.php";
    /* Doubt Reply*/
    public static String doubtreply = "http://school-api.example/teacher/insertdoubt.php";
    /* Submitted Home Work List*/
    public static String homeworklist = "http://school-api.example/teacher/homeworklist.php";
}
