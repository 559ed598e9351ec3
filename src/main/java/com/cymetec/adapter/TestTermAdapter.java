/*
 * Shows a list of ClassReportStatus rows, each with the class name and Yes or No for uploaded
 * (isDone) and result declared (isReportDone). Rows are appended with addItems and dropped with
 * clearItems, and each call redraws the whole list. Binding stores the row's index as a tag on the
 * row and on its dot icon, and the click handlers read that tag back to find the item. Tapping the
 * row sends the item and its index to the listener. Tapping the dot opens a popup menu whose
 * entries depend on the two flags, and the chosen entry is sent as an action code from 1 to 3.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.ClassReportStatus;

import java.util.ArrayList;
import java.util.List;

public class TestTermAdapter extends
        RecyclerView.Adapter<TestTermAdapter.ViewHolder> {

    /**
     * Starts empty and changes only through addItems and clearItems, both of which notify the
     * view.
     */
    private final List<ClassReportStatus> items;
    private final OnTermActionListener listener;
    private Context context;

    public TestTermAdapter(Context context, OnTermActionListener listener) {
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
        // The tags are overwritten on each bind, so a recycled holder reports the index it was
        // last bound to, not the one it was created for.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        final ClassReportStatus s = items.get(position);
        holder.mTxtClassName.setText("Class Name: " + s.getClassName());
        holder.mTxtUploaded.setText(Html.fromHtml("Uploaded: " + (s.isDone() ? "Yes" : "No")));
        holder.mTxtResultDeclared.setText(Html.fromHtml("Result Declared: " + (s.isReportDone() ? "Yes" : "No")));

        // A fresh listener replaces the previous one on every bind, and it captures this bind's
        // item s to decide which menu entries show.
        holder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_extra_terms, popup.getMenu());

                MenuItem prepareMenuItem = popup.getMenu().findItem(R.id.prepare_report_card);

                MenuItem declareResult = popup.getMenu().findItem(R.id.declare_result);

                // Done and declared hides declare result and shows prepare report card; done but
                // not declared shows both; neither done nor declared hides both. The fourth case,
                // declared but not done, leaves both entries as the menu file inflates them.
                if(s.isDone() && s.isReportDone()) {
                    declareResult.setVisible(false);
                    prepareMenuItem.setVisible(true);
                } else if(s.isDone() && !s.isReportDone()) {
                    declareResult.setVisible(true);
                    prepareMenuItem.setVisible(true);
                } else if(!s.isDone() && !s.isReportDone()) {
                    declareResult.setVisible(false);
                    prepareMenuItem.setVisible(false);
                }


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @SuppressLint("NonConstantResourceId")
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        // The codes are detail 1, prepare report card 2 and declare result 3. The
                        // item comes from the dot's position tag set in bindHolder, and any other
                        // entry is consumed without calling the listener.
                        switch (id) {
                            case R.id.declare_result:
                                listener.onItemAction(holder.imgDot, items.get((int) view.getTag(R.id.tag_view_position)), 3);
                                break;
                            case R.id.prepare_report_card:
                                listener.onItemAction(holder.imgDot, items.get((int) view.getTag(R.id.tag_view_position)), 2);
                                break;
                            case R.id.detail:listener.onItemAction(holder.imgDot, items.get((int) view.getTag(R.id.tag_view_position)), 1);
                                break;
                            default: return true;
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });
    }

    /**
     * Appends rather than replaces: three rows plus a list of two gives five, so clearItems must
     * come first for a reload.
     */
    public void addItems(List<ClassReportStatus> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_term, parent, false);
        return new ViewHolder(v);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Registers itself for taps on the whole row; the dot icon gets its own listener in
     * bindHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.txtUploaded)
        TextView mTxtUploaded;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.txtResultDeclared)
        TextView mTxtResultDeclared;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.btn_dot)
        ImageView imgDot;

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

            // Here the third argument is the row index, whereas the menu passes codes 1 to 3 in
            // the same slot.
            listener.onItemAction(v, items.get((int) v.getTag(R.id.tag_view_position)), pos);

        }
    }

    /**
     * pos carries either a row index from a row tap or an action code from the dot menu. The View
     * tells which: it is the row itself or the dot icon.
     */
    public interface OnTermActionListener {
        void onItemAction(View v, ClassReportStatus item, int pos);
    }
}
