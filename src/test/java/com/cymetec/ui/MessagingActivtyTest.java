/*
 * Drives the parent and admin note screens end to end under Robolectric. Replies are read from
 * JSON files in the inherited data folder, and each request is recorded by the inherited service.
 * The parent tests open the note list and go through the form hosted in FragmentHolderActivity.
 * The form's result is then handed back to the list by hand, so the order of reply file, save and
 * result delivery matters. The admin tests reach notes from the dashboard or from a push intent
 * routed through LoginActivity, then open the detail and comment screens.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cymetec.AppRunner;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingActivtyTest extends SampleDataTest {

    /**
     * Rewrites the GetMyNotes1 reply so its ParentNotes array holds the given JSON objects. An
     * empty string gives an empty list, which the list screen must show as its no-record panel.
     */
    private void answerMyNotes(String notes) throws Exception {
        Files.write(new File(data.getRoot(), "GetMyNotes1.json").toPath(),
                ("{\"Status\":\"Success\",\"Message\":\"\",\"ParentNotes\":[" + notes + "]}").getBytes());
    }

    @Test
    public void aParentWritesAFirstNoteWithAnAttachmentAndSeesItListed() throws Exception {
        answerMyNotes("");
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        // The list is built straight from an intent. Its first load must carry the signed-in
        // parent's id 501.
        Activity messages = Robolectric.buildActivity(MessagingActivty.class, new Intent(dashboard, MessagingActivty.class)).setup().get();
        AppRunner.settle();
        assertTrue(AppRunner.wasReceived(service, "GetMyNotes1 ", "\"ParentId\":\"501\""));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.relative_no_record).getVisibility());

        // Option item 2 starts the note form for a result. peek leaves that intent queued, and it
        // is kept in toForm because the result must later be delivered against the same intent.
        messages.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(2));
        Intent toForm = shadowOf(messages).peekNextStartedActivityForResult().intent;
        FragmentHolderActivity holder = (FragmentHolderActivity) AppRunner.follow(messages);
        Fragment form = holder.getSupportFragmentManager().findFragmentByTag("AdminNoteFragment");
        ((EditText) holder.findViewById(R.id.edtTitle)).setText("Bus timing");
        ((EditText) holder.findViewById(R.id.edtContent1)).setText("Please share the new pick-up time.");
        // A result under request code 234 carrying a bitmap in "data" must add exactly one view to
        // the image strip.
        form.onActivityResult(234, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(1, ((LinearLayout) holder.findViewById(R.id.llImage)).getChildCount());

        // Saving is checked in three parts. There must be an image upload request, and a
        // CreateParentNote body naming the image, the typed title, parent 501 and student 101. The
        // holder must also end with an OK result. The request body is the assertion message, so a
        // mismatch prints it whole.
        AppRunner.tap(holder, "Save");
        AppRunner.waitFor(holder::isFinishing);
        assertTrue(AppRunner.wasReceived(service, "ParentNoteUpload.php ", ""));
        String note = AppRunner.lastReceived(service, "CreateParentNote");
        assertTrue(note, note.contains("\"ImgName\":\"note_501_1.jpg\"") && note.contains("\"Title\":\"Bus timing\"")
                && note.contains("\"ParentId\":\"501\"") && note.contains("\"StudentId\":\"101\""));
        assertEquals(Activity.RESULT_OK, shadowOf(holder).getResultCode());

        // The reply must list the new note before the result reaches the list, because the list is
        // expected to show the note after settling.
        answerMyNotes("{\"ParentNoteId\":\"73\",\"ParentId\":\"501\",\"StudentId\":\"101\",\"StudentName\":\"Asha Rao\",\"Title\":\"Bus timing\","
                + "\"Desc\":\"Please share the new pick-up time.\",\"ImgName\":\"note_501_1.jpg\",\"Pic\":\"asha.jpg\","
                + "\"DateCreated\":\"Dec 14 2026 09:30AM\",\"DateModified\":\"Dec 14 2026 09:30AM\",\"IsRead\":false}");
        // Delivering the holder's result intent against toForm returns control to the list as if
        // the form had closed. Afterwards the recycler must be shown and the empty panel hidden.
        shadowOf(messages).receiveResult(toForm, Activity.RESULT_OK, shadowOf(holder).getResultIntent());
        AppRunner.settle();
        assertEquals(View.VISIBLE, messages.findViewById(R.id.recyclerPreviousWork).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.relative_no_record).getVisibility());
        assertTrue(AppRunner.texts(messages).contains("Bus timing"));
    }

    /**
     * The holder is built directly with the form's fragment tag. Each Save with a missing field
     * must raise its own toast, title before description. Neither may send CreateParentNote or
     * finish the screen.
     */
    @Test
    public void anEmptyNoteIsRefusedBeforeAnyRequest() {
        AppRunner.dashboard("parent", "parent123");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent().putExtra("mountcarmel.intent.extra.frag_tag", "AdminNoteFragment")).setup().get();
        AppRunner.tap(holder, "Save");
        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
        ((EditText) holder.findViewById(R.id.edtTitle)).setText("Bus timing");
        AppRunner.tap(holder, "Save");
        assertEquals("Please enter description.", ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.lastReceived(service, "CreateParentNote"));
        assertFalse(holder.isFinishing());
    }

    @Test
    public void leavingANoteBeforeItIsSaved() {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        Activity messages = Robolectric.buildActivity(MessagingActivty.class, new Intent(dashboard, MessagingActivty.class)).setup().get();
        AppRunner.settle();
        // getNextStartedActivity removes the form's intent so the test owns the holder's
        // controller. leaveBeforeTheReply takes that controller together with the save click and
        // the request name.
        messages.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(2));
        ActivityController<FragmentHolderActivity> holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup();
        ((EditText) holder.get().findViewById(R.id.edtTitle)).setText("Bus timing");
        ((EditText) holder.get().findViewById(R.id.edtContent1)).setText("Please share the new pick-up time.");
        AppRunner.leaveBeforeTheReply(holder, holder.get().findViewById(R.id.btnSave)::performClick, "CreateParentNote");
    }

    @Test
    public void theAdminOpensANoteWithItsImageReadsAddsAndDeletesComments() {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("admin", "admin123"));
        AppRunner.tap(dashboard, "Messages");
        Activity messages = AppRunner.follow(dashboard);
        AppRunner.settle();
        assertTrue(messages instanceof MessagingActivty);
        assertTrue(AppRunner.wasReceived(service, "GetAllParentNotes ", "\"PageNo\":1"));
        assertTrue(AppRunner.texts(messages).contains("Leave on Friday"));

        AppRunner.tap(messages, "Sports day kit");
        // The detail screen must show the title, the student's name and the formatted date, plus
        // one image view for the note's picture.
        AdminNoteDetailActivity detail = (AdminNoteDetailActivity) AppRunner.follow(messages);
        AppRunner.settle();
        List<String> shown = AppRunner.texts(detail);
        assertTrue(shown.toString(), shown.contains("Sports day kit") && shown.contains("Suresh Rao") && shown.contains("Dec 10, 2026"));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.llImage)).getChildCount());

        // Option item 1 opens the comment screen, whose comment request must carry the DbCon
        // field.
        detail.onOptionsItemSelected(new RoboMenuItem(1));
        AdminNoteCommentActivity comments = (AdminNoteCommentActivity) AppRunner.follow(detail);
        AppRunner.settle();
        assertTrue(AppRunner.lastReceived(service, "GetAllComments").contains("\"DbCon\":\"green_db\""));
        assertTrue(AppRunner.texts(comments).contains("Thank you, we will pick one up."));

        // Toasts are cleared first, so the empty-comment toast read next cannot be one left over
        // from an earlier screen.
        ShadowToast.reset();
        AppRunner.tap(comments, "Send");
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.editComment)).setText("The store opens at 8.");
        AppRunner.tap(comments, "Send");
        assertTrue(AppRunner.lastReceived(service, "AddComment").contains("\"Comment\":\"The store opens at 8.\""));

        // Delete asks for confirmation. After Yes, the request names comment 901, a success toast
        // shows and that comment's text is gone.
        AppRunner.tap(comments, "Delete");
        AppRunner.tap(comments, "Yes");
        assertTrue(AppRunner.lastReceived(service, "DeleteNoteComment").contains("\"ParentNoteCommentId\":\"901\""));
        assertEquals("Comment deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.texts(comments).contains("The T-shirts are at the school store, Rs 250."));
    }

    @Test
    public void aParentNoteCommentPushOpensTheNote() {
        AppRunner.follow(AppRunner.signIn("admin", "admin123"));
        Intent push = new Intent().putExtra(AppUtils.KEY_TYPE, "ParentNoteComment").putExtra(AppUtils.KEY_ID, "72")
                .putExtra(AppUtils.KEY_SCHOOL_ID, "7");
        // The push extras reach LoginActivity through a copy of the push intent aimed at that
        // class.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(push).setClassName("com.cymetec", LoginActivity.class.getName())).setup().get();
        Intent screen = shadowOf(login).getNextStartedActivity();
        // LoginActivity may start several screens. Started intents are drained until the one for
        // AdminNoteDetailActivity, which is then built and must load note 72 by GetNoteDetails.
        while (screen != null && !AdminNoteDetailActivity.class.getName().equals(screen.getComponent().getClassName())) {
            screen = shadowOf(login).getNextStartedActivity();
        }
        AdminNoteDetailActivity detail = Robolectric.buildActivity(AdminNoteDetailActivity.class, screen).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("Leave on Friday"));
        assertTrue(AppRunner.lastReceived(service, "GetNoteDetails").contains("\"ParentNoteId\":\"72\""));
        assertTrue(AppRunner.texts(detail).contains("Ravi will be away on Friday for a family function."));
    }
}
