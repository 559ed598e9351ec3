/*
 * Checks a parent's fee screens against the sample data of SampleDataTest, whose service records
 * each request. The parent sees fees and history in either the regular or the easy fee screen.
 * payTerm2 opens the Term 2 receipt, changes the amount in the Pay Now dialog and taps Pay. The
 * payment tests then follow it into PayUMoneyActivity, with PaymentGateway answering unpaid or
 * paid; that answer is static, so answerUnpaidAgain puts it back after every test.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cymetec.AppRunner;
import com.cymetec.SampleDataTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import gateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class FeePaymentActivityTest extends SampleDataTest {

    @After
    public void answerUnpaidAgain() {
        PaymentGateway.setAnswersPaid(false);
    }

    @Test
    public void aParentSeesTheChildsFeesAndPayments() throws Exception {
        // Opening Fee both lists the fees and starts a payment for the child, student 101, as the
        // two requests below show.
        Activity fees = FeeSteps.open(AppRunner.dashboard("parent", "parent123"), "Fee");

        assertTrue(fees instanceof FeePaymentActivity);
        assertTrue(AppRunner.lastReceived(service, "GetAllFeeForStudent").contains("\"StudentId\":\"101\""));
        assertTrue(AppRunner.lastReceived(service, "InitiateFeePayment").contains("\"StudentId\":\"101\""));
        List<String> texts = AppRunner.texts(fees);
        assertTrue(texts.toString(), texts.contains("Asha Rao") && texts.contains("5-A") && texts.contains("Schedule:Term 2")
                && texts.contains("Due Date: Oct 10, 2026") && texts.contains("Pay") && texts.contains("Partially Paid"));

        FeeSteps.tap(fees, "HISTORY");
        assertTrue(AppRunner.lastReceived(service, "GetAllFeePaymentsForStudent").contains("\"StudentId\":\"101\""));
        texts = AppRunner.texts(fees);
        assertTrue(texts.toString(), texts.contains("Fee Receipt: 5001") && texts.contains("Amount : 12000.00") && texts.contains("Payment Mode:Online"));
    }

    @Test
    public void aParentInAnEasyFeeSchoolSeesWhatIsDueAndThePayments() throws Exception {
        // With 1 as the third argument, the same Fee tile opens ParentEasyFeeDetailsActivity,
        // which asks by Id and DbCon instead of by StudentId.
        Activity fees = FeeSteps.open(AppRunner.dashboard("parent", "parent123", 1), "Fee");

        assertTrue(fees instanceof ParentEasyFeeDetailsActivity);
        String request = AppRunner.lastReceived(service, "GetEasyFeeForStudent");
        assertTrue(request, request.contains("\"Id\":\"102\"") && request.contains("\"DbCon\":\"blue_db\""));
        List<String> texts = AppRunner.texts(fees);
        assertTrue(texts.toString(), texts.contains("Ravi Rao") && texts.contains("2-B") && texts.contains("₹ 4500 due by Dec 31, 2026"));

        FeeSteps.tap(fees, "HISTORY");
        texts = AppRunner.texts(fees);
        // On the HISTORY tab the due line is no longer among the texts.
        assertTrue(texts.toString(), texts.contains("Fee Receipt: E-201") && texts.contains("Payment Date: Nov 02, 2026")
                && texts.contains("Amount : 3000.00") && !texts.contains("₹ 4500 due by Dec 31, 2026"));
    }

    /**
     * Searches depth-first and returns the first EditText under a view, or null when there is
     * none. A view that is not a ViewGroup ends the loop at once.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the receipt screen rather than the payment, so a caller can either follow what Pay
     * started or check that nothing was started.
     */
    private Activity payTerm2(String amount) {
        Activity fees = FeeSteps.open(AppRunner.dashboard("parent", "parent123"), "Fee");
        Activity receipt = FeeSteps.open(fees, "Schedule:Term 2");
        assertTrue(AppRunner.lastReceived(service, "ViewFeeBreakup").contains("\"FeeReceiptId\":\"R-5101\""));
        assertTrue(AppRunner.texts(receipt).contains("Tuition"));
        FeeSteps.tap(receipt, "Pay Now");
        EditText edtAmount = editText(AppRunner.dialog().getWindow().getDecorView());
        // The dialog opens with the full due amount, 12000.0, before it is overwritten.
        assertEquals("12000.0", edtAmount.getText().toString());
        edtAmount.setText(amount);
        FeeSteps.tap(receipt, "Pay");
        return receipt;
    }

    @Test
    public void aPaymentTheGatewayLeavesUnpaidIsSaidAndNotRecorded() throws Exception {
        Activity payment = AppRunner.follow(payTerm2("5000"));
        AppRunner.settle();

        assertTrue(payment instanceof PayUMoneyActivity);
        assertEquals("Payment not completed.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.texts(payment).contains("₹ 5000.0"));
        // lastReceived gives null when the endpoint got no request, so nothing was recorded for
        // the unpaid answer.
        assertNull(AppRunner.lastReceived(service, "MakeFeePayment2"));
    }

    @Test
    public void aPaymentTheGatewayPaysIsRecorded() throws Exception {
        PaymentGateway.setAnswersPaid(true);
        Activity payment = AppRunner.follow(payTerm2("5000"));
        AppRunner.settle();

        String request = AppRunner.lastReceived(service, "MakeFeePayment2");
        // The recorded payment carries the receipt from payTerm2, the typed 5000 sent as 5000.0,
        // and a payment id beginning with PAY-.
        assertTrue(request, request.contains("\"FeeReceiptId\":\"R-5101\"") && request.contains("\"StudentId\":\"101\"")
                && request.contains("\"Amount\":5000.0") && request.contains("\"PaymentId\":\"PAY-"));
        assertEquals("Payment successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.texts(payment).contains("Payment successful."));
    }

    @Test
    public void theAmountDialogRotatedShowsTheAmountAndPayOnlyClosesIt() {
        Activity fees = FeeSteps.open(AppRunner.dashboard("parent", "parent123"), "Fee");
        FeeSteps.tap(fees, "Schedule:Term 2");
        // A controller is used so the receipt screen can be recreated, as on a rotation, while its
        // dialog is open.
        ActivityController<FeePaymentNextActivity> controller = Robolectric.buildActivity(FeePaymentNextActivity.class,
                shadowOf(fees).getNextStartedActivity()).setup();
        AppRunner.settle();
        FeeSteps.tap(controller.get(), "Pay Now");
        controller.recreate();
        AppRunner.settle();
        Dialog rebuilt = AppRunner.dialog();
        // The rebuilt dialog still shows 12000.0; Pay then only closes it and starts no activity.
        assertEquals("12000.0", editText(rebuilt.getWindow().getDecorView()).getText().toString());
        FeeSteps.tap(controller.get(), "Pay");
        assertFalse(rebuilt.isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aZeroAmountOpensNoPayment() throws Exception {
        // With 0 typed, Pay starts nothing on the receipt screen.
        Activity receipt = payTerm2("0");

        assertNull(shadowOf(receipt).getNextStartedActivity());
    }
}
