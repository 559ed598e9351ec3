/*
 * Shows a two-tab screen, a calendar page and a holiday list page, on a ViewPager whose adapter is
 * rebuilt after holiday data changes, and lets users of type 1 add a holiday through a form
 * dialog. The form writes its choices into shared fields: holidayDate, holidayTill,
 * calendarTypeId, notifyNow and the SMS views. The date picker callback onDateSet updates the same
 * fields, choosing between them by pickingStartDate. addHoliday then reads them all to build the
 * create request, and after the server accepts an entry the pager is reset and loadHolidays
 * fetches the list again. The form must have been shown before addHoliday runs, because addHoliday
 * reads the checkbox and text views that the form binds.
 */
package com.cymetec.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.Fragment.CalenderFargment;
import com.cymetec.Fragment.CalenderListFragment;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.CalendarType;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import base.ui.activity.BaseActivity;
import base.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the date picker's listener, so a date picked from either date field of the form
 * arrives in onDateSet.
 */
public class CalendarActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private LoadingDialog progressDialog;
    /**
     * Working date shared by the form and onDateSet. It keeps the time of day from when it was
     * created and is reset to now after a successful save. Each time the form opens, its seconds
     * and milliseconds are cleared.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView startDateView;
    private TextView tillDateView;
    /**
     * Start and end of the holiday as dd/MM/yyyy text, the form sent to the server. holidayTill is
     * null until an end date is picked, and addHoliday then sends holidayDate for both.
     */
    private String holidayDate;
    private String holidayTill;
    private CheckBox notifyCheckBox;
    private CheckBox smsCheckBox;
    private EditText smsEditText;
    /**
     * True when the picker was opened from the start field and false when it was opened from the
     * till field; onDateSet uses it to choose which string and view to update.
     */
    private boolean pickingStartDate;
    private boolean notifyNow;
    HolidayPagerAdapter pagerAdapter;
    /**
     * Replaced by the Holidays array of each successful list response.
     */
    private JsonArray holidays = new JsonArray();
    private ArrayList<CalendarType> calendarTypes = new ArrayList<>();
    /**
     * Id of the last calendar type reported by the form's spinner; it stays 0 until a selection
     * arrives.
     */
    private int calendarTypeId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getIcon(this, R.drawable.ic_up));

        getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.cal)));
        tabLayout.addTab(tabLayout.newTab().setText("CALENDAR"));
        tabLayout.addTab(tabLayout.newTab().setText("HOLIDAYS"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The pager reports swipes to the tab strip, and the tab listener below moves the pager
        // when a tab is tapped, so both stay on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The page count comes from the tab count, two here, so adapter positions 0 and 1 match
        // the tabs added above.
        pagerAdapter = new HolidayPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
    }

    /**
     * Fetches all holidays for the stored database connection and, on success, stores them and
     * installs a fresh pager adapter. In this class it is called only after a successful create.
     * Without a network it shows a toast and sends nothing, so the loading dialog is never shown.
     */
    private void loadHolidays(Context context) {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));

        ApiClient
                .getInstance(this)
                .getBaseService()
                .getAllHolidays(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JsonObject jsonResponse = response.body();
                        // A status of OK only closes the loading dialog; neither the holidays nor
                        // the pager change.
                        if (jsonResponse.get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(CalendarActivity.this);
                            }
                            return;
                        }

                        if (jsonResponse.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            holidays = jsonResponse.getAsJsonArray("Holidays");

                            if (progressDialog != null) {
                                progressDialog.dismissDialog(CalendarActivity.this);
                            }

                            // The adapter is replaced on Success and on any other status; any
                            // other status also shows the server's Message.
                            pagerAdapter = new HolidayPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(pagerAdapter);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(CalendarActivity.this);
                            }

                            pagerAdapter = new HolidayPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(pagerAdapter);

                            message = jsonResponse.get("Message").getAsString();
                            Toast.makeText(CalendarActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(CalendarActivity.this);
                        }
                        // The reply was 2xx but had no body, so the HTTP reason phrase is shown
                        // instead.
                        message = response.message();
                        Toast.makeText(CalendarActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(CalendarActivity.this);
                    }
                    message = response.message();
                    Toast.makeText(CalendarActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(CalendarActivity.this);
                }
                Toast.makeText(CalendarActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 opens the holiday form; an admin adds holidays.
        if (AppPreferences.getUserTypeId(this) == 1)
            menu.add(1, 1, 1, "Add Holiday");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Id 1 is the item added in onCreateOptionsMenu, so it can only arrive for users of type
        // 1; other ids go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case 1:
                showCreateHolidayDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows a new add-holiday form on each call. It rebinds the shared view fields to
     * this dialog's views, sets the start date from the working calendar and clears holidayTill to
     * null. The dialog cannot be cancelled with back or an outside tap; only Cancel or a valid
     * Save closes it.
     */
    private void showCreateHolidayDialog() {
        final Dialog dialog = new Dialog(CalendarActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_holiday);

        final EditText edtTitle = dialog.findViewById(R.id.edtTitle);

        Spinner spinner = dialog.findViewById(R.id.spinner_calendar_type);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Relies on the adapter holding CalendarType items; each reported selection
                // overwrites calendarTypeId.
                CalendarType selectedItem = (CalendarType) arg0.getSelectedItem();
                calendarTypeId = selectedItem.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // calendarTypes is the list this adapter shows; while it is empty the spinner has no items
        // and calendarTypeId keeps its value.
        spinner.setAdapter(new CalendarTypeAdapter(this, android.R.layout.simple_spinner_dropdown_item, calendarTypes));

        startDateView = dialog.findViewById(R.id.txtStartDate);
        tillDateView = dialog.findViewById(R.id.txtTillDate);

        notifyCheckBox = dialog.findViewById(R.id.chkNotify);
        smsCheckBox = dialog.findViewById(R.id.chkSms);
        smsEditText = dialog.findViewById(R.id.edtSms);

        // When SMS is restricted and the SMS setting is 1, the SMS controls are hidden, but
        // addHoliday still reads their checked state and text.
        if (AppPreferences.isSmsRestricted(this) && AppPreferences.getSmsSetting(this) == 1) {
            smsCheckBox.setVisibility(View.GONE);
            smsEditText.setVisibility(View.GONE);
        }

        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The same round trip as in onDateSet: the time is formatted with its time of day, then
        // converted to day/month/year text for the request.
        holidayDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
        holidayDate = DateUtils.convertFormat("MMM dd yyyy  h:mm a", holidayDate, "dd/MM/yyyy");
        holidayTill = null;
        // Seeds notifyNow from the checkbox's initial state, because the change listener below
        // fires only on later toggles.
        notifyNow = notifyCheckBox.isChecked();

        // Both fields start on the working date in the MMM dd, yyyy form; the click handlers and
        // Save parse them back with that same pattern.
        startDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
        tillDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the start field as the target before the picker opens, so the later
                // onDateSet call writes the start values.
                pickingStartDate = true;
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date date = null;
                try {
                    date = sdf.parse(startDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                DatePickerDialog dpd = DatePickerDialog.newInstance(CalendarActivity.this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.loadSessionRange(CalendarActivity.this, dpd);
            }
        });

        tillDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the till field as the target; the picker still opens on the date shown in
                // the start field.
                pickingStartDate = false;
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date date = null;
                try {
                    date = sdf.parse(startDateView.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                DatePickerDialog dpd = DatePickerDialog.newInstance(CalendarActivity.this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.loadSessionRange(CalendarActivity.this, dpd);
            }
        });

        notifyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                notifyNow = b;
            }
        });

        View btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View btnSave = dialog.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save checks that the title is not blank, then compares the displayed dates
                // rather than the stored strings. An empty till text, or the placeholder text,
                // counts as the start date. Example: a start on the 5th and a till on the 3rd fail
                // the after-or-equal check, so a toast appears and the dialog stays open.
                if (!TextUtils.isEmpty(edtTitle.getText().toString().trim())) {
                    String startDate = startDateView.getText().toString();
                    String tillDate = tillDateView.getText().toString();
                    Date holidayDate = AppUtils.parseDate(startDate, "MMM dd, yyyy");
                    Date tillHolidayDate;
                    if (!TextUtils.isEmpty(tillDate) && !tillDate.equalsIgnoreCase("TillDate"))
                        tillHolidayDate = AppUtils.parseDate(tillDate, "MMM dd, yyyy");
                    else tillHolidayDate = holidayDate;

                    if (tillHolidayDate.equals(holidayDate) || tillHolidayDate.after(holidayDate)) {
                        addHoliday(edtTitle.getText().toString());
                        // Resets the working calendar to now so the next form starts from the
                        // current date and time; addHoliday has already read the fields into its
                        // request by this point.
                        calendar = Calendar.getInstance();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(CalendarActivity.this, "Till date should be equal or greater then start date.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CalendarActivity.this, "Please enter the title.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Copies the picked day into the working calendar, which keeps its time of day, and accepts
     * the date only if that moment is after now. Picking today therefore passes only while the
     * calendar's stored time of day is still ahead of the clock. The working calendar changes even
     * when the date is rejected. An accepted date goes to the start or till field, chosen by
     * pickingStartDate, both as dd/MM/yyyy text and on screen.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar zeroCalendar = Calendar.getInstance();
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.MONTH, month);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, day);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        if (zeroCalendar.getTimeInMillis() < calendar.getTimeInMillis()) {
            if (!pickingStartDate) {

                holidayTill = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
                holidayTill = DateUtils.convertFormat("MMM dd yyyy  h:mm a", holidayTill, "dd/MM/yyyy");

                tillDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
            } else {

                holidayDate = DateUtils.formatMillis("MMM dd yyyy  h:mm a", calendar.getTimeInMillis());
                holidayDate = DateUtils.convertFormat("MMM dd yyyy  h:mm a", holidayDate, "dd/MM/yyyy");

                startDateView.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
            }
        } else {
            Toast.makeText(CalendarActivity.this, "Date should be greater then current date.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates each page's fragment: position 0 gets the calendar page and position 1 the list
     * page, each with an empty argument bundle. Other positions return null, which the pager does
     * not request while pageCount matches the two tabs.
     */
    public class HolidayPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        int pageCount;

        public HolidayPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    CalenderFargment tab1 = new CalenderFargment();
                    tab1.setArguments(bundle);
                    return tab1;
                case 1:
                    CalenderListFragment tab2 = new CalenderListFragment();
                    tab2.setArguments(bundle);
                    return tab2;

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity goes away, because a response callback
        // may have left it showing.
        if (progressDialog != null)
            progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    /**
     * Sends a create request built from the form's shared fields; on Success it replaces the pager
     * adapter and reloads the holiday list. Call it only after showCreateHolidayDialog has bound
     * smsCheckBox and smsEditText. With no network it only shows a toast.
     */
    public void addHoliday(String title) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonObject.addProperty("HolidayDate", holidayDate);
        jsonObject.addProperty("CalendarTypeId", calendarTypeId);
        jsonObject.addProperty("Title", title);
        jsonObject.addProperty("UserId", AppPreferences.getUserId(this));
        // An empty or null holidayTill means no end date was picked, so a single-day holiday is
        // sent with equal start and end.
        jsonObject.addProperty("HolidayTill", TextUtils.isEmpty(holidayTill) ? holidayDate : holidayTill);
        jsonObject.addProperty("NotifyNow", notifyNow);
        jsonObject.addProperty("IsSmS", smsCheckBox.isChecked());
        jsonObject.addProperty("SMSText", smsEditText.getText().toString());

        ApiClient
                .getInstance(this)
                .getBaseService()
                .createCalendarEntry(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JsonObject jsonResponse = response.body();
                        if (jsonResponse.get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(CalendarActivity.this);
                            }
                            return;
                        }

                        if (jsonResponse.get("Status").getAsString().equalsIgnoreCase("Success")) {

                            pagerAdapter = new HolidayPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(pagerAdapter);

                            loadHolidays(CalendarActivity.this);

                            if (progressDialog != null) {
                                progressDialog.dismissDialog(CalendarActivity.this);
                            }
                        } else {

                            message = jsonResponse.get("Message").getAsString();
                            Toast.makeText(CalendarActivity.this, message, Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(CalendarActivity.this);
                            }

                        }
                        // Responses that have a body return here; only the missing-body and
                        // non-2xx cases fall through to the HTTP reason toast below.
                        return;
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(CalendarActivity.this);
                        }
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(CalendarActivity.this);
                    }
                }
                message = response.message();
                Toast.makeText(CalendarActivity.this, message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(CalendarActivity.this);
                }
                Toast.makeText(CalendarActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Shows each CalendarType by its name, both in the closed spinner and in its dropdown, and
     * inflates a new row on every call.
     */
    public class CalendarTypeAdapter extends ArrayAdapter<CalendarType> {
        ArrayList<CalendarType> items;

        CalendarTypeAdapter(Context context, int textViewResourceId, ArrayList<CalendarType> values) {
            super(context, textViewResourceId, values);
            items = values;
        }

        public View getSpinnerView(int position, View convertView, ViewGroup parent) {
            // Inflating the layout for the custom Spinner
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

            TextView label = layout.findViewById(android.R.id.text1);
            // items is the same list handed to the superclass, so spinner positions index it
            // directly.
            label.setText(items.get(position).getName());

            return layout;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }
    }

}
