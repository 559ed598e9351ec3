// Pending twin: the real class is not in the build yet (the members ParentEasyFeeDetailsActivity
// uses; each row shows its free-teachers text).
package com.cymetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.model.TeacherAvailability;

import java.util.ArrayList;
import java.util.List;

public class FreeTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TeacherAvailability> items = new ArrayList<>();

    public FreeTeacherAdapter(OnTeacherClickListener listener) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(items.get(position).getFreeTeachers());
    }

    public void addItems(List<TeacherAvailability> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnTeacherClickListener {
        void onItemClick(View view, TeacherAvailability item);
    }
}
