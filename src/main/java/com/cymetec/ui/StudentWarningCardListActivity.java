package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymetec.Fragment.NewWarningCardFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.StudentSummary;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * A class's students with their cards of one type (GetStudentsOfClassWithWCard), opened from a
 * period's actions with `x.TEACHER_ID`, `x.CLASS_ID`, `x.card_type` and `x.is_admin`. A student's
 * card colours open the student's cards (the admin sees all of them, a teacher those the teacher
 * issued); the row opens a new card for the student, and the list reloads once it is issued.
 */
public class StudentWarningCardListActivity extends StudentCardsActivity {

    /**
     * Request code for issuing a card. Only results with this code trigger a reload.
     */
    private static final int NEW_CARD = 102;

    private int teacherId;
    private int classId;
    private boolean isAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both IDs are 0 when their extras are absent.
        teacherId = getIntent().getIntExtra("mountcarmel.intent.extra.TEACHER_ID", 0);
        classId = getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0);
        isAdmin = getIntent().getBooleanExtra("mountcarmel.intent.extra.is_admin", false);
        // Runs after super.onCreate has set cardType, the adapter and the dialog.
        loadStudents();
    }

    @Override
    protected int title(boolean warning) {
        return warning ? R.string.menu_warning_cards : R.string.menu_appreciation_cards;
    }

    @Override
    protected void onStudent(View view, StudentSummary student) {
        // The colour counts open the student's existing cards. Any other part of the row issues a
        // new card.
        if (view.getId() == R.id.layoutWCardColor) {
            openCards(student);
        } else {
            // Here the teacher ID travels as a string, though it arrived as an int.
            startActivityForResult(new Intent(this, FragmentHolderActivity.class)
                    .putExtra("mountcarmel.intent.extra.frag_tag", NewWarningCardFragment.fragmentTag)
                    .putExtra("mountcarmel.intent.extra.diary_item", student)
                    .putExtra("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                    .putExtra("mountcarmel.intent.extra.card_type", cardType)
                    .putExtra("mountcarmel.intent.extra.CALL_FROM", "IssueStudentCard")
                    .putExtra("mountcarmel.intent.extra.IS_FINISH", true), NEW_CARD);
        }
    }

    private void openCards(StudentSummary student) {
        // CALL_FROM "Student" is sent for the admin and "IssueStudentCard" for a teacher. This
        // decides whose cards the fragment lists.
        startActivity(new Intent(this, FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", isAdmin ? "Student" : "IssueStudentCard")
                .putExtra("mountcarmel.intent.extra.diary_item", student)
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()))
                .putExtra("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                .putExtra("mountcarmel.intent.extra.card_type", cardType));
    }

    @Override
    protected Call<JsonObject> request(JsonObject body) {
        // Adds ClassId to the DbCon and CardType already set by loadStudents.
        body.addProperty("ClassId", classId);
        return ApiClient.getInstance(this).getBaseService().getStudentsOfClassWithWCard(AppUtils.getRequestHeaders(this), body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a card was issued. A cancelled screen leaves the list unchanged.
        if (requestCode == NEW_CARD && resultCode == RESULT_OK) {
            loadStudents();
        }
    }
}
