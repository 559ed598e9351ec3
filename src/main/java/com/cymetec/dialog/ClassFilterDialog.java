/*
 * Shows a full-screen list of class categories and returns the class id of the row the user taps.
 * The argument constructor stores the context, list, filter type and listener. onCreateView builds
 * a vertical RecyclerView backed by ClassCategoryDialogAdapter, which gets the stored context and
 * filter type, and attaches itemListener to it. A tap on a ClassCategory row dismisses the dialog
 * and then passes getClassId() to the listener.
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

import base.ui.adapter.BaseRecyclerAdapter;

import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.adapter.ClassCategoryDialogAdapter;
import com.cymetec.model.ClassCategory;

import java.util.ArrayList;

public class ClassFilterDialog extends DialogFragment {

    private Context context;
    private ClassFilterListener listener;

    private int filterType;

    private String selectedValue;

    private ArrayList<ClassCategory> items;

    /**
     * Tapped items that are not ClassCategory are ignored and leave the dialog open. The listener
     * is called without a null check, so a tap only works on a dialog built through the argument
     * constructor with a non-null listener.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemListener = new BaseRecyclerAdapter.DefaultItemClickListener() {
        @Override
        public void onItemClick(View view, Object item) {
            if (item instanceof ClassCategory) {
                // The dialog is dismissed before the callback, so the listener runs after the list
                // has started closing.
                ClassFilterDialog.this.getDialog().dismiss();
                listener.onClassSelected(((ClassCategory) item).getClassId());
            }
        }
    };

    public ClassFilterDialog() {

    }

    @SuppressLint("ValidFragment")
    public ClassFilterDialog(Context context, ArrayList<ClassCategory> items, int type, String selectedValue, ClassFilterListener listener) {
        this.context = context;
        this.listener = listener;
        this.filterType = type;
        this.selectedValue = selectedValue;
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The title is a fixed literal, not a string resource, which is why SetTextI18n is
        // suppressed above.
        txtTitle.setText("Class Filter");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the context from the constructor; on an instance made through the empty
        // constructor this is null.
        ClassCategoryDialogAdapter adapter = new ClassCategoryDialogAdapter(context, filterType);

        // A null list is replaced by an empty one, so the dialog then opens with no rows instead
        // of failing in addItems.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter.addItems(items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The click listener is set after the adapter is attached but before the view is returned,
        // so it is in place before any row can be tapped.
        adapter.setOnItemClickListener(itemListener);
        return view;
    }

    public interface ClassFilterListener {
        void onClassSelected(int classId);
    }
}
