/*
 * Shows a list of TimetableSlot rows with subject, class and timings, marking optional subjects
 * with (O) and class-in-charge rows in red. Binding writes the row's index as a tag on the row and
 * on all six icons, and also into the slot itself. Four icon buttons and the menu icon send the
 * item and that index to the listener through the holder's click handler. The dot icon instead
 * opens a popup menu built per slot, and the chosen entry is sent as an action code from 1 to 7.
 * Rows are appended with addItems and dropped with clearItems.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.TimetableSlot;

import java.util.ArrayList;
import java.util.List;

public class TimetableAdapter extends
        RecyclerView.Adapter<TimetableAdapter.ViewHolder> {

    /**
     * Created once and changed only by addItems and clearItems; the click handlers index into it
     * using the position tags.
     */
    private final List<TimetableSlot> items = new ArrayList<>();
    private final OnTimetableActionListener listener;

    public TimetableAdapter(OnTimetableActionListener listener) {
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

        // Every clickable view carries the index, since the shared click handler receives only the
        // view that was tapped.
        holder.imgSyllabus.setTag(R.id.tag_view_position, position);
        holder.imgAttendance.setTag(R.id.tag_view_position, position);
        holder.imgHomework.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        holder.imgMenu.setTag(R.id.tag_view_position, position);

        final TimetableSlot s = items.get(position);

        // Keeps the slot's own position equal to the index it was last bound at. For example,
        // after a reload puts a slot that stored 2 at index 4, it now holds 4.
        if (s.getPosition() != position) {
            s.setPosition(position);
        }

        // For example, an optional slot for Maths reads Subject: Maths(O).
        holder.subjectName.setText("Subject: " + (s.isOptional() ? s.getSubjectName() + "(O)"
                : s.getSubjectName()));
        // Both branches set the text colour, so a recycled row never keeps the red from an earlier
        // class-in-charge slot.
        if (s.isClassIncharge()) {
            holder.className.setText("Class: " + s.getClassName() + "(CL. Incharge)");
            holder.className.setTextColor(Color.RED);
        } else {
            holder.className.setText("Class: " + s.getClassName());
            holder.className.setTextColor(Color.BLACK);
        }

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for text it cannot parse. An empty or null colour skips the
        // call.
        if(!TextUtils.isEmpty(s.getColor())) {
            holder.mCardView.setBackgroundColor(Color.parseColor(s.getColor()));
        }

        holder.classTime.setText(s.getTimings());

        // This replaces the listener the holder constructor put on imgDot, so dot taps never reach
        // the holder's onClick, whose switch has no case for img_dot.
        holder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_extra_teacher_time_table, popup.getMenu());

                Menu menu = popup.getMenu();

                MenuItem attendance = menu.findItem(R.id.attandance);

                // The attendance entry is hidden for every slot.
                attendance.setVisible(false);

                MenuItem warning = null;

                // isVisible controls both the warning card and the appreciation card entries,
                // which are shown only when the slot's class is in charge.
                boolean isVisible = false;
                if(s.isClassIncharge()) {
                    warning = menu.findItem(R.id.warningcard);
                    isVisible = true;
                } else{
                    warning = menu.findItem(R.id.warningcard);
                    isVisible = false;
                }

                warning.setVisible(isVisible);
                menu.findItem(R.id.appreciationcard).setVisible(isVisible);


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @SuppressLint("NonConstantResourceId")
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        // The codes are syllabus 1, notice 2, diary 3, attendance 4, warning card
                        // 5, test 6 and appreciation card 7. The item is looked up from the dot's
                        // tag set in bindHolder, and an unmatched id still returns true.
                        switch (id) {
                            case R.id.syllabus:
                                listener.onItemAction(holder.imgDot, items.get(
                                        (int) view.getTag(R.id.tag_view_position)), 1);
                                break;
                            case R.id.attandance:
                                listener.onItemAction(holder.imgDot, items.get(
                                        (int) view.getTag(R.id.tag_view_position)), 4);
                                break;
                            case R.id.diary:
                                listener.onItemAction(holder.imgDot, items.get(
                                        (int) view.getTag(R.id.tag_view_position)), 3);
                                break;
                            case R.id.notice:
                                listener.onItemAction(holder.imgDot, items.get(
                                        (int) view.getTag(R.id.tag_view_position)), 2);
                                break;
                            case R.id.test:
                                listener.onItemAction(holder.imgDot, items.get(
                                        (int) view.getTag(R.id.tag_view_position)), 6);
                                break;
                            case R.id.warningcard:
                                listener.onItemAction(holder.imgDot, items.get(
                                        (int) view.getTag(R.id.tag_view_position)), 5);
                                break;
                            case R.id.appreciationcard:
                                listener.onItemAction(holder.imgDot, items.get(
                                        (int) view.getTag(R.id.tag_view_position)), 7);
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });
    }

    /**
     * Appends: three slots plus a list of two gives five, and each slot takes its index when it is
     * bound.
     */
    public void addItems(List<TimetableSlot> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Empties the list and redraws, leaving zero rows until addItems runs.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.txt_subject)
        TextView subjectName;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.txt_class_name)
        TextView className;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.txt_time)
        TextView classTime;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.btn_attendance)
        ImageView imgAttendance;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.btn_homework)
        ImageView imgHomework;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.btn_notice)
        ImageView imgNotice;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.btn_syllabus)
        ImageView imgSyllabus;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.img_dot)
        ImageView imgDot;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.img_menu)
        ImageView imgMenu;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.cardView)
        CardView mCardView;


        /**
         * ButterKnife.bind must come first, since the icon fields are null until it runs and the
         * listener calls below would fail.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgAttendance.setOnClickListener(this);
            imgHomework.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            imgSyllabus.setOnClickListener(this);
            imgDot.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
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

            // Only these five views reach the listener, each with pos as the row index, and the
            // View passed lets the listener tell which icon was tapped. The row itself gets no
            // click listener here.
            switch (v.getId()) {
                case R.id.btn_syllabus:
                case R.id.btn_attendance:
                case R.id.btn_notice:
                case R.id.btn_homework:
                case R.id.img_menu:
                    listener.onItemAction(v, items.get((int) v.getTag(R.id.tag_view_position)), pos);
                    break;
            }
        }
    }

    /**
     * pos is a row index for icon taps and an action code from 1 to 7 for dot-menu choices, and v
     * is either the tapped icon or the dot.
     */
    public interface OnTimetableActionListener {
        void onItemAction(View v, TimetableSlot item, int pos);
    }
}
