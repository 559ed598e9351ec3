package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.utils.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.a.f;
import com.google.a.g;
import com.google.a.i;
import com.google.a.o;
import com.google.a.q;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.PreviousWorkAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Homework;
import com.cymetec.model.InfoItem;
import com.cymetec.ui.FragmentHolderActivity;
import com.cymetec.ui.ViewDetailsActivity;
import com.cymetec.ui.widget.OptionsDialog;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.EndlessScrollListener;
import com.cymetec.utils.LoadingDialog;

import d.b_2;
import d.d_2;
import d.r;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Renders the previous work list
 *
 */

public class PreviousHomeworkFragment extends BaseFragment {
    public static String TAG = "PreviousHomeworkFragment";
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    TextView mTxtEmpty;
    @BindView
    RelativeLayout mLayoutNoRecord;
    @BindView
    ImageView mImgHW;
    private String teacherId;
    private String className;
    private int teacherClassId;
    private int studentId;
    private Context context;
    private boolean isAdmin;
    /**
     * False only when the works come in the arguments as JSON.
     */
    private boolean shouldFetch = true;
    private LoadingDialog progressDialog;
    private i works;
    private PreviousWorkAdapter adapter;
    private boolean hasMoreChunks;
    /**
     * -1 marks the first page. displayWorks clears the adapter only while it is -1, then sets it
     * to the WorkId of the last item received, which becomes ChunkStart of the next request. For a
     * 20-item chunk ending at WorkId 480, the next request sends ChunkStart 480.
     */
    private int chunkStart = -1;

    private void fetchPreviousWorks() {
        //create request body
        o jsonObject = new o();
        jsonObject.a("DbCon", AppPreferences.getDbCon(p()));
        jsonObject.a("TeacherClassId", teacherClassId);
        // Pages hold 20 works. ChunkStart is -1 for the first page, else the last WorkId already
        // shown.
        jsonObject.a("ChunkSize", 20);
        jsonObject.a("ChunkStart", chunkStart);

        //call http api
        ApiClient.getInstance(context)
                .getBaseService()
                .getPreviousWorks(AppUtils.getRequestHeaders(p()), jsonObject)
                .a(new d_2<o>() {
                    @Override
                    public void a(b_2<o> call, r<o> response) {
                        i jsonArray;
                        if (response.c() && response.d() != null) {
                            //response was ok
                            if (response.d().b("Status").c().equalsIgnoreCase("Success")) {
                                if (!response.d().b("PrevWorks").l()) {
                                    //get works array
                                    assert response.d() != null;
                                    jsonArray = response.d().c("PrevWorks");
                                    displayWorks(jsonArray);
                                }
                            } else
                                Toast.makeText(context, response.d().b("Message").c(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(context, response.b(), Toast.LENGTH_SHORT).show();

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }

                    @Override
                    public void a(b_2<o> call, Throwable throwable) {
                        Toast.makeText(context,
                                PreviousHomeworkFragment.this.a(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }
                });
    }

    private void displayWorks(i jsonArray) {
        //create gson and register boolean adapter
        f gson = new g().a().a(boolean.class, new BooleanTypeAdapter()).b();

        ArrayList<Homework> homeworks = new ArrayList<>();
        Homework homework;

        if (jsonArray.a() > 0) {
            // Clearing only on the first page keeps earlier chunks on screen when later ones are
            // appended.
            if (chunkStart == -1)
                adapter.clearWorks();

            //create homework object
            for (int i = 0; i < jsonArray.a(); i++) {
                homework = gson.a(jsonArray.b(i).m(), Homework.class);
                homeworks.add(homework);

                // This ends as the WorkId of the last array item, so the order of the array
                // decides where the next chunk starts.
                chunkStart = homework.getWorkId();
            }

            adapter.addWorks(homeworks);
            adapter.d();

            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // An empty array shows the no-record layout and hides the list.
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void fetchDayReport() {
        //create request body
        o jsonObject = new o();

        Calendar calendar = Calendar.getInstance();
        // The report asks for the next day by the device clock, formatted as MMM dd, yyyy.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        String effectiveDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        //set params
        jsonObject.a("DbCon", AppPreferences.getDbCon(p()));
        jsonObject.a("EffectiveDate", effectiveDate);
        jsonObject.a("EffectiveText", "PENDING");
        jsonObject.a("StudentId", studentId);

        // fetch day report
        ApiClient.getInstance(p())
                .getBaseService()
                .getDayReport(AppUtils.getRequestHeaders(p()), jsonObject)
                .a(new d_2<o>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void a(final b_2<o> call, final r<o> response) {
                        o jsonObject;

                        if (response.c() && response.d() != null) {
                            //response was ok
                            if (response.d().b("Status").c().equalsIgnoreCase("OK")) {
                                //hide loading indicator
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(p());

                                // A status of "OK" ends here without touching the list; only
                                // "Success" carries a "DayReport" whose "Works" are shown.
                                return;
                            }
                            //home work is available
                            else if (response.d().b("Status").c().equalsIgnoreCase("Success")) {
                                //get works array
                                jsonObject = response.d().d("DayReport");
                                // Kept in works as well as shown.
                                works = jsonObject.c("Works");

                                displayWorks(works);
                            } else
                                Toast.makeText(p(), response.d().b("Message").c(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(p(), response.b(), Toast.LENGTH_SHORT).show();

                        //hide loading indicator
                        if (progressDialog != null)
                            progressDialog.dismissDialog(p());
                    }

                    @Override
                    public void a(b_2<o> call, Throwable throwable) {
                        Toast.makeText(p(),
                                PreviousHomeworkFragment.this.a(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        //hide loading indicator
                        if (progressDialog != null)
                            progressDialog.dismissDialog(p());
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        bindViews(view);

        // A new, mutated copy is tinted so the color filter does not reach other drawables sharing
        // the same constant state.
        Drawable mDrawable = ContextCompat.a(p(), R.drawable.homework).getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);
        mTxtEmpty.setText("Work not found.");

        adapter = new PreviousWorkAdapter(new PreviousWorkAdapter.OnWorkClickListener() {
            @Override
            public void onItemClick(View view, Homework homework, int position) {
                Bundle data = new Bundle();
                data.putString("mountcarmel.intent.extra.TYPE",homework.getWorkType());
                try {
                    // The three dates arrive as MM/dd/yyyy, with any double quotes stripped first,
                    // and are shown as MMM dd, yyyy. They share one try block and are put only
                    // after all three parse, so one failed or missing date leaves all three date
                    // keys out; the rest of the bundle is still filled.
                    String workDate  = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", homework.getWorkDate().replace("\"", "")).getTime());
                    String workCreationDate  = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", homework.getWorkCreationDate().replace("\"", "")).getTime());
                    String fromDate  = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", homework.getFromDate().replace("\"", "")).getTime());
                    if(!TextUtils.isEmpty(workDate))
                     data.putString("mountcarmel.intent.extra.DATE",workDate);
                    if(!TextUtils.isEmpty(workCreationDate))
                     data.putString("mountcarmel.intent.extra.SELECTED_DATE",workCreationDate);

                    // FROM_DATE is added only when it differs from the creation date, ignoring
                    // case.
                    if(!TextUtils.isEmpty(fromDate))
                        if (!workCreationDate.equalsIgnoreCase(fromDate))
                            data.putString("mountcarmel.intent.extra.FROM_DATE",fromDate);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                data.putString(AppUtils.EXTRA_TITLE, homework.getTitle());
                data.putString("mountcarmel.intent.extra.DESCRIPTION", homework.getDesc());
                data.putString("mountcarmel.intent.extra.SUBJECT",homework.getSubject());
                data.putString("mountcarmel.intent.extra.TEACHER",homework.getTeacherName());
                data.putString("mountcarmel.intent.extra.CLASS_NAME",homework.getClassName());
                data.putInt("mountcarmel.intent.extra.WORK_ID", homework.getWorkId());
                data.putInt("mountcarmel.intent.extra.APPROVAL_STATUS", homework.getApprovalStatus());
                data.putString("mountcarmel.intent.extra.CALL_FROM",PreviousHomeworkFragment.class.getSimpleName());
                data.putParcelableArrayList("mountcarmel.intent.extra.IMAGES",homework.getWorkImages());
                data.putBoolean("mountcarmel.intent.extra.enable_comment",homework.isComment());
                data.putBoolean("mountcarmel.intent.extra.is_solution",homework.isSolution());
                data.putString(AppUtils.EXTRA_FILE_PATH,homework.getFilePath());
                data.putString(AppUtils.EXTRA_TITLE,homework.getTitle());
                // With no teacher id in the arguments, String.valueOf passes the text "null".
                data.putString("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                data.putBoolean("mountcarmel.intent.extra.is_admin", isAdmin);

                // Request code 101: a result of -1 for it reloads the works.
                a(new Intent(p(), ViewDetailsActivity.class)
                                .putExtras(data),
                        101);
            }
        });

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(p(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.a(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItems) {
                // Clearing the flag before fetching keeps further scroll callbacks from starting
                // another request until it is set again.
                if (hasMoreChunks) {
                    hasMoreChunks = false;
                    fetchPreviousWorks();
                }
            }
        });

        progressDialog = new LoadingDialog(p(),
                "Please wait...");

        // This block runs before teacherClassId and the other ids are read below; the day report
        // request needs only studentId and DbCon.
        Bundle args = k();
        if (args != null)
            if (args.containsKey("extra_activity_from")) {
                // The admin path leaves shouldFetch true, so fetchPreviousWorks also runs below,
                // and both replies feed displayWorks.
                if (args.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    // fetch student work data
                    studentId = args.getInt("mountcarmel.intent.extra.STUDENT_ID");

                    if (NetworkUtils.isNetworkAvailable(p())) {
                        progressDialog.show();

                        fetchDayReport();
                    } else {
                        Toast.makeText(p(),
                                a(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (args.containsKey("mountcarmel.intent.extra.JSON")) {
                shouldFetch = false;
                // Works passed as JSON are shown directly while chunkStart is still -1, so the
                // adapter is cleared first and no request is made on start.
                displayWorks(new q().a(args.getString("mountcarmel.intent.extra.JSON")).n());
            }

        if (args != null) {
            //get teacher class id
            teacherClassId = args.getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");

            //get teacher id
            teacherId = args.getString("mountcarmel.intent.extra.TEACHER_ID");

            //get class name
            className = args.getString("mountcarmel.intent.extra.CLASS_NAME");

            // isAdmin stays false unless the key is present.
            if(args.containsKey("mountcarmel.intent.extra.is_admin"))
                isAdmin =  args.getBoolean("mountcarmel.intent.extra.is_admin");
        }

        if (shouldFetch) {
            if (NetworkUtils.isNetworkAvailable(p())) {
                progressDialog.show();

                //fetch work
                fetchPreviousWorks();
            } else {
                Toast.makeText(p(),
                        a(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        d(true);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);

        //reload
        if (requestCode == 101)
            if (resultCode == -1) {
                if (NetworkUtils.isNetworkAvailable(p())) {
                    progressDialog.show();

                    //fetch work
                    fetchPreviousWorks();
                } else {
                    Toast.makeText(p(),
                            a(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
    }

    @Override
    public void a(Context context) {
        super.a(context);

        // Stored for the list request and its toasts, and reset to null in f(). The day report and
        // view setup use p() instead.
        this.context = context;
    }

    @Override
    public void f() {
        super.f();

        context = null;
    }

    @Override
    public void i() {
        super.i();

        // Dismisses the loading dialog if one exists; it is null until the view has been created.
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        int role = AppPreferences.getUserRole(p());

        // Only role 1 gets the add item (id 2); every role gets the info item (id 1). These ids
        // must match the cases in the item handler.
        if (role == 1) {
            menu.add(Menu.NONE, 2, 2, "")
                    .setIcon(s().getDrawable(R.drawable.plus))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        menu.add(Menu.NONE, 1, 1, "")
                .setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean a(MenuItem item) {

        Bundle args = new Bundle();

        switch (item.getItemId()) {
            case 1:
                FragmentManager fragmentManager = p().m();

                ArrayList<InfoItem> infoItems = new ArrayList<>();
                infoItems.add(new InfoItem(R.drawable.ic_homework, "Homework", ""));
                infoItems.add(new InfoItem(R.drawable.ic_test_color, "Test", ""));
                infoItems.add(new InfoItem(R.drawable.ic_assignment, "Assignment", ""));
                infoItems.add(new InfoItem(R.drawable.add_event, "Save to Calender", ""));

                // Role 2 sees only the first four legend entries; other roles also see the
                // approval states.
                if (AppPreferences.getUserRole(p()) != 2) {
                    infoItems.add(new InfoItem(R.drawable.ic_waiting, "Pending for approval", ""));
                    infoItems.add(new InfoItem(R.drawable.ic_approved, "Approved", ""));
                    infoItems.add(new InfoItem(R.drawable.ic_not_approved, "Not Approved", ""));
                }

                OptionsDialog options = new OptionsDialog(p(), infoItems);
                options.a(fragmentManager, "");

                // The info case goes on to the superclass result, while the add case returns true.
                break;

            case 2:
                args.putBoolean("mountcarmel.intent.extra.DATE", true);
                // Opens the holder with NewHomeworkFragment's tag under request code 101, so a
                // result of -1 reloads this list.
                args.putString("mountcarmel.intent.extra.frag_tag", NewHomeworkFragment.TAG);
                args.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                args.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);

                a(new Intent(p(), FragmentHolderActivity.class)
                                .putExtras(args),
                        101);
                return true;
        }

        return super.a(item);
    }
}
