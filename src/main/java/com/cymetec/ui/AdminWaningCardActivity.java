package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.CardFilterDialog;
import com.cymetec.model.StudentSummary;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * The admin's students' cards of one type (`x.card_type` "W" or "A", "W" when absent): each student
 * with the count of cards per colour (ListAllStudentWCards), filtered from the menu for all,
 * pending or processed cards (CardFilterDialog). A student opens the student's cards, where the
 * admin opens one to approve or reject it.
 */
public class AdminWaningCardActivity extends StudentCardsActivity {

    private int filterType = AppUtils.FILTER_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadStudents();
    }

    @Override
    protected int title(boolean warning) {
        return warning ? R.string.students_warning_cards : R.string.students_appreciation_cards;
    }

    @Override
    protected void onStudent(View view, StudentSummary student) {
        startActivity(new Intent(this, FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Student")
                .putExtra("mountcarmel.intent.extra.diary_item", student)
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()))
                .putExtra("mountcarmel.intent.extra.card_type", cardType));
    }

    /** Asks for the students' cards of this type and the chosen filter (-1 all, 0 pending, 1 processed). */
    @Override
    protected Call<JsonObject> request(JsonObject body) {
        body.addProperty("Status", filterType);
        return ApiClient.getInstance(this).getBaseService().listAllStudentWCards(AppUtils.getRequestHeaders(this), body);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            new CardFilterDialog(this, filterType, filter -> {
                filterType = filter;
                getSupportActionBar().setSubtitle(filter == AppUtils.FILTER_PENDING ? getString(R.string.card_filter_pending)
                        : filter == AppUtils.FILTER_PROCESSED ? getString(R.string.card_filter_processed) : null);
                loadStudents();
            }).show(getSupportFragmentManager(), "card_filter");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
