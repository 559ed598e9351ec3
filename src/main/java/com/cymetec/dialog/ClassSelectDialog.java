package com.cymetec.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.ClassListDialogAdapter;
import com.cymetec.model.SchoolClass;

import java.util.ArrayList;

/**
 * Lists the classes (an "All" row first) and reports the chosen one; the dialog closes first.
 */
public class ClassSelectDialog extends DialogFragment {

    private Context context;
    private ArrayList<SchoolClass> classes;
    private int selectedId;
    private ClassSelectListener listener;

    public ClassSelectDialog() {
    }

    public ClassSelectDialog(Context context, ArrayList<SchoolClass> classes, int selectedId, ClassSelectListener listener) {
        this.context = context;
        this.classes = classes;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_class_select, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerClasses);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ClassListDialogAdapter adapter = new ClassListDialogAdapter(context, selectedId);
        adapter.setOnItemClickListener((v, item) -> {
            dismiss();
            SchoolClass schoolClass = (SchoolClass) item;
            listener.onClassSelected(schoolClass.getClassId(), schoolClass.getDisplayName());
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(classes);
        return view;
    }

    public interface ClassSelectListener {
        void onClassSelected(int classId, String className);
    }
}
