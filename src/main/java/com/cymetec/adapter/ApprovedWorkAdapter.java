/*
 * Lists work entries in a RecyclerView, each row with subject, class, description, a date and an
 * icon chosen by work type. populateViewHolder fills a row, writes the row index back into the
 * item, and tries to reformat the date. The row view carries its position as a tag, and the
 * holder's onClick uses it to pass the matching item to the WorkClickListener. Items change only
 * through addItems, which rebinds all rows.
 */
package com.cymetec.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Homework2;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovedWorkAdapter extends RecyclerView.Adapter {

    private final WorkClickListener listener;
    /**
     * Backing list. Its indices match the position tags and the positions written into each item.
     */
    private final List<Homework2> items = new ArrayList<>();

    public ApprovedWorkAdapter(WorkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((ViewHolder) holder, position);
    }

    public void populateViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        Homework2 item = items.get(position);

        // The item records the index it was last bound at, so code that receives the item can know
        // its position.
        if (item.getPosition() != position) {
            item.setPosition(position);
        }
        holder.workDescription.setText(item.getDescription());
        holder.workDate.setText(item.getWorkDate());
        holder.className.setText(item.getClassName());
        holder.subjectName.setText(item.getSubject());
        Drawable drawable = null;
        // The work type is matched ignoring case. "Homework" and "test" get their own icons, and
        // any other type gets the assignment icon.
        if (item.getWorkType().equalsIgnoreCase("Homework")) {
            drawable = holder.className.getContext().getResources().getDrawable(R.drawable.ic_homework);
        }

        else if(item.getWorkType().equalsIgnoreCase("test")){
            drawable = holder.className.getContext().getResources().getDrawable(R.drawable.ic_test_color);
      }else {
            drawable = holder.className.getContext().getResources().getDrawable(R.drawable.ic_assignment);
        }
        holder.imgWorkStatus.setImageDrawable(drawable);

        // The raw date is shown first and replaced only if conversion gives a non-empty result. If
        // parsing throws, the raw text stays.
        try {
            // Runs of whitespace collapse to one space, as the input pattern expects.
            String notifyDate = item.getWorkDate().replaceAll("\\s+", " ");
            // The input pattern is month abbreviation, day, year and a 12-hour time with an AM/PM
            // marker. The output keeps only the month, the day and the year.
            String newDate = DateUtils.convertDate("MMM dd yyyy hh:mma",
                    notifyDate,
                    "MMM dd, yyyy");
            if (!TextUtils.isEmpty(newDate)) {
                holder.workDate.setText(newDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the list. The full notify rebinds every row so tags and stored positions match.
     */
    public void addItems(List<Homework2> itemList) {
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.approved_work_item, parent, false);
        return new ViewHolder(v);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_description)
        TextView workDescription;
        @BindView(R.id.txt_date)
        TextView workDate;
        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row is clickable, so only itemView needs a position tag.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // The item is taken at the position tag from the latest bind. The position argument is
            // -1 only when the tag is absent.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface WorkClickListener {
        void onItemClick(View view, Homework2 item, int position);
    }
}
