/*
 * Shows a paged list of notes in a RecyclerView, fetched from one of two server endpoints
 * depending on the stored user type, and opens a comment or detail screen when a note is tapped.
 * onCreateView binds the views and then calls initViews, which builds the adapter, loading dialog
 * and scroll listener. It then requests page 1. Later pages come from the scroll listener, and a
 * RESULT_OK from a started activity clears the list and starts again at page 1. pageNumber and
 * hasMorePages are shared by all these paths and by the network callbacks, which drop their result
 * once onDestroyView has cleared context.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.AdminNoteAdapter;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.ParentNote;
import com.cymetec.ui.AdminNoteCommentActivity;
import com.cymetec.ui.AdminNoteDetailActivity;
import com.cymetec.ui.FragmentHolderActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.EndlessScrollListener;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PreviousCommunicationFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Holds the notes shown in the list; created in initViews, appended to by each non-empty page
     * and emptied by onActivityResult.
     */
    private AdminNoteAdapter noteAdapter;
    /**
     * Set in onAttach and onCreateView and cleared in onDestroyView, so it is only usable while
     * the view exists.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Next page to request, starting at 1; it advances only after a page with at least one note
     * arrives, so after a failed request the same page is asked for again.
     */
    private int pageNumber = 1;
    /**
     * Also guards against overlapping loads: it is cleared before each scroll-triggered load, and
     * only an empty page or a short first page leaves it cleared.
     */
    private boolean hasMorePages = true;
    /**
     * Copied from the fragment arguments in onCreateView; a value of Messaging, in any letter
     * case, sends taps to the comment screen, and anything else sends them to the detail screen.
     */
    private String activityFrom;

    public PreviousCommunicationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Only users of type 2 get the add item, with item id 2 and order 2, always shown as an
        // icon in the action bar.
        if (AppPreferences.getUserTypeId(context) == 2) {
            MenuItem menuItem;
            menuItem = menu.add(Menu.NONE, 2, 2, "");
            menuItem.setIcon(getResources().getDrawable(R.drawable.plus));
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // Asks the holder activity for the fragment tagged AdminNoteFragment;
                // onActivityResult does not check request code 101 and reacts to any RESULT_OK.
                Intent intent = new Intent(context, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", "AdminNoteFragment");
                startActivityForResult(intent, 101);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        mRecyclerView.setHasFixedSize(true);

        noteAdapter = new AdminNoteAdapter(context, new AdminNoteAdapter.NoteClickListener() {
            @Override
            public void onItemClick(View v, ParentNote noteDetail, int position) {
                // Marks the tapped note read and redraws the whole list so the change shows before
                // the next screen opens.
                noteDetail.setRead(true);
                noteAdapter.notifyDataSetChanged();
                Intent intent;
                // activityFrom is read at tap time, after onCreateView has copied it from the
                // arguments.
                if (activityFrom.equalsIgnoreCase("Messaging")) {
                    intent = new Intent(context, AdminNoteCommentActivity.class);
                    // The comment screen gets the whole note plus its note, parent and student ids
                    // as separate extras; the detail screen gets only the note.
                    intent.putExtra("mountcarmel.intent.extra.diary_item", (noteDetail));
                    intent.putExtra("mountcarmel.intent.extra.ID", noteDetail.getParentNoteId());
                    intent.putExtra("mountcarmel.intent.extra.PARENT_ID", noteDetail.getParentId());
                    intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", noteDetail.getStudentId());
                } else {
                    intent = new Intent(context, AdminNoteDetailActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.diary_item", (noteDetail));
                }
                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(noteAdapter);
        // A new, mutated copy of the drawable is tinted so the color filter does not change other
        // places that load the same resource.
        Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new
                PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);
        mTxtEmpty.setText("Message not found.");
        // The dialog must exist before loadNotes runs, which is why onCreateView calls initViews
        // before its first load.
        loadingDialog = new LoadingDialog(context, "Please wait...");


        // The listener's page and item counts are ignored and pageNumber is used instead; clearing
        // hasMorePages before the call keeps further scroll events from starting a second request
        // until the reply resets it.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMorePages) {
                    hasMorePages = false;
                    loadNotes();
                }
            }
        });
    }

    private void loadNotes() {

        Call<JsonObject> callParentNotes = null;

        JsonObject requestBody = new JsonObject();

        // User type 2 sends its own ParentId to one endpoint; every other user type calls the
        // general endpoint with no ParentId.
        if (AppPreferences.getUserTypeId(context) == 2) {
            requestBody.addProperty("ParentId", AppPreferences.getUserId(context));
            callParentNotes = ApiClient.getInstance(context).getBaseService().getMyNotes1(AppUtils.getRequestHeaders(requireContext()), requestBody);
        } else {
            callParentNotes = ApiClient.getInstance(context).getBaseService().getAllParentNotes(AppUtils.getRequestHeaders(requireContext()), requestBody);
        }

        loadingDialog.show();
        // These fields are added after the call was built around the same JsonObject; they are
        // still sent because Retrofit serializes the body only when the call is enqueued.
        requestBody.addProperty("DbCon", AppPreferences.getDbCon(context));
        requestBody.addProperty("PageNo", pageNumber);
        // PageSize is sent as the string 20, while the end-of-list test in onResponse compares
        // against 10.
        requestBody.addProperty("PageSize", "20");
        requestBody.addProperty("Entity", AppPreferences.getLoggedEntity(context));
        requestBody.addProperty("EntityId", AppPreferences.getLoggedEntityId(context));

        callParentNotes.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // context is null once onDestroyView has run, so a reply that arrives after the
                // view is gone is dropped before it touches views or shows a Toast.
                if (context == null) {
                    return;
                }
                hasMorePages = true;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared without regard to case; any other status shows the
                    // server's Message text and leaves the list unchanged.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A null ParentNotes only re-enables paging and dismisses the dialog.
                        if (!response.body().get("ParentNotes").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray array = response.body().getAsJsonArray("ParentNotes");

                            // BooleanTypeAdapter is registered for primitive boolean fields, so it
                            // is used when each array element is turned into a ParentNote.
                            Gson gson = new GsonBuilder()
                                    .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).serializeNulls().create();

                            ArrayList<ParentNote> notesList = new ArrayList<>();
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    ParentNote diary = gson.fromJson(array.get(i).getAsJsonObject(), ParentNote.class);
                                    notesList.add(diary);

                                }

                                // a short first page means there is nothing more to load
                                if (pageNumber == 1 && array.size() < 10) {
                                    hasMorePages = false;
                                } else
                                    hasMorePages = true;

                                // Example: page 1 with 8 notes ends paging and sets pageNumber to
                                // 2; page 1 with 15 notes keeps paging on, so the next scroll
                                // requests page 2.
                                pageNumber++;
                                // addItems appends, so pages accumulate; whenever any notes
                                // arrive, the list is shown and the empty view is hidden.
                                noteAdapter.addItems(notesList);
                                noteAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty page ends paging; the empty view replaces the list only
                                // on page 1, so an empty later page keeps the notes already
                                // listed.
                                hasMorePages = false;
                                if (pageNumber == 1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);

                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For an HTTP error or a missing body, the Toast shows the HTTP status
                    // message; paging stays on and pageNumber is unchanged.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed on every path that got past the context check, including
                // the error paths.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) {
                    return;
                }
                // A network failure leaves pageNumber as it was and lets paging be retried.
                hasMorePages = true;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // context must be set before initViews, which passes it to the adapter, layout manager,
        // drawable lookup and dialog.
        context = requireContext();
        bindViews(view);
        initViews();

        if (getArguments() != null) {
            activityFrom = getArguments().getString("extra_activity_from");
        }

        // Requests the first page; later pages come only from the scroll listener or from a reload
        // in onActivityResult.
        loadNotes();

        return view;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for any request code restarts from page 1; the adapter is emptied first so the
        // reloaded notes are not appended after the old ones.
        if (resultCode == Activity.RESULT_OK) {
            noteAdapter.clearItems();
            hasMorePages = true;
            pageNumber = 1;
            loadNotes();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing context here is what makes the network callbacks drop replies that arrive after
        // the view is destroyed.
        context = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a loading dialog that is still showing when the fragment stops, such as one left
        // up by a request that is still in flight.
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }
    }
}
