/*
 * Builds a list dialog of school classes from the context, list and selected id passed to its
 * constructor, and ClassListDialogAdapter highlights the class with that id. A tap closes the
 * dialog and then calls the listener twice for the same class: onFilterSelected with its class id,
 * and onClassSelected with the id and a name-section label. When the framework recreates the
 * dialog through the no-argument constructor, these fields stay unset and no classes are added.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.ClassListDialogAdapter;
import com.cymetec.model.SchoolClass;

import java.util.ArrayList;

import base.ui.adapter.BaseRecyclerAdapter;

/**
 * Lists classes (ClassListDialogAdapter, the current one highlighted) and reports the one picked.
 */
@SuppressLint("ValidFragment")
public class ClassSelectDialog extends DialogFragment {

    /**
     * Used for the layout manager and the adapter instead of the fragment's own context.
     */
    private Context context;
    private ArrayList<SchoolClass> classes;
    /**
     * The class id handed to the adapter, which marks the matching row.
     */
    private int selectedId;
    private ClassSelectListener listener;

    public ClassSelectDialog() {
    }

    public ClassSelectDialog(Context context, ArrayList<SchoolClass> classes, int selectedId, ClassSelectListener listener) {
        this(context, classes, selectedId, "", listener);
    }

    public ClassSelectDialog(Context context, ArrayList<SchoolClass> classes, int selectedId, String from, ClassSelectListener listener) {
        this.context = context;
        this.classes = classes;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        // Drops the window's title bar, so only the layout's txt_title heading shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) view.findViewById(R.id.txt_title)).setText(R.string.select_class);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ClassListDialogAdapter adapter = new ClassListDialogAdapter(context, selectedId);
        // Null when the dialog is rebuilt through the no-argument constructor; the adapter then
        // has no rows.
        if (classes != null) {
            adapter.addItems(classes);
        }
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.DefaultItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                SchoolClass schoolClass = (SchoolClass) item;
                dismiss();
                // onFilterSelected receives the class id here, whatever its parameter name.
                listener.onFilterSelected(schoolClass.getClassId());
                // The label joins display name and section with a hyphen: display name "Grade 5"
                // and section "A" give "Grade 5-A".
                listener.onClassSelected(schoolClass.getClassId(), schoolClass.getDisplayName() + "-" + schoolClass.getSection());
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** Callers implement the callbacks they need. */
    public interface ClassSelectListener {
        /**
         * This dialog calls only the two-argument onClassSelected and onFilterSelected; the other
         * defaults do nothing unless overridden.
         */
        default void onClassSelected(int position) {
        }

        default void onClassSelected(int classId, String className) {
        }

        default void onFilterSelected(int type) {
        }

        default void onItemSelected(int position, String reason) {
        }
    }
}
