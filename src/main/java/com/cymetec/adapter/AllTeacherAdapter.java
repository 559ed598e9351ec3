/*
 * Shows teacher profiles in a RecyclerView, one row each with name, optional email, contact number
 * and photo. inflateViewHolder creates a row and populateViewHolder fills it. Binding also tags
 * the row and its clickable children with the row's position. The holder's onClick reads that tag
 * and passes the matching item to the TeacherClickListener. Tapping a photo opens
 * ImageSlideActivtiy with that photo's URL instead. The item list belongs to this adapter and
 * changes only through addItems and clearItems, and both of them rebind every row.
 */
package com.cymetec.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.TeacherProfile;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AllTeacherAdapter extends RecyclerView.Adapter {
    /**
     * Receives row clicks. It may be null, and then the holder ignores every click.
     */
    private final TeacherClickListener listener;
    /**
     * Backing list. Its indices are the positions stored in the view tags.
     */
    private final List<TeacherProfile> items = new ArrayList<>();

    public AllTeacherAdapter(TeacherClickListener listener) {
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

    /**
     * Tags are rewritten on each bind because a recycled holder still carries the tags of its
     * previous item, and onClick finds the item through them.
     */
    public void populateViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgProfile.setTag(R.id.tag_view_position, position);
        holder.txtPhoneNumber.setTag(R.id.tag_view_position, position);
        holder.mImgTimetable.setTag(R.id.tag_view_position, position);

        final TeacherProfile item = items.get(position);
        holder.txtTitle.setText(item.getName());
        // Both branches set the visibility because the view is reused. Without the GONE branch, an
        // earlier row's email could stay visible.
        if (!TextUtils.isEmpty(item.getEmail())) {
            holder.txtEmail.setText(item.getEmail());
            holder.txtEmail.setVisibility(View.VISIBLE);
        } else {
            holder.txtEmail.setVisibility(View.GONE);
        }
        // The label is parsed as HTML so that only the number is shown in bold.
        holder.txtPhoneNumber.setText(Html.fromHtml("Contact No. : <b>" + item.getContactNo() + "</b>"));

        if (!TextUtils.isEmpty(item.getPicOrEmpty())) {
            // The URL is the host URL, then "Pics/", the school id, "/" and the file name. For
            // example, file "t1.jpg" at school id 5 gives host + "Pics/5/t1.jpg".
            String url = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + item.getPicOrEmpty();
            Glide.with(holder.imgKid.getContext())
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            // Opens the photo in the full-screen image slider.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed or is not yet laid out has no adapter
                    // position. The click is dropped instead of indexing the list with -1.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> urlList = new ArrayList<>();
                    // The URL is rebuilt from the holder's current adapter position rather than
                    // from the captured item.
                    String imgPath = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPicOrEmpty();
                    urlList.add(imgPath);
                    // The slider receives a single-element list, starts at index 0 and has the
                    // is_event flag set to true.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", urlList)
                            .putExtra("mountcarmel.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // A recycled row drops any pending load and the click listener of an earlier item.
            Glide.clear(holder.imgKid);
            // The view is made non-clickable again, because setting a listener earlier also made
            // it clickable.
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
    }

    /**
     * Appends rather than replaces, so call clearItems first to reload. The full notify rebinds
     * all rows, which keeps the position tags in step with the list.
     */
    public void addItems(List<TeacherProfile> itemList) {
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_teacher, parent, false);
        return new ViewHolder(v);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_email)
        TextView txtEmail;
        @BindView(R.id.txt_phone_number)
        TextView txtPhoneNumber;
        @BindView(R.id.imgProfile)
        ImageView mImgProfile;
        @BindView(R.id.imgTimetable)
        ImageView mImgTimetable;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listeners are set, since the fields are null until
            // then.
            ButterKnife.bind(this, itemView);
            mImgTimetable.setOnClickListener(this);
            txtPhoneNumber.setOnClickListener(this);
            mImgProfile.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Only itemView and the three children tagged in populateViewHolder reach this point.
            // imgKid has its own listener.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            switch (v.getId()) {
            }
            // The item is looked up by the tag from the latest bind, so any change to items has to
            // be followed by a notify before clicks are valid again.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * The clicked view is passed along so the receiver can tell the row, phone, profile and
     * timetable taps apart by their ids.
     */
    public interface TeacherClickListener {
        void onItemClick(View view, TeacherProfile item, int position);
    }
}
