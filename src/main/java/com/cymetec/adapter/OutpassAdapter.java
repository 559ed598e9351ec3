/*
 * Lists out-passes with remarks, student, class, issuer, contact number, father's name and a
 * reformatted date. Taps go to a listener together with the row position. bind writes that
 * position into a tag on the row, the eye icon and the contact-number text, and onClick reads it
 * back to fetch the OutPass2. items is filled by addItems and emptied by clear, each followed by a
 * full refresh.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.OutPass2;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OutpassAdapter extends RecyclerView.Adapter<OutpassAdapter.ViewHolder> {
    /**
     * Changed only by addItems and clear, both of which notify the RecyclerView, so the positions
     * stored in tags match this list again after the rebind.
     */
    private final List<OutPass2> items = new ArrayList<>();
    private final OutpassClickListener listener;

    public OutpassAdapter(OutpassClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bind(viewHolder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, final int position) {
        // Each of the three clickable views gets the position, because onClick receives whichever
        // view was tapped and reads the tag from that view.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEye.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        final OutPass2 outPass = items.get(position);
        holder.mTxtDescription.setText(outPass.getRemarks());
        holder.txtStudentName.setText(outPass.getStudentName());
        holder.txtClass.setText(outPass.getClassname());
        holder.txtIssuedBy.setText(outPass.getIssuedBy());
        holder.txtContactNo.setText(outPass.getContactNo());
        holder.txFatherName.setText(outPass.getFatherName());
        // Runs of spaces in getForDate are collapsed to one before the value goes to
        // DateUtils.formatDate with the two pattern strings. Two or three spaces between fields
        // thus become one, in line with the single spaces of the first pattern.
        holder.mTxtDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", outPass.getForDate().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));

    }

    public void addItems(List<OutPass2> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public interface OutpassClickListener {
        /**
         * The view lets the receiver tell whether the row, the eye icon or the contact number was
         * tapped; position is the adapter index read from that view's tag.
         */
        void onItemClick(View v, OutPass2 item, int position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_outpass, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDescription)
        TextView mTxtDescription;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtIssuedBy)
        TextView txtIssuedBy;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txFatherName)
        TextView txFatherName;
        @BindView(R.id.imgEye)
        ImageView mImgEye;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // All three views share this holder as their listener, so every tap goes through
            // onClick.
            mImgEye.setOnClickListener(this);
            txtContactNo.setOnClickListener(this);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // The position stays -1 only when the tapped view carries no tag; bind sets the tag on
            // all three registered views.
            int positon = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                positon = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), positon);
        }


    }

}
