/*
 * Shows a list of Record objects as school cards in a RecyclerView and reports taps to a listener.
 * Callers append records with addSchools. RecyclerView then calls onCreateViewHolder, which
 * inflates the card layout, and onBindViewHolder, which writes one record's fields into the
 * holder's views. Each bind stores the row position as a view tag, and the holder's click handler
 * reads that tag back to find the record it passes to the listener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Record;
import com.cymetec.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {

    /**
     * The backing list. It is only appended to, so a row's position stays fixed once added.
     */
    private final List<Record> schools;
    private final OnSchoolClickListener listener;
    /**
     * Holds twenty-one color strings keyed 0 to 20, filled once when the class loads.
     */
    private static final SparseArray<String> colors;

    static {
        colors = new SparseArray<>(21);
        colors.put(0, "#e74c3c");
        colors.put(1, "#f39c12");
        colors.put(2, "#2980b9");
        colors.put(3, "#9b59b6");
        colors.put(4, "#1abc9c");

        colors.put(5, "#c0392b");
        colors.put(6, "#d35400");
        colors.put(7, "#27ae60");
        colors.put(8, "#db97a2");
        colors.put(9, "#e17161");

        colors.put(10, "#FD8E82");
        colors.put(11, "#F9553C");
        colors.put(12, "#f7844d");
        colors.put(13, "#9b59b6");
        colors.put(14, "#00b894");

        colors.put(15, "#1abc9c");
        colors.put(16, "#c0392b");
        colors.put(17, "#27ae60");
        colors.put(18, "#f39c12");
        colors.put(19, "#2980b9");
        colors.put(20, "#1abc9c");
    }

    public interface OnSchoolClickListener {
        void onItemClick(View view, Record topperInfo);
    }

    /**
     * Starts with an empty list. The listener may be null, and then taps are ignored.
     */
    public SchoolAdapter(OnSchoolClickListener listener) {
        schools = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    @Override
    public SchoolAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(SchoolAdapter.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(final SchoolAdapter.ViewHolder holder, final int pos) {
        // The row and its image both carry the position under the same tag key, because either one
        // may be the clicked view.
        holder.itemView.setTag(R.id.tag_view_position, pos);
        holder.imgSchool.setTag(R.id.tag_view_position, pos);
        Record school = schools.get(pos);
        holder.txtSchooolName.setText(school.getName());
        holder.txtAddress.setText(school.getSection());
        holder.txtEmail.setText(school.getEmail());
        // The bus count line shows the record's rank value; for example, rank 4 gives "Buses : 4".
        holder.txtBusCount.setText("Buses : " + school.getRank());
        holder.txtWebsite.setText(school.getRoom());

    }

    public void addSchools(List<Record> schools) {
        // notifyDataSetChanged rebinds every visible row, which refreshes their position tags as
        // well as showing the new items.
        this.schools.addAll(schools);
        notifyDataSetChanged();
    }

    public SchoolAdapter.ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView txtSchooolName;
        @BindView(R.id.txtAddress)
        TextView txtAddress;
        @BindView(R.id.txtEmail)
        TextView txtEmail;
        @BindView(R.id.txtBusCount)
        TextView txtBusCount;
        @BindView(R.id.txtWebsite)
        TextView txtWebsite;
        @BindView(R.id.imgSchool)
        CircleImageView imgSchool;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields here, before the lines below attach listeners
            // to them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgSchool.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            int id = v.getId();

            // The tag set in bindHolder gives the index into schools. v is the row or the image,
            // whichever one was tapped.
            listener.onItemClick(v, schools.get((Integer) v.getTag(R.id.tag_view_position)));

        }
    }
}
