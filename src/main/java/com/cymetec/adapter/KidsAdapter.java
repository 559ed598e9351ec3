/*
 * Shows a list of kid records in a RecyclerView, each row with four text fields and a circular
 * photo loaded from a URL. Callers fill the list through addKids or empty it with clearKids, and
 * both redraw the whole list. bindKid writes the row's position into tags on the row and on its
 * photo, and the holder's click handler reads that tag to pick the record handed to
 * KidClickListener. Photos skip both memory and disk caching, so each bind fetches the image
 * again.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetec.R;
import com.cymetec.model.Record;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class KidsAdapter extends RecyclerView.Adapter<KidsAdapter.ViewHolder> {
    /**
     * Maps the keys 0 to 20 to hex color strings; several strings appear under more than one key.
     */
    private static final SparseArray<String> colorPalette;

    static {
        colorPalette = new SparseArray<>(21);

        colorPalette.put(0, "#e74c3c");
        colorPalette.put(1, "#f39c12");
        colorPalette.put(2, "#2980b9");
        colorPalette.put(3, "#9b59b6");
        colorPalette.put(4, "#1abc9c");
        colorPalette.put(5, "#c0392b");
        colorPalette.put(6, "#d35400");
        colorPalette.put(7, "#27ae60");
        colorPalette.put(8, "#db97a2");
        colorPalette.put(9, "#e17161");
        colorPalette.put(10, "#FD8E82");
        colorPalette.put(11, "#F9553C");
        colorPalette.put(12, "#f7844d");
        colorPalette.put(13, "#9b59b6");
        colorPalette.put(14, "#00b894");
        colorPalette.put(15, "#1abc9c");
        colorPalette.put(16, "#c0392b");
        colorPalette.put(17, "#27ae60");
        colorPalette.put(18, "#f39c12");
        colorPalette.put(19, "#2980b9");
        colorPalette.put(20, "#1abc9c");
    }

    /**
     * Receives row and photo clicks; when it is null, onClick returns without doing anything.
     */
    private final KidClickListener listener;
    /**
     * Owned by the adapter: addKids appends the caller's records here rather than keeping the
     * caller's list object.
     */
    private final List<Record> kids = new ArrayList<>();

    public KidsAdapter(KidClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return kids.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindKid(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindKid(ViewHolder viewHolder, int position) {
        // Both tags hold the bound position so onClick can find the record; they are rewritten on
        // every bind because holders are recycled across positions.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.imgKid.setTag(R.id.tag_view_position, position);

        Record kid = kids.get(position);
        viewHolder.name.setText(kid.getSubject());
        viewHolder.schoolName.setText(kid.getCode());
        // The record's type and grade values fill the class and admission labels, each placed on a
        // second line under its caption.
        viewHolder.className.setText("Class \n" + kid.getType());
        viewHolder.admissionCode.setText("Admission no \n" + kid.getGrade());

        // Resets the photo first so a recycled holder does not keep showing the previous kid's
        // picture while the new one loads.
        viewHolder.imgKid.setImageResource(R.drawable.person_image_empty);

        if (kid.getName() != null && !TextUtils.isEmpty(kid.getName())) {
            // The URL is the record's email value, then "Pics/", the stored school ID, a slash and
            // the record's name; with base B, school 7 and name a.jpg it becomes B +
            // "Pics/7/a.jpg".
            String imageUrl = kid.getEmail() + "Pics/" + AppPreferences.getSchoolId(viewHolder.imgKid.getContext())
                    + "/" + kid.getName();

            Glide.with(viewHolder.imgKid.getContext())
                    .load(imageUrl)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.person_image_empty)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.imgKid);
        } else {
            // Cancels any load still pending for this recycled view, so a late image meant for an
            // earlier row cannot land here.
            Glide.clear(viewHolder.imgKid);
            viewHolder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
    }

    /**
     * Appends after the existing rows and redraws all of them; records already present are not
     * checked for, so duplicates are kept.
     */
    public void addKids(List<Record> kids) {
        this.kids.addAll(kids);
        notifyDataSetChanged();
    }

    public KidsAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kid_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public Record getKid(int position) {
        return kids.get(position);
    }

    public void clearKids() {
        kids.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.txtSchoolName)
        TextView schoolName;
        @BindView(R.id.txtClass)
        TextView className;
        @BindView(R.id.txtAdmissionCode)
        TextView admissionCode;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        /**
         * Both the whole row and the photo send their clicks to onClick below.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            imgKid.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores the click when there is no listener or while the holder has no adapter
            // position.
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Stores the clicked position on the record before it is passed out, so the listener
            // can read it from the record itself.
            kids.get(getAdapterPosition()).setPosition(getAdapterPosition());

            switch (view.getId()) {
                default:
                    // The record is chosen by the position tag set in bindKid, not by
                    // getAdapterPosition; the row and the photo carry the same tag.
                    listener.onItemClick(view,
                        kids.get((Integer) view.getTag(R.id.tag_view_position)));
                    break;
            }
        }
    }

    public interface KidClickListener {
        void onItemClick(View view, Record kid);
    }
}
