/*
 * Shows a list of SubjectSection rows, each with a section label above one inflated sub-view per
 * subject term. Each sub-view gives the subject and whether its term is complete. When a section
 * has no terms, the empty-state text shows instead. Rows are appended with addItems and dropped
 * with clearItems. Tapping a row sends its item and index to the listener, both read from the
 * position tag set during binding.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.SubjectSection;

import java.util.ArrayList;
import java.util.List;

public class TestTermDetailAdapter extends
        RecyclerView.Adapter<TestTermDetailAdapter.ViewHolder> {

    private final List<SubjectSection> items;
    private final OnTermDetailActionListener listener;
    private Context context;

    /**
     * bindHolder inflates each term view from this context.
     */
    public TestTermDetailAdapter(Context context, OnTermDetailActionListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final SubjectSection s = items.get(position);
        holder.mTxtMain.setText("Section: " + s.getSection());

        // Term views added on earlier binds of a reused holder are removed first.
        holder.layoutMain.removeAllViews();

        // For example, a section with three terms ends with three children in layoutMain and the
        // empty text gone; with none, layoutMain stays empty and the empty text shows. Both
        // branches set visibility, so a recycled row does not keep the other state.
        if(s.getSubjectTerms().size() > 0) {
            for (int i = 0; i < s.getSubjectTerms().size(); i++) {
                // A new view is inflated and added for each term on every bind.
                View view = View.inflate(context, R.layout.adapter_term_detail_view, null);

                TextView mSubject = view.findViewById(R.id.txSubject);
                mSubject.setText("Subject: " +
                        s.getSubjectTerms().get(i).getSubject());

                TextView mIsTermComplete = view.findViewById(R.id.txtTermCompleted);
                mIsTermComplete.setText("Term Completed: " +
                        (s.getSubjectTerms().get(i).isTerm() ? "Yes" : "No"));

                // The term view is inflated without a parent, so addView gives it the
                // LinearLayout's default layout params instead of those of its layout file's root.
                holder.layoutMain.addView(view);
            }

            holder.mTxtEmpty.setVisibility(View.GONE);
        } else{
            holder.mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends to the current rows and redraws everything.
     */
    public void addItems(List<SubjectSection> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_term_detail, parent, false);
        return new ViewHolder(v);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the row itself is registered for taps.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.txt_main)
        TextView mTxtMain;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.layoutMain)
        LinearLayout layoutMain;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.empty_text)
        TextView mTxtEmpty;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int pos = -1;

            if (v.getTag(R.id.tag_view_position) != null) {
                pos = (int) v.getTag(R.id.tag_view_position);
            }

            // The item and pos both come from the row's tag, so the listener gets the index the
            // row was last bound at.
            listener.onItemAction(v, items.get((int) v.getTag(R.id.tag_view_position)), pos);

        }
    }

    /**
     * pos is the row index of the tapped section.
     */
    public interface OnTermDetailActionListener {
        void onItemAction(View v, SubjectSection item, int pos);
    }
}
