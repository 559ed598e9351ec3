/*
 * Shows TimetableEntry rows in a RecyclerView, with the teacher, subject, time, a photo and action
 * icons for each period, and forwards taps to a listener. addTimeTables appends entries and clear
 * empties them, and each is followed by a full redraw. bindTimeTable writes the row position into
 * the tags of the row and its tappable views, and the holder's onClick and the overflow menu read
 * those tags to find the entry. Which icons show depends on the user type stored in AppPreferences
 * and on the entry's visible flag. The photo is loaded with Glide from a host and school id also
 * kept there.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.TimetableEntry;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {

    /**
     * Entries in display order, shared by binding, the holder's clicks, the menu and the photo
     * click.
     */
    private final List<TimetableEntry> timetables = new ArrayList<>();
    /**
     * When this is null, the holder's onClick returns early.
     */
    private final OnItemClickListener listener;

    public AdminTecherTimeTableAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull  final ViewHolder holder, final int position) {
        bindTimeTable(holder, position);
    }

    @Override
    public int getItemCount() {
        return timetables.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TimetableEntry entry, int position);
    }

    @SuppressLint("SetTextI18n")
    public void bindTimeTable(final ViewHolder holder, final int position) {

        // Every view that can raise a click carries the row position, because onClick and the menu
        // resolve the entry from the tag of the tapped view. The tags are rewritten on each bind
        // so that a reused row points at its new entry.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtTeacherName.setTag(R.id.tag_view_position, position);
        holder.mImgCategory.setTag(R.id.tag_view_position, position);
        final TimetableEntry entry = timetables.get(position);
        holder.imgSyllabus.setTag(R.id.tag_view_position, position);
        holder.imgHomework.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);

        // Keeps the entry's own stored position equal to its current row.
        if (entry.getPosition() != position) {
            entry.setPosition(position);
        }

        // Only a non-empty color is applied. It must be in a form Color.parseColor accepts, such
        // as "#FF8800", or that call throws IllegalArgumentException.
        if (!TextUtils.isEmpty(entry.getColor())) {
            holder.mCardView.setBackgroundColor(Color.parseColor(entry.getColor()));
        }

        // User type 2 loses the syllabus, homework and menu icons and the category icon. The
        // visibility block further down does not show them again for this type.
        if (AppPreferences.getUserTypeId(holder.imgDot.getContext()) == 2) {

            holder.imgSyllabus.setVisibility(View.GONE);
            holder.imgHomework.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
            holder.mImgCategory.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so it closes over the holder and entry of the
        // current bind.
        holder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(
                            v.getContext() , holder.imgDot);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_extra_time_table, popupMenu.getMenu());
                    Menu menu = popupMenu.getMenu();
                    // Attendance stays in the menu only when the entry marks its teacher as class
                    // in-charge or AppPreferences.isCod is true for this user.
                    if (!entry.isClassIncharge() && !AppPreferences.isCod(v.getContext())) {
                        menu.findItem(R.id.attandance).setVisible(false);
                    }
                    // Each menu item is reported to the listener with its own action code.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The third argument here is an action code, not a row position:
                            // notice 1, event 2, diary 3, attendance 4, warning card 5, leaves 6,
                            // test 7, appreciation card 8. The entry is found from the tag on the
                            // dot view.
                            switch (item.getItemId()) {

                                case R.id.attandance:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 4);
                                    break;

                                case R.id.warningcard:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 5);
                                    break;

                                case R.id.leaves:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 6);
                                    break;

                                case R.id.diary:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 3);
                                    break;

                                case R.id.appreciationcard:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 8);
                                    break;

                                case R.id.test:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 7);
                                    break;

                                case R.id.event:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 2);
                                    break;

                                case R.id.notice:
                                    listener.onItemClick(holder.imgDot, timetables.get((int) v.getTag(R.id.tag_view_position)), 1);
                                    break;
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
            }
        });

        // Entries flagged visible hide the action icons. Other entries show them again unless the
        // user type is 2.
        if (entry.isVisible()) {
            holder.imgSyllabus.setVisibility(View.GONE);
            holder.imgHomework.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);

        } else if (AppPreferences.getUserTypeId(holder.imgDot.getContext()) != 2) {
            holder.imgSyllabus.setVisibility(View.VISIBLE);
            holder.imgHomework.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
        }

        // An in-charge teacher is shown in red with a suffix, as in "Faculty: Name(CL. Incharge)",
        // and any other teacher in black, so the color is reset when a row is reused. With no name
        // the line is collapsed.
        if (!TextUtils.isEmpty(entry.getTeacherName())) {

            if (entry.isClassIncharge()) {
                holder.mTxtTeacherName.setText("Faculty: " + entry.getTeacherName() + "(CL. Incharge)");
                holder.mTxtTeacherName.setTextColor(Color.RED);
            } else {
                holder.mTxtTeacherName.setText("Faculty: " + entry.getTeacherName());
                holder.mTxtTeacherName.setTextColor(Color.BLACK);
            }
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);

        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entry.getSubjectName())) {
            // Optional subjects get an "(O)" suffix, so "Physics" becomes "Physics(O)".
            if (entry.isOptional()) {
                holder.mTxtSubjectName.setText(entry.getSubjectName() + "(O)");
            } else {
                holder.mTxtSubjectName.setText(entry.getSubjectName());
            }
            holder.mTxtSubjectName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtSubjectName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entry.getTimings())) {
            holder.mTxttiming.setText(entry.getTimings());
            holder.mTxttiming.setVisibility(View.VISIBLE);
        } else {
            holder.mTxttiming.setVisibility(View.GONE);
        }

        if (entry.getPic() != null && !TextUtils.isEmpty(entry.getPic())) {

            // The photo URL joins the host URL, "Pics/", the school id and the file name. For
            // school id 12 and pic "a b.jpg" that is host + "Pics/12/a b.jpg", which is loaded
            // with each space turned into %20.
            final String url = AppPreferences.getHostUrl(holder.imgDot.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgDot.getContext()) + "/" + entry.getPic();

            Glide.with(holder.imgKid.getContext()) //Context
                    .load(url.replace(" ", "%20"))
                    .asBitmap()
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is read at click time, and a holder that is no longer
                    // bound to a row ignores the tap.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // ImageSlideActivtiy receives a one-element list of URLs and is started at
                    // index 0. This URL is built from the entry at the current adapter position,
                    // not the one captured at bind.
                    ArrayList<String> pic = new ArrayList<>();
                    pic.add(AppPreferences.getHostUrl(holder.imgDot.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + timetables.get(holder.getAdapterPosition()).getPic());

                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", pic)
                            .putExtra("mountcarmel.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // With no picture, the client logo is shown. The click listener from an earlier bind
            // is removed, so a recycled row cannot open that entry's photo.
            Glide.clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.client_logo);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
        }
    }

    /**
     * Appends after the entries already shown, so call clear first to replace the list.
     */
    public void addTimeTables(List<TimetableEntry> timeTableList) {
        timetables.addAll(timeTableList);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_all_time_table, parent, false);
        return new ViewHolder(root);
    }

    public void clear() {
        timetables.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;

        @BindView(R.id.txt_subject)
        TextView mTxtSubjectName;

        @BindView(R.id.txt_time)
        TextView mTxttiming;

        @BindView(R.id.btn_syllabus)
        ImageView imgSyllabus;

        @BindView(R.id.btn_homework)
        ImageView imgHomework;

        @BindView(R.id.btn_dot)
        ImageView imgDot;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        @BindView(R.id.img_category)
        ImageView mImgCategory;

        @BindView(R.id.cardView)
        CardView mCardView;

        /**
         * Registers this holder as the click handler for the row, the syllabus and homework icons,
         * the teacher name and the category icon. The dot icon gets its own handler during bind,
         * and the photo gets one only when a picture exists.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgSyllabus.setOnClickListener(this);
            imgHomework.setOnClickListener(this);
            mTxtTeacherName.setOnClickListener(this);
            mImgCategory.setOnClickListener(this);
            // The photo view is made visible once here, and bind never hides it.
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            if(listener == null) {
                return;
            }
            // pos is -1 only when the tapped view has no position tag; otherwise it is the row
            // position written in bindTimeTable.
            int pos = -1;
            if(view.getTag(R.id.tag_view_position) != null)
                pos = (int) view.getTag(R.id.tag_view_position);

            switch (view.getId()) {
                default:
                    // Every tapped view reaches the default branch, so the listener gets the view
                    // itself and can tell the icons apart by its id.
                    listener.onItemClick(view, timetables.get((int) view.getTag(R.id.tag_view_position)), pos);
            }
        }
    }
}
