/*
 * Lists student contacts, each row showing a serial number, name, phone, parents' names, email,
 * admission number and a photo. Rows are tagged with their position on every bind, and the shared
 * ViewHolder.onClick reads that tag to find the contact for a tap on the row or the phone icon
 * before handing it to the OnContactClickListener. A photo tap instead opens ImageSlideActivtiy
 * with that photo's URL. addItems appends and clearItems empties the list, each followed by a full
 * refresh.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.cymetec.model.StudentContact;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentContactAdapter extends RecyclerView.Adapter {

    private final List<StudentContact> items = new ArrayList<>();
    /**
     * May be null; clicks are then ignored.
     */
    private final OnContactClickListener listener;

    public StudentContactAdapter(OnContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(final ViewHolder holder, int position) {
        // These tags are rewritten on every bind because onClick maps a view back to its contact
        // through them; a stale tag on a recycled holder would report the wrong contact.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        final StudentContact studentContact = items.get(position);
        // Keeps the model's stored position equal to its current row index.
        if (studentContact.getPosition() != position)
            studentContact.setPosition(position);
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Serial numbers start at 1: position 0 shows "1.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");
        holder.mParentName.setText(studentContact.getStudentName());
        // Falls back to the alternate number when the main one is empty.
        if (!TextUtils.isEmpty(studentContact.getContactNo()))
            holder.mPrentPhoneNumber.setText(studentContact.getContactNo());
        else
            holder.mPrentPhoneNumber.setText(studentContact.getAltContactNo());
        if (!(studentContact.getPic() == null) && !TextUtils.isEmpty(studentContact.getPic())) {
            String agendaImageUrl = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + studentContact.getPic();
            Glide.with(holder.imgKid.getContext()).load(agendaImageUrl).asBitmap().placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            // Only rows with a photo get this listener; rows without one have it cleared below.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored while the holder has no adapter position, such as during
                    // a pending removal, since items.get(-1) would throw.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The position is read at tap time rather than captured, so the URL follows
                    // whatever contact the holder shows then; the slide view gets a one-image list
                    // starting at index 0.
                    final ArrayList<String> strings = new ArrayList<>();
                    strings.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/"
                            + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPic());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", strings)
                            .putExtra("mountcarmel.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Cancels any pending photo load for this recycled view and makes the placeholder
            // non-tappable.
            Glide.clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
        }
        // An empty email or mother's name hides its row, but the row's text is still set.
        if (TextUtils.isEmpty(studentContact.getEmailAddress())){
            holder.mTxtEmailAddress.setVisibility(View.GONE);
        } else {
            holder.mTxtEmailAddress.setVisibility(View.VISIBLE);
        }
        holder.mTxtEmailAddress.setText("Email :" + studentContact.getEmailAddress());
        holder.mTxtFather.setText("Father's Name : " + studentContact.getFatherName());
        if (TextUtils.isEmpty(studentContact.getMotherName())){
            holder.mTxtMother.setVisibility(View.GONE);
        } else {
            holder.mTxtMother.setVisibility(View.VISIBLE);
        }
        holder.mTxtMother.setText("Mother's Name : " + studentContact.getMotherName());
        // Example: admission number "A12" shows "Admission No. : A12"; an empty one hides the row.
        if (!TextUtils.isEmpty(studentContact.getAdmnNo())) {
            holder.mTxtAdmsnNo.setText("Admission No. : " + studentContact.getAdmnNo());
            holder.mTxtAdmsnNo.setVisibility(View.VISIBLE);
        } else
            holder.mTxtAdmsnNo.setVisibility(View.GONE);
    }

    public void addItems(List<StudentContact> studentContacts) {
        items.addAll(studentContacts);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txt_father)
        TextView mTxtFather;
        @BindView(R.id.txt_mother)
        TextView mTxtMother;
        @BindView(R.id.txtEmail)
        TextView mTxtEmailAddress;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        /**
         * Starts with these views visible; bindItem then hides the email and mother rows when
         * their values are empty.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            imgKid.setVisibility(View.VISIBLE);
            mTxtFather.setVisibility(View.VISIBLE);
            mTxtMother.setVisibility(View.VISIBLE);
            mTxtEmailAddress.setVisibility(View.VISIBLE);
            // Row and phone icon share one handler; the view passed to the listener tells which
            // was tapped.
            mImgPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;
            view.getId();
            // The position tag set in bindItem selects the contact; it holds an Integer boxed from
            // the row index.
            listener.onContactClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * Empties the list and redraws; the listener is kept.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped view, which is the row or the phone icon, with the contact at that row.
     */
    public interface OnContactClickListener {
        void onContactClick(View view, StudentContact studentContact);
    }
}
