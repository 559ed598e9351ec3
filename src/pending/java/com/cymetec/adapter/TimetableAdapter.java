// Pending twin: the real class is not in the build yet.
package com.cymetec.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.model.TimetableSlot;

public class TimetableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public TimetableAdapter(OnTimetableActionListener listener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface OnTimetableActionListener {
        void onItemAction(View v, TimetableSlot item, int pos);
    }
}
