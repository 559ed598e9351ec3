/*
 * Shows a list of absent students, one card per Student, with admission number, class, student and
 * father names, and a contact line with a phone icon. Callers fill the list through addItems and
 * empty it through clear, and both redraw the whole list. Each bound row stores its adapter
 * position as a tag on the row and on the phone icon. The holder's click handler reads that tag
 * back to find the Student, then passes it, the clicked view and the position to the listener
 * given at construction.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Student;

import java.util.ArrayList;
import java.util.List;

public class AbsenteeReportAdapter extends RecyclerView.Adapter {

    /**
     * Rows are read from this list by position. It only grows through addItems and empties through
     * clear.
     */
    private final List<Student> items = new ArrayList<>();
    /**
     * May be null, in which case clicks are ignored.
     */
    private final AbsenteeReportAdapter.OnAbsenteeItemClickListener listener;

    public AbsenteeReportAdapter(OnAbsenteeItemClickListener listener)
    {
        this.listener = listener;

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(ViewHolder holder, int position) {

        // The click handler uses this position tag to find the Student, so it is refreshed on
        // every bind. Without that, a recycled holder would report its old row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);

        Student item = items.get(position);

        holder.mTxtAdmsnNo.setText("Admission No. : " + item.getAdmNo());
        holder.mTxtClassName.setText("Class : " + item.getClassName());
        holder.mTxtStudentName.setText("Student Name : " + item.getStudentName());
        holder.mTxtFatherName.setText("Father's Name : " + item.getFatherName());

        // The contact text and the phone icon share one visibility. An empty or null number hides
        // both, so "" gives GONE for the label and the icon.
        int visibleStatus;
        if (!TextUtils.isEmpty(item.getContactNo())) {
            visibleStatus = View.VISIBLE;
            holder.mTxtContactNo.setText("Contact No. : " + item.getContactNo());
        } else {
            visibleStatus = View.GONE;
        }

        holder.mTxtContactNo.setVisibility(visibleStatus);
        holder.mImgPhone.setVisibility(visibleStatus);
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each student twice. Call
     * clear first to reload.
     */
    public void addItems(List<Student> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public AbsenteeReportAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_absentee_report, parent, false);
        return new AbsenteeReportAdapter.ViewHolder(v);
    }

    /**
     * isChecked is true only when the clicked view is a checked CheckBox with id checkBox. For the
     * phone icon it is false.
     */
    public interface OnAbsenteeItemClickListener {
        void onItemAction(View view, Student item, int position, boolean isChecked);
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Binds the row's views by annotation and listens for clicks only on the phone icon.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtFatherName)
        TextView mTxtFatherName;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgPhone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int position;

            // A view clicked before any bind has no tag, so position falls back to -1.
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            } else {
                position = -1;
            }

            boolean isChecked = false;
            switch (v.getId()) {
                case R.id.checkBox:
                    isChecked = ((CheckBox) v).isChecked();
                    break;
            }
            listener.onItemAction(v, items.get((int) v.getTag(R.id.tag_view_position)), position, isChecked);
        }
    }
}
