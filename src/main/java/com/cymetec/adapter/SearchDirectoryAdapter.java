/*
 * Shows Contact2 search results in a RecyclerView. Students get one arrangement of the item views,
 * and every other type gets a different arrangement of the same views. addContacts appends results
 * and clearContacts empties the list, and each is followed by a full refresh. bindHolder hides
 * rows whose value is empty and fills the rest. It loads the photo from a URL built from the
 * stored host and school id, and opens that photo in ImageSlideActivtiy when tapped. Taps on the
 * row, the phone icon and the number go to the listener through a position stored as a view tag.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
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
import com.cymetec.model.Contact2;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDirectoryAdapter extends RecyclerView.Adapter<SearchDirectoryAdapter.ViewHolder> {

    /**
     * The backing list. Only addContacts and clearContacts change it, and each then refreshes
     * every visible row.
     */
    private final List<Contact2> contacts;

    private final OnContactClickListener listener;


    public interface OnContactClickListener {
        void onItemClick(View view, Contact2 message, int pos);


    }

    /**
     * The listener may be null, and then taps on the row, phone icon and number do nothing.
     */
    public SearchDirectoryAdapter(OnContactClickListener onContactClickListener) {
        contacts = new ArrayList<>();
        listener = onContactClickListener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(final ViewHolder holder, final int pos) {
        // The row, the number and the phone icon are all tagged with the position, because each is
        // wired to the holder's onClick.
        holder.itemView.setTag(R.id.tag_view_position, pos);
        Contact2 info = contacts.get(pos);


        holder.mTxtContactNumber.setTag(R.id.tag_view_position, pos);
        holder.mImgPhone.setTag(R.id.tag_view_position, pos);

        // Each optional field follows the same pattern: show it with its value when non-empty,
        // otherwise set it to GONE so a recycled row does not keep the previous contact's text.
        // TextUtils.isEmpty treats null like an empty string.
        if (!TextUtils.isEmpty(info.getName())) {
            holder.mTxtTeacherName.setText(info.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else holder.mTxtTeacherName.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(info.getDob())) {
            // The raw date is passed to DateUtils.formatDate together with the two patterns, and
            // the result follows the "Date of Birth : " label.
            holder.mTxtDob.setText("Date of Birth : "+ DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", info.getDob(), "MMM dd,yyyy"));
            holder.mTxtDob.setVisibility(View.VISIBLE);

        } else holder.mTxtDob.setVisibility(View.GONE);


        // The type match ignores case, so "student" and "STUDENT" also take this branch.
        if (info.getType().equalsIgnoreCase("Student")) {

            holder.mTxtAdmissionCode.setText("Admission No. : "+info.getAdmissionCode());
            holder.mTxtAdmissionCode.setVisibility(View.VISIBLE);


            // The parent names use the form "father/mother": "A/B" shows A as father and B as
            // mother. The value "A/" keeps its trailing empty mother name.
            if (info.getParentNames().contains("/")) {
                // Only the first two parts are used, so "A/B/C" shows father A and mother B, and
                // "/B" shows an empty father name.
                String parentData[] = info.getParentNames().split("/", -1);
                holder.mTxtFatherName.setText("Father : "+parentData[0]);
                holder.mTxtMotherName.setText("Mother : "+parentData[1]);
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
                holder.mTxtMotherName.setVisibility(View.VISIBLE);

            } else if (!TextUtils.isEmpty(info.getParentNames())) {
                holder.mTxtFatherName.setText("Father : "+info.getParentNames());
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
                holder.mTxtMotherName.setVisibility(View.GONE);

            } else {
                holder.mTxtFatherName.setVisibility(View.GONE);
                holder.mTxtMotherName.setVisibility(View.GONE);
            }

            holder.mTxtClassName.setText("Class Name : "+info.getClassName());
            holder.mTxtClassIncharge.setText("Class Incharge : "+info.getClassIncharge());
            holder.mTxtClassIncharge.setVisibility(View.VISIBLE);
            holder.mTxtClassName.setVisibility(View.VISIBLE);

        } else {
            // For non-students, the admission code is shown in the class-name view with an
            // employee-code label, and the student-only rows are hidden.
            holder.mTxtClassName.setText("Employee Code : " + info.getAdmissionCode());
            holder.mTxtFatherName.setVisibility(View.GONE);
            holder.mTxtMotherName.setVisibility(View.GONE);
            holder.mTxtAdmissionCode.setVisibility(View.GONE);

            // The class-incharge row appears only when a class name is set, for example "Class
            // Incharge of : 5A".
            if (TextUtils.isEmpty(info.getClassName())) holder.mTxtClassIncharge.setVisibility(View.GONE);
            else {
                holder.mTxtClassIncharge.setText("Class Incharge of : " + info.getClassName());
                holder.mTxtClassIncharge.setVisibility(View.VISIBLE);
            }

        }


        // With no contact number, the number view is hidden.
        if (!TextUtils.isEmpty(info.getContactNumber())) {
            // The label is plain text and the number is wrapped in bold tags, so only the number
            // is drawn bold.
            holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : "+"<b>" + info.getContactNumber() + "</b>"));
            holder.mTxtContactNumber.setVisibility(View.VISIBLE);
        } else holder.mTxtContactNumber.setVisibility(View.GONE);

        if (info.getImage() != null && !TextUtils.isEmpty(info.getImage())) {

            // The photo URL is host URL + "Pics/" + school id + "/" + image name. Spaces are
            // replaced with %20 for loading, so an image named "my pic.jpg" is requested as
            // ".../my%20pic.jpg".
            String url = AppPreferences.getHostUrl(holder.mImgPhone.getContext()) + "Pics/"
                    + AppPreferences.getSchoolId(holder.mImgPhone.getContext()) + "/"
                    + info.getImage();


            // The placeholder stays in view until the bitmap arrives.
            Glide.with(holder.imgKid.getContext())

                    .load(url.replace(" ", "%20"))
                    .asBitmap()
                    .placeholder(R.drawable.person_image_empty)

                    .into(holder.imgKid);

            // The click reads getAdapterPosition() at tap time rather than the bound pos, so it
            // follows later list changes. A tap while it returns NO_POSITION (a layout change is
            // pending) is ignored.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ArrayList<String> images = new ArrayList<>();

                    // The slide screen gets a one-item list holding the same URL, built here
                    // without the space replacement, and starts at index 0.
                    images.add(AppPreferences.getHostUrl(holder.mImgPhone.getContext()) + "Pics/"
                            + AppPreferences.getSchoolId(holder.mImgPhone.getContext()) + "/"
                            + contacts.get(holder.getAdapterPosition()).getImage());

                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", images)
                            .putExtra("mountcarmel.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));

                }
            });

        } else {
            // Clearing Glide cancels any load started for this view while it held another contact,
            // so an old photo cannot land after the placeholder is set. The click handler is also
            // removed, so tapping the placeholder opens nothing.
            Glide.clear(holder.imgKid);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }


    }

    public void addContacts(List<Contact2> contactBookList) {
        contacts.addAll(contactBookList);
        notifyDataSetChanged();
    }

    public SearchDirectoryAdapter.ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_directory, parent, false);
        return new SearchDirectoryAdapter.ViewHolder(view);
    }

    /**
     * Empties the list and refreshes, so the view shows no rows until addContacts is called again.
     */
    public void clearContacts() {
        contacts.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_admission_code)
        TextView mTxtAdmissionCode;
        @BindView(R.id.txt_father_name)
        TextView mTxtFatherName;
        @BindView(R.id.txt_mother_name)
        TextView mTxtMotherName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_class_incharge)
        TextView mTxtClassIncharge;
        @BindView(R.id.txt_dob)
        TextView mTxtDob;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            mTxtContactNumber.setOnClickListener(this);
            // The photo view starts visible. bindHolder never hides it and only switches between a
            // loaded photo and the placeholder.
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;

            // Falls back to -1 when the tapped view has no position tag. All three views given
            // this listener are tagged in bindHolder, so the lookup below has an index.
            int position = v.getTag(R.id.tag_view_position) != null ? (int) v.getTag(R.id.tag_view_position) : -1;
            int id = v.getId();

            listener.onItemClick(v, contacts.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }


}
