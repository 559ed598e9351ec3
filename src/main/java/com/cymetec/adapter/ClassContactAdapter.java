/*
 * Shows class contacts in a RecyclerView, with one row per ClassInfo in a list that addContacts
 * fills and clear empties. A parent row shows a name, a phone number and a call button that dials
 * the first listed number. A student row shows a name, a detail line and a photo loaded from the
 * server, and tapping the photo opens it full screen. Bind writes the row position into a view tag
 * on the row and on its call button, and the holder's onClick reads that tag back to pass the
 * matching ClassInfo to the ContactClickListener. Holders are recycled between both kinds of row,
 * so bind sets the call button's visibility and listener again on every pass.
 */
package com.cymetec.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.ClassInfo;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassContactAdapter extends RecyclerView.Adapter {

    /**
     * Only addContacts and clear change this list, and each then calls notifyDataSetChanged, so
     * the positions tagged during bind stay in step with it.
     */
    private final List<ClassInfo> contacts = new ArrayList<>();

    /**
     * May be null, in which case the holder's onClick ignores every tap.
     */
    private final ContactClickListener clickListener;

    public ClassContactAdapter(ContactClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Parent)
        TextView mParentName;

        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;

        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The call button's initial visibility depends on the signed-in user type
            mImgPhone.setVisibility(AppPreferences.getUserType(mImgPhone.getContext()) == 1 ?
                    View.VISIBLE : View.GONE);
            // The call button and the whole row both start out routed to onClick below. A parent
            // row in bindViewHolder later replaces the call button's listener.
            mImgPhone.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (clickListener == null)
                return;

            // The switch has only a default branch, so every view that reaches it is handled the
            // same way.
            switch (view.getId()) {

                default:
                    // Reads the position that bindViewHolder stored on this view. Unboxing to int
                    // needs that tag to be set, which bindViewHolder does for both the row and the
                    // call button.
                    int position = (int) view.getTag(R.id.tag_view_position);
                    clickListener.onContactClick(view, contacts.get(position));
                    break;
            }
        }
    }

    /**
     * Tags the row and the call button with the position, then fills the row as a parent row or a
     * student row depending on isStudent.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {


        // These tags let onClick find the item without the holder keeping a reference to it.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        ClassInfo object = contacts.get(position);

        // Keeps the item's stored index equal to its current list index, and writes it only when
        // the two differ.
        if (object.getPosition() != position) {
            object.setPosition(position);
        }
        if (!object.isStudent()) {
            // An empty or null name hides the field, so a recycled row does not show the previous
            // row's text.
            if (!TextUtils.isEmpty(object.getParentName())) {

                holder.mParentName.setText(object.getParentName());
                holder.mParentName.setVisibility(View.VISIBLE);
            } else {
                holder.mParentName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(object.getParentPhone())) {

                holder.mPrentPhoneNumber.setText(object.getParentPhone());
                holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            } else {
                holder.mPrentPhoneNumber.setVisibility(View.GONE);
            }
            // On parent rows a user type of 1 hides the call button and any other type shows it.
            holder.mImgPhone.setVisibility(AppPreferences.getUserType(holder.mPrentPhoneNumber.getContext()) ==
                    1 ? View.GONE : View.VISIBLE);
            // A parent row replaces the holder-level click listener on the call button, so
            // onContactClick does not fire for that button while the holder shows a parent row.
            holder.mImgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    String phoeno_nuber = holder.mPrentPhoneNumber.getText().toString();
                    // The number is taken from the phone text on screen. For example, ": 12345,
                    // 67890" loses its colon, is trimmed to "12345, 67890", and then the comma
                    // split keeps "12345", so the dialer gets tel:12345.
                    phoeno_nuber = phoeno_nuber.replace(":", "");
                    phoeno_nuber = phoeno_nuber.trim();
                    if (phoeno_nuber.contains(",")) {
                        phoeno_nuber = phoeno_nuber.split(",")[0];
                    }
                    intent.setData(Uri.parse("tel:" + phoeno_nuber));
                    // ACTION_CALL needs the CALL_PHONE permission. Without it the tap does
                    // nothing, and no permission request is made here.
                    if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    view.getContext().startActivity(intent);
                }
            });
        } else {
            // A student row reuses the parent name and phone fields to show the student's name and
            // detail.
            holder.mParentName.setText(object.getStudentName());
            holder.mParentName.setVisibility(View.VISIBLE);
            holder.mPrentPhoneNumber.setText(object.getStudentDetail());
            holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            holder.imgKid.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
            // Puts the holder listener back, because a parent row bound earlier to this holder may
            // have replaced it with the dialer.
            holder.mImgPhone.setOnClickListener(holder);

            if (object.getPhoto() != null && !TextUtils.isEmpty(object.getPhoto())) {
                // The photo URL is the base URL, then "Pics/", then the folder name, then "/" and
                // the photo name with spaces turned into %20, so "a b.jpg" ends as
                // ".../Pics/<folder>/a%20b.jpg". The placeholder shows until the bitmap arrives.
                Glide.with(holder.imgKid.getContext())
                        .load(AppPreferences.getBaseUrl(holder.mPrentPhoneNumber.getContext())
                                + "Pics/" + AppPreferences.getFolderName(holder.mPrentPhoneNumber.getContext())
                                + "/" + object.getPhoto().replace(" ", "%20"))
                        .asBitmap().placeholder(R.drawable.person_image_empty)
                        .into(holder.imgKid);
                holder.imgKid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION means the holder is no longer tied to an item, so the tap is
                        // dropped.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        ArrayList<String> imagePath = new ArrayList<>();
                        // Looks up the item by the holder's current adapter position, not by the
                        // position tag.
                        imagePath.add(AppPreferences.getBaseUrl(holder.mPrentPhoneNumber.getContext()) + "Pics/"
                                + AppPreferences.getFolderName(holder.mPrentPhoneNumber.getContext()) + "/" + contacts.get(holder.getAdapterPosition()).getPhoto());
                        // Opens the viewer with a one-image list, starting at index 0.
                        view.getContext().startActivity(new Intent(view.getContext(), ImageSlideActivtiy.class)
                                .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", imagePath)
                                .putExtra("mountcarmel.intent.extra.is_event", true)
                                .putExtra(AppUtils.EXTRA_POSITION, 0));
                    }
                });
            } else {
                // Cancels any pending Glide load into this recycled view, so a late image from an
                // earlier row cannot replace the placeholder.
                Glide.clear(holder.imgKid);
                holder.imgKid.setImageResource(R.drawable.person_image_empty);
                // Removing the listener and clickability makes a tap on a photo-less student row
                // do nothing.
                holder.imgKid.setOnClickListener(null);
                holder.imgKid.setClickable(false);
            }
        }

    }

    /**
     * Appends to the list and does not replace it; call clear first to replace it. Every row is
     * redrawn afterwards.
     */
    public void addContacts(List<ClassInfo> values) {
        contacts.addAll(values);
        notifyDataSetChanged();
    }

    /**
     * The view type is ignored, so every row uses the same layout. attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ViewHolder(view);
    }


    public void clear() {
        contacts.clear();
        notifyDataSetChanged();
    }

    /**
     * Gets the tapped view together with the ClassInfo at the position tagged on it.
     */
    public interface ContactClickListener {

        void onContactClick(View view, ClassInfo contact);
    }
}
