/*
 * Robolectric tests of the fee details screens for a student looked up by admission code. The
 * admin's paid and due tabs are checked, along with opening a paid receipt's breakup. The tests
 * also cover an empty or unknown code, opening from an Intent extra, and the easy-fee school,
 * which opens AdminEasyFeeDetailsActivity instead. Taps go through FeeSteps, which scrolls lists
 * until the text shows.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class FeeDetailsActivityTest extends SampleDataTest {

    /**
     * Types the code and taps Show, which sends the paid-fee request for it.
     */
    private static void show(Activity details, String admissionNo) {
        ((EditText) details.findViewById(R.id.edtAdmissionNo)).setText(admissionNo);
        FeeSteps.tap(details, "Show");
    }

    @Test
    public void anAdminSeesAStudentsPaidAndDueFees() throws Exception {
        Activity details = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Fee Details");
        assertTrue(details instanceof FeeDetailsActivity);
        show(details, "A101");

        assertTrue(AppRunner.lastReceived(service, "GetAllPaidFeeForStudent").contains("\"AdmissionNo\":\"A101\""));
        List<String> texts = AppRunner.texts(details);
        // Amounts are shown with two decimals after "Payment:", two spaces and the rupee sign.
        assertTrue(texts.toString(), texts.contains("Asha Rao") && texts.contains("5-A") && texts.contains("Date: Jul 08, 2026")
                && texts.contains("Payment:  ₹ 12000.00") && texts.contains("Receipt No: 5001") && texts.contains("Mode: Online"));

        // The DUE tab sends the due-fee request for the same admission code.
        FeeSteps.tap(details, "DUE");
        assertTrue(AppRunner.lastReceived(service, "GetAllDueFeeForStudent").contains("\"AdmissionNo\":\"A101\""));
        texts = AppRunner.texts(details);
        assertTrue(texts.toString(), texts.contains("Schedule :Term 2") && texts.contains("Due Date: Oct 10, 2026")
                && texts.contains("Amount Paid:  ₹ 1500.00") && texts.contains("Due Date: Dec 05, 2026"));
    }

    @Test
    public void aPaidReceiptOpensItsBreakup() throws Exception {
        Activity details = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Fee Details");
        show(details, "A101");
        // Tapping a paid row opens the receipt's breakup; receipt 5102 is requested as
        // FeeReceiptId "R-5102".
        Activity receipt = FeeSteps.open(details, "Receipt No: 5102");

        assertTrue(receipt instanceof FeePaymentNextActivity);
        assertTrue(AppRunner.lastReceived(service, "ViewFeeBreakup").contains("\"FeeReceiptId\":\"R-5102\""));
        List<String> texts = AppRunner.texts(receipt);
        assertTrue(texts.toString(), texts.contains("Asha Rao") && texts.contains("₹ 3000.0") && texts.contains("Bus") && texts.contains("2500.0")
                && texts.contains("Paid Amount") && texts.contains("1500.0") && texts.contains("Pending Amount"));
        // The receipt screen offers no payment to an admin.
        assertFalse("an admin pays no fee", texts.contains("Pay Now"));
    }

    @Test
    public void anUnknownAdmissionCodeIsSaidAndAMissingOneAskedFor() throws Exception {
        Activity details = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Fee Details");
        // With no code typed, Show only asks for one.
        FeeSteps.tap(details, "Show");
        assertEquals("Enter the admission code.", ShadowToast.getTextOfLatestToast());

        show(details, "Z999");
        assertEquals("No student has this admission code.", ShadowToast.getTextOfLatestToast());
        // An unknown code toasts and leaves "Fee not found." in place of the rows.
        assertTrue(AppRunner.texts(details).contains("Fee not found."));
    }

    @Test
    public void aStudentsFeesOpenFromTheAdmissionCodeGiven() throws Exception {
        // Signs in first so the directly built screen has a session.
        AppRunner.dashboard("admin", "admin123");
        Intent intent = new Intent().putExtra("mountcarmel.intent.extra.Student Admission Code", "A101");
        // The admission code extra alone makes the screen load that student's paid fees on start.
        Activity details = Robolectric.buildActivity(FeeDetailsActivity.class, intent).setup().get();
        AppRunner.settle();

        assertTrue(AppRunner.lastReceived(service, "GetAllPaidFeeForStudent").contains("\"AdmissionNo\":\"A101\""));
        assertTrue(AppRunner.texts(details).contains("Receipt No: 5001"));
    }

    @Test
    public void anEasyFeeSchoolShowsAStudentsPayments() throws Exception {
        Activity details = FeeSteps.open(AppRunner.dashboard("superadmin", "super123", 1), "Fee Details");
        // The easy-fee school gets a different details screen.
        assertTrue(details instanceof AdminEasyFeeDetailsActivity);
        show(details, "A102");

        String request = AppRunner.lastReceived(service, "GetAllPaidEasyFeeForStudent");
        assertTrue(request, request.contains("\"AdmissionNo\":\"A102\"") && request.contains("\"DbCon\":\"blue_db\""));
        List<String> texts = AppRunner.texts(details);
        // Easy-fee payments show whole amounts and their remarks, without a PAID label.
        assertTrue(texts.toString(), texts.contains("Ravi Rao") && texts.contains("Date: Nov 02, 2026") && texts.contains("Payment:  ₹ 5000")
                && texts.contains("Remarks:First part") && texts.contains("Receipt No: E-219") && !texts.contains("PAID"));
    }
}
