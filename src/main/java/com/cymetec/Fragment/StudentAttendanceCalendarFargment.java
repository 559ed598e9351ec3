/*
 * Shows one month of attendance for a student or, when the call-from argument is "Teacher", for a
 * teacher, as a calendar grid with summary counts. On view creation it reads the current session
 * range through getCurrentSession. applyDateRange then hides the arrow at the session's first or
 * last month, stores month and year, and calls fetachAttendance if the network is available. The
 * response fills the count views, rebuilds the static AttendanceRecord.cache and attendanceList,
 * and installs a new CalendarAdapter2. Arrow clicks move the shared calendar field by one month,
 * and refreshCalendar repeats the range check and the fetch. A grid tap reads selectedDate, which
 * only a long press sets.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import base.network.NetworkUtils;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.CalendarAdapter2;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolTable;
import com.cymetec.model.AttendanceItem;
import com.cymetec.model.AttendanceRecord;
import com.cymetec.model.InfoItem;
import com.cymetec.ui.widget.OptionsDialog;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class StudentAttendanceCalendarFargment extends BaseFragment {
 @BindView(R.id.tv_month)
 TextView tv_month;
 @BindView(R.id.gv_calendar)
 GridView gridview;
 @BindView(R.id.Ib_next)
 ImageView next;
 @BindView(R.id.ib_prev)
 ImageView previous;
 /**
  * Rebuilt on each successful response from the AttendanceData items parsed with Gson; nothing
  * else in this class reads it.
  */
 ArrayList<AttendanceItem> attendanceList;
 @BindView(R.id.txtPresentCount)
 TextView txtPresentCount;
 @BindView(R.id.txtPresent)
 TextView txtPresent;
 @BindView(R.id.txtAbsentCount)
 TextView txtAbsentCount;
 @BindView(R.id.txtAbsent)
 TextView txtAbsent;
 @BindView(R.id.txtHalfLeaveCount)
 TextView txtHalfLeaveCount;
 @BindView(R.id.txtHalfLeave)
 TextView txtHalfLeave;
 @BindView(R.id.txtFullLeaveCount)
 TextView txtFullLeaveCount;
 @BindView(R.id.txtFullLeave)
 TextView txtFullLeave;
 @BindView(R.id.txtEarlyGoingCount)
 TextView txtEarlyGoingCount;
 @BindView(R.id.txtLateComingCount)
 TextView txtLateComingCount;
 @BindView(R.id.layoutEarlyLate)
 LinearLayout mLayoutEarlyLate;
 public static String fragmentName="StudentAttendanceCalendarFragment";
 private Context context;
 /**
  * month is the 0-based Calendar.MONTH value, so it is sent as month+1; both are set only in
  * applyDateRange.
  */
 private int month,year;
 private CalendarAdapter2 calendarAdapter;
 /**
  * The displayed month. It is passed to every new CalendarAdapter2 and changed in place by the two
  * move methods.
  */
 private GregorianCalendar calendar;
 private LoadingDialog progressDialog;
 /**
  * Reused across long presses; after each one it holds the day after the pressed cell, with
  * seconds and milliseconds zeroed.
  */
 private final Calendar clickDate=Calendar.getInstance();
 /**
  * currentSession is expected as two dd/MM/yyyy dates joined by a single '-'. When it is null or
  * empty, every range check is skipped.
  */
 private String selectedDate,currentSession;
 /**
  * Static, so it is shared by all instances; getCurrentSession opens it and closes it in its
  * finally block.
  */
 private static Cursor cursor;
 private int studentId=0;
 /**
  * A case-insensitive "Teacher" picks the teacher endpoint and shows the early/late counts; any
  * other value, or none, uses the student endpoint.
  */
 private String callFrom="";
 /**
  * Sends DbCon, Month (1-based), Year and Id asynchronously; for example month 0 is sent as Month
  * 1. The callback dismisses the loading dialog shown by applyDateRange.
  */
 private void fetachAttendance(){
  try {
   JsonObject jsonObject=new JsonObject();
   jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));
   jsonObject.addProperty("Month", month+1);
   jsonObject.addProperty("Year", year);
   jsonObject.addProperty("Id", studentId);
   Call<JsonObject> call;
   if(!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")){
    call= ApiClient.getInstance(context).getBaseService().getTeacherAttendanceForMonth(AppUtils.getRequestHeaders(getActivity()),jsonObject);

   }else {
    call = ApiClient.getInstance(context).getBaseService().getStudentAttendanceForMonth(AppUtils.getRequestHeaders(getActivity()), jsonObject);
   }
   call.enqueue(new Callback<JsonObject>() {
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
     // context is nulled in onDetach, so a late response touches no views or toasts; in that path
     // the dialog is also left as is.
     if (context == null)
      return;
     if(response.isSuccessful() && response.body()!=null){//success from request and response
      if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")){//success from API
       // When AttendanceData is JSON null, the counts, lists and adapter keep their previous
       // values; only the dialog is dismissed below.
       if(!response.body().get("AttendanceData").isJsonNull()) {
        JsonArray arrayAttendanceObject = response.body().get("AttendanceData").getAsJsonArray(); //Json Array
        JsonObject objAttSummary = response.body().get("AttSummary").getAsJsonObject(); //Json Object
        // A JSON null count is shown as empty text, not "0".
        txtAbsentCount.setText(objAttSummary.get("Absent").isJsonNull()?"":String.valueOf(objAttSummary.get("Absent").getAsInt()));
        txtPresentCount.setText(objAttSummary.get("Present").isJsonNull()?"":String.valueOf(objAttSummary.get("Present").getAsInt()));
        txtHalfLeaveCount.setText(objAttSummary.get("HalfLeave").isJsonNull()?"":String.valueOf(objAttSummary.get("HalfLeave").getAsInt()));
        txtFullLeaveCount.setText(objAttSummary.get("FullLeave").isJsonNull()?"":String.valueOf(objAttSummary.get("FullLeave").getAsInt()));
        // For non-teacher calls the early/late layout's visibility is left as the layout defines
        // it.
        if(!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Teacher")){
         mLayoutEarlyLate.setVisibility(View.VISIBLE);
         txtEarlyGoingCount.setText(objAttSummary.get("EarlyGoing").isJsonNull()?"":String.valueOf(objAttSummary.get("EarlyGoing").getAsInt()));
         txtLateComingCount.setText(objAttSummary.get("LateComing").isJsonNull()?"":String.valueOf(objAttSummary.get("LateComing").getAsInt()));
        }
        attendanceList=new ArrayList<>();
        Gson gsonBuilder=new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class,new BooleanTypeAdapter()).create();
        // The static cache is replaced rather than appended to, so records from a previously
        // fetched month are dropped.
        AttendanceRecord.cache=new ArrayList<>();
        AttendanceRecord model;
        for (int i = 0; i < arrayAttendanceObject.size(); i++) {
         JsonObject objAttendance = arrayAttendanceObject.get(i).getAsJsonObject();
         try {
          // AttendanceDate is reformatted by DateUtils.convertDate between the two patterns shown;
          // grid cells are parsed elsewhere as yyyy-MM-dd.
          String date = DateUtils.convertDate("MM/dd/yyyy", objAttendance.get("AttendanceDate").getAsString(), "yyyy-MM-dd");
          model = new AttendanceRecord(date, objAttendance.get("Title").getAsString(), true, objAttendance.get("Color").getAsString());
          AttendanceRecord.cache.add(model);
          AttendanceItem attendanceItem = gsonBuilder.fromJson(arrayAttendanceObject.get(i).getAsJsonObject(), AttendanceItem.class);
          attendanceList.add(attendanceItem);
         }catch (Exception e){e.printStackTrace();}
        }

        // A fresh adapter is built per fetch over the shared calendar, which is why
        // refreshCalendar does nothing before the first successful response.
        calendarAdapter=new CalendarAdapter2(context,calendar,false);
        gridview.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
        updateSummary(arrayAttendanceObject,objAttSummary);
       }
      }else{
       // The request worked but Status was not "Success"; the server's Message is shown.
       Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
      }
     }else{
      Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
     }
     // Dismissing here covers success, API failure and HTTP failure alike.
     if (progressDialog != null)
      progressDialog.dismissDialog(context);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
     if (context == null)
      return;
     Toast.makeText(context, StudentAttendanceCalendarFargment.this.getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
     if (progressDialog != null)
      progressDialog.dismissDialog(context);
    }
   });
  }catch (Exception e){e.printStackTrace();}
 }
 /**
  * The counts are read but not used further; a JSON null count reads as 0.
  */
 private void updateSummary(JsonArray arrayAttendanceObject, JsonObject objAttSummary) {
  int present = objAttSummary.get("Present").isJsonNull()?0:objAttSummary.get("Present").getAsInt();
  int halfLeave = objAttSummary.get("HalfLeave").isJsonNull()?0:objAttSummary.get("HalfLeave").getAsInt();
  int fullLeave = objAttSummary.get("FullLeave").isJsonNull()?0:objAttSummary.get("FullLeave").getAsInt();
  int absent = objAttSummary.get("Absent").isJsonNull()?0:objAttSummary.get("Absent").getAsInt();
 }
 /**
  * Called with today from onCreateView and with a copy of the calendar field from refreshCalendar;
  * the session's range only controls arrow visibility and the title.
  */
 private void applyDateRange(String currentSession, Date currentDate) {

  if(currentSession!=null && !TextUtils.isEmpty(currentSession)) {
   // A session without '-' makes index 1 throw ArrayIndexOutOfBoundsException, which the
   // ParseException handler below does not catch.
   String startDateStr = currentSession.split("-")[0];//getting Session's from range
   String endDateStr = currentSession.split("-")[1];//getting Session's to range
   SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
   try {
    Date startDate = sdf.parse(startDateStr);//getting start date range
    Date endDate = sdf.parse(endDateStr);//getting end date range

    // Formatting to "MMMM yyyy" and parsing back truncates each date to the first of its month, so
    // equals compares month and year only; a start on day 15 becomes day 1 of that month.
    SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
    String startMonthStr = sdfMonth.format(startDate);
    String endMonthStr = sdfMonth.format(endDate);
    String currentMonthStr = sdfMonth.format(currentDate);
    Date startMonth = sdfMonth.parse(startMonthStr);//start month and year
    Date endMonth = sdfMonth.parse(endMonthStr);//end month and year
    // Only an exact match with the first or last month hides an arrow; a month outside the range
    // shows both arrows.
    Date currentMonth = sdfMonth.parse(currentMonthStr);
    //apply range check here
    if (currentMonth.equals(endMonth)) {
     //disable next button and enable back button
     next.setVisibility(View.INVISIBLE);
     previous.setVisibility(View.VISIBLE);
    } else if (currentMonth.equals(startMonth)) {
     //disable back button
     //next button clickable
     previous.setVisibility(View.INVISIBLE);
     next.setVisibility(View.VISIBLE);
    } else {
     //both next and back button clickable
     next.setVisibility(View.VISIBLE);
     previous.setVisibility(View.VISIBLE);
     tv_month.setText(DateFormat.format("MMMM yyyy",calendar).toString());
    }
    // The title follows the calendar field, not currentDate, though both give the same month on
    // every call in this class.
    tv_month.setText(DateFormat.format("MMMM yyyy",calendar).toString());
   }catch (ParseException e){e.printStackTrace();}

  }
  // This local calendar shadows the field; month and year come from currentDate.
  Calendar calendar=Calendar.getInstance();
  calendar.setTime(currentDate);
  year=calendar.get(Calendar.YEAR);
  month=calendar.get(Calendar.MONTH);
  // Without network month and year are still updated, but there is no fetch and no dialog.
  if(NetworkUtils.isNetworkAvailable(context)) {
   progressDialog.show();
   fetachAttendance();
  }
  else
   Toast.makeText(context,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
 }
 /**
  * January becomes December of the previous year on day 1; for example, day 20 of January in year
  * Y becomes day 1 of December, Y-1.
  */
 private void moveToPreviousMonth(){
  if(calendar.get(GregorianCalendar.MONTH)==calendar.getActualMinimum(GregorianCalendar.MONTH)){
   calendar.set((calendar.get(GregorianCalendar.YEAR)-1), calendar.getActualMaximum(GregorianCalendar.MONTH),1);
  }else {
   // In other months the day of month is kept, or clamped to the shorter month's last day.
   calendar.add(GregorianCalendar.MONTH, -1);
  }

 }
 /**
  * With no adapter yet, nothing happens here, though the month move made just before still changed
  * the calendar field.
  */
 private void refreshCalendar(){

  if(calendarAdapter!=null) {
   calendarAdapter.populateDates();
   calendarAdapter.notifyDataSetChanged();
   // A copy, so applyDateRange gets a snapshot of the field's current time.
   Calendar calendar = Calendar.getInstance();
   calendar.setTime(this.calendar.getTime());
   applyDateRange(currentSession, calendar.getTime());
  }
 }
 /**
  * December becomes January of the next year on day 1; other months use add, which keeps the day
  * or clamps it to the target month's last day.
  */
 private void moveToNextMonth(){
  if(calendar.get(GregorianCalendar.MONTH)==calendar.getActualMaximum(GregorianCalendar.MONTH)){
   calendar.set((calendar.get(GregorianCalendar.YEAR)+1), calendar.getActualMinimum(GregorianCalendar.MONTH),1);
  }else {
   calendar.add(GregorianCalendar.MONTH, 1);
  }

 }


 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View rootView = inflater.inflate(R.layout.fragment_student_teacher_attendance, container, false);
  bindView(rootView);
  // studentId stays 0 and callFrom stays empty when their keys are absent.
  if(getArguments()!=null){
   if(getArguments().containsKey("mountcarmel.intent.extra.STUDENT_ID"))
    studentId =getArguments().getInt("mountcarmel.intent.extra.STUDENT_ID");
   if(getArguments().containsKey("mountcarmel.intent.extra.CALL_FROM"))
    callFrom =getArguments().getString("mountcarmel.intent.extra.CALL_FROM");
  }
  // Starts at the current date and time.
  calendar= (GregorianCalendar) GregorianCalendar.getInstance();
  // The cache is static, so it is cleared to drop records left by an earlier instance.
  AttendanceRecord.cache=new ArrayList<>();
  tv_month.setText(DateFormat.format("MMMM yyyy", calendar));
  // Uses the context stored in onAttach, which runs before onCreateView.
  progressDialog=new LoadingDialog(context,"Please wait...");
  previous.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    moveToPreviousMonth();
    refreshCalendar();
   }
  });
  next.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    moveToNextMonth();
    refreshCalendar();
   }
  });
  // calendarAdapter is null here on first creation; the real adapter is set when the first
  // response arrives.
  gridview.setAdapter(calendarAdapter);
  gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // CalendarAdapter2.dates is a static list indexed by grid position and holds yyyy-MM-dd
    // strings.
    String selectedItem=CalendarAdapter2.dates.get(position);
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try {
     Date date=dateFormat.parse(selectedItem);
     clickDate.setTimeInMillis(date.getTime());
     // One day is added, so pressing the cell for day 14 stores day 15 in selectedDate as
     // dd/MM/yyyy.
     clickDate.add(Calendar.DAY_OF_YEAR, 1);
     clickDate.set(Calendar.SECOND, 0);
     clickDate.set(Calendar.MILLISECOND, 0);
     selectedDate=DateUtils.formatDate("dd/MM/yyyy", clickDate.getTimeInMillis());
    } catch (ParseException e) {
     e.printStackTrace();
    }
    // Returning false reports the long press as not handled.
    return false;
   }
  });
  gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String selectedItem=CalendarAdapter2.dates.get(position);
    // Takes the day part and strips leading zeros, so "...-05" gives 5.
    int intDay=Integer.parseInt(selectedItem.split("-")[2].replaceFirst("^0*", ""));
    if(currentSession!=null && !TextUtils.isEmpty(currentSession)) {
     String startDateStr = currentSession.split("-")[0];//getting Session's from range
     String endDateStr = currentSession.split("-")[1];//getting Session's to range
     SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
     try {
      // selectedDate comes only from a long press; if it is still null, the parse throws, the
      // catch swallows it and no month move happens.
      Date currentDate = sdf.parse(selectedDate);//getting current date from click
      Date startDate = sdf.parse(startDateStr);//getting start date range
      Date endDate = sdf.parse(endDateStr);//getting end date range

      SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
      String startMonthStr = sdfMonth.format(startDate);
      String endMonthStr = sdfMonth.format(endDate);
      String currentMonthStr = sdfMonth.format(currentDate);
      Date startMonth = sdfMonth.parse(startMonthStr);//start month and year
      Date endMonth = sdfMonth.parse(endMonthStr);//end month and year
      Date currentMonth = sdfMonth.parse(currentMonthStr);
      //apply range check here
      if (currentMonth.after(endMonth)) {
       //disable next button and enable back button
       next.setVisibility(View.INVISIBLE);
       previous.setVisibility(View.VISIBLE);
      } else if (currentMonth.before(startMonth)) {
       //disable back button
       //next button clickable
       previous.setVisibility(View.INVISIBLE);
       next.setVisibility(View.VISIBLE);
      } else {
       //a day of the neighbouring month was clicked: move to that month
       if (intDay > 10 && position < 8) {
        moveToPreviousMonth();
        refreshCalendar();

       } else if (intDay < 7 && position > 28) {
        moveToNextMonth();
        refreshCalendar();
       }

      }
     } catch (Exception e) {
      e.printStackTrace();
     }
    }
    // The event dialog opens for the tapped cell after any month move, using whatever adapter the
    // grid holds.
    CalendarAdapter2 calendarAdapter= (CalendarAdapter2) parent.getAdapter();
    calendarAdapter.showEventDialog(selectedItem);
   }
  });

  Calendar today = Calendar.getInstance();
  // The session must be read before the first range check, which depends on it.
  currentSession=getCurrentSession(context);
  applyDateRange(currentSession,today.getTime());
  return rootView;
 }

 @Override
 public void onAttach(Context context) {
  super.onAttach( context);
  // Kept until onDetach, where it is cleared so pending callbacks return early.
  this.context=context;



 }


 @Override
 @SuppressLint("AlwaysShowAction")
 public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  switch (item.getItemId()) {
   case android.R.id.home:
    return true;
   // Id 2 opens an OptionsDialog with a single Holiday entry, then falls through to the
   // superclass; the home item is consumed by returning true.
   case 2: {
    FragmentManager fm=getActivity().getSupportFragmentManager();
    ArrayList<InfoItem> list=new ArrayList<>();
    list.add(new InfoItem(R.drawable.holiday_info,"Holiday",""));
    OptionsDialog dialog=new OptionsDialog(context,list);
    dialog.show(fm,"");
   }
  break;
  }

  return super.onOptionsItemSelected(item);
 }





 /**
  * First queries SchoolTable by dbCon; for login type 2 it queries again, also matching
  * student_id. When rows exist, the last row's CurrentSession wins. Otherwise it falls back to the
  * stored parents JSON: for login type 2 with several entries, the entry whose StudentId and Code
  * both match; in other cases the first entry. A null cursor or any error ends in the catch and
  * returns null.
  */
 public String getCurrentSession(Context context){

  String currentSession=null;
  try {
   ContentResolver resolver = context.getContentResolver();
   cursor = resolver.query(SchoolTable.contentUri, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? ", new String[]{AppPreferences.getDbCon(context)}, null, null);
   if(AppPreferences.getLoginType(context)==2) {
    if (cursor != null)
     cursor.close();
    cursor = resolver.query(SchoolTable.contentUri, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ", new String[]{AppPreferences.getDbCon(context),AppPreferences.getStudentId(context)}, null, null);
   }
   if (cursor.getCount() > 0) {
    while (cursor.moveToNext())
     currentSession=cursor.getString(cursor.getColumnIndex("CurrentSession"));
   } else {
    JsonArray Parents=AppUtils.parseJsonArray(AppPreferences.getParentsJson(context));
    if (Parents.size()>0) {
     if(AppPreferences.getLoginType(context)==2 && Parents.size()>1){
      for(int i=0;i<Parents.size();i++){
       JsonObject objParent=Parents.get(i).getAsJsonObject();
       if((Integer.parseInt(AppPreferences.getStudentId(context)) == objParent.get("StudentId").getAsInt())
               &&  AppPreferences.getCode(context).equalsIgnoreCase(objParent.get("Code").getAsString())){
        // The presence of CurrentSession is checked on entry 0, while the value is read from the
        // matching entry.
        return Parents.get(0).getAsJsonObject().has("CurrentSession")?objParent.get("CurrentSession").getAsString():null;
       }
      }

     }else
      return Parents.get(0).getAsJsonObject().has("CurrentSession")?Parents.get(0).getAsJsonObject().get("CurrentSession").getAsString():null;
    }
   }
  }catch (Exception e){e.printStackTrace();}finally {
   // Runs for the early returns too, so the static cursor is closed on every path.
   if (cursor != null)
    cursor.close();
  }
  return currentSession;
 }
 @Override
 public void onActivityCreated(Bundle savedInstanceState) {
  super.onActivityCreated(savedInstanceState);
  super.onCreate(savedInstanceState);
  // Needed for the menu callbacks above to be called; invalidateOptionsMenu then rebuilds the
  // menu.
  setHasOptionsMenu(true);

  getActivity().invalidateOptionsMenu();
 }

 @Override
 public void onDetach() {
  super.onDetach();
  // Pending Retrofit callbacks check this field and return early once it is null.
  context=null;

 }

 @Override
 public void onDestroyView() {

  super.onDestroyView();
  // Closes a dialog still showing when the view goes away before a response arrives.
  if(progressDialog!=null && progressDialog.isShowing())
   progressDialog.dismiss();
 }
}
