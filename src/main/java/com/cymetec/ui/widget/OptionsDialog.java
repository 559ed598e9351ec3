/*
 * Shows a list of InfoItem rows in an alert dialog whose single OK button closes it. The items
 * come from the two-argument constructor and are handed to an InfoAdapter when the dialog is
 * built.
 */
package com.cymetec.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.adapter.InfoAdapter;
import com.cymetec.model.InfoItem;

import java.util.ArrayList;

/**
 * Legend dialog: lists the given icons with their labels (InfoAdapter rows).
 */
public class OptionsDialog extends DialogFragment {

    /**
     * Starts empty, so a dialog made with the no-argument constructor shows an empty list.
     */
    private ArrayList<InfoItem> items = new ArrayList<>();

    public OptionsDialog() {
    }

    @SuppressLint("ValidFragment")
    public OptionsDialog(Context context, ArrayList<InfoItem> items) {
        // Keeps the given list by reference; onCreateDialog reads it when the dialog is built.
        this.items = items;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list view is made in code with the fragment's context; requireContext throws if the
        // fragment is not attached.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        InfoAdapter adapter = new InfoAdapter(null);
        adapter.addItems(items);
        recyclerView.setAdapter(adapter);
        // The OK button has no listener, because AlertDialog closes itself when any of its buttons
        // is pressed.
        return new AlertDialog.Builder(requireContext())
                .setView(recyclerView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
