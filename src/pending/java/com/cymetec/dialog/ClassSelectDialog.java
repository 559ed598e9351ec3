// Pending twin: the real class is not in the build yet.
package com.cymetec.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.cymetec.model.SchoolClass;

import java.util.ArrayList;

public class ClassSelectDialog extends DialogFragment {

    public ClassSelectDialog(Context context, ArrayList<SchoolClass> classes, int selected, ClassSelectListener listener) {
    }

    public interface ClassSelectListener {
        void onFilterSelected(int type);

        void onItemSelected(int position, String reason);
    }
}
