/*
 * Shows ClassInfo rows in one of two forms, chosen by isSelected. One form gives class and subject
 * names with a call button; the other gives a person's name, contact number and photo. bind stores
 * the row position in view tags for the holder's click handler, which passes the ClassInfo to a
 * listener that may be null. The phone icon's visibility depends on the saved user type, and
 * tapping a photo opens it in ImageSlideActivtiy.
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

public class ParentContactAdapter extends RecyclerView.Adapter<ParentContactAdapter.ViewHolder> {

    /**
     * Changed only by addItems and clear; the position tags set in bind index into this list.
     */
    private final List<ClassInfo> items = new ArrayList<>();
    private final ParentContactClickListener listener;

    public ParentContactAdapter(ParentContactClickListener listener) {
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

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bind(viewHolder, position);
    }

    public void bind(final ViewHolder holder, final int position) {
        // The row and the phone icon both carry the position, so the holder's onClick can look up
        // the ClassInfo for either view.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        final ClassInfo classInfo = items.get(position);
        if (classInfo.getPosition() != position) {
            classInfo.setPosition(position);
        }

        // Only user type id 1 sees the phone icon here; the selected branch below makes it visible
        // again for every user type.
        if (AppPreferences.getUserTypeId(holder.imgKid.getContext()) == 1) {
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.mImgPhone.setVisibility(View.GONE);
        }

        // Unselected rows hide the class or subject line when its value is null or empty, so a
        // blank class name leaves only the subject line showing.
        if (!classInfo.isSelected()) {
            if (!TextUtils.isEmpty(classInfo.getClassName())) {
                holder.mParentName.setText(classInfo.getClassName());
                holder.mParentName.setVisibility(View.VISIBLE);
            } else {
                holder.mParentName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(classInfo.getSubjectName())) {
                holder.mPrentPhoneNumber.setText(classInfo.getSubjectName());
                holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            } else {
                holder.mPrentPhoneNumber.setVisibility(View.GONE);
            }
            // This listener replaces the holder's own listener on mImgPhone, so in unselected rows
            // an icon tap places a call instead of reaching the ParentContactClickListener.
            holder.mImgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    // The number is the row's contact number, as the screen's callContact dials
                    // for these rows, with colons removed, e.g. ": 98,97" gives "98" after the
                    // split below.
                    String phone = classInfo.getContactNo().replace(":", "").trim();
                    // dial only the first number when several are listed
                    if (phone.contains(",")) {
                        phone = phone.split(",")[0];
                    }

                    // The tel: scheme together with ACTION_CALL dials directly instead of opening
                    // a dialer screen.
                    phoneIntent.setData(Uri.parse("tel:" + phone));

                    // Without CALL_PHONE the tap does nothing, since ACTION_CALL would throw a
                    // SecurityException; no permission request is made here.
                    if (ActivityCompat.checkSelfPermission(holder.mPrentPhoneNumber.getContext(),
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    holder.mImgPhone.getContext().startActivity(phoneIntent);
                }
            });
        } else {
            holder.mParentName.setText(classInfo.getName());
            holder.mPrentPhoneNumber.setText(classInfo.getContactNo());
            // Selected rows always show the photo view, whether or not a picture is set.
            holder.imgKid.setVisibility(View.VISIBLE);
            if (classInfo.getPic() != null && !TextUtils.isEmpty(classInfo.getPic())) {
                // The URL is the host URL, then "Pics/", then the school id, then "/" and the file
                // name; school id 7 and pic "a.jpg" give the host URL followed by "Pics/7/a.jpg".
                String url = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + classInfo.getPic();
                // Glide shows the placeholder while loading, and loading into the view replaces
                // any earlier request made for this recycled view.
                Glide.with(holder.imgKid.getContext()).load(url).asBitmap().placeholder(R.drawable.person_image_empty).into(holder.imgKid);
                holder.imgKid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is looked up at tap time through getAdapterPosition rather than
                        // the bound position; NO_POSITION means the row was removed or its data is
                        // being refreshed, so the tap is ignored.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ArrayList<String> selectedImages = new ArrayList<>();
                        selectedImages.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPic());
                        // The slide screen receives a one-element image list and starts at index
                        // 0.
                        holder.mImgPhone.getContext().startActivity(new Intent(holder.mImgPhone.getContext(), ImageSlideActivtiy.class)
                                .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", selectedImages)
                                .putExtra("mountcarmel.intent.extra.is_event", true)
                                .putExtra(AppUtils.EXTRA_POSITION, 0));
                    }
                });
            } else {
                // Without a picture, the placeholder is set and any earlier photo click listener
                // on a recycled view is removed.
                Glide.clear(holder.imgKid);
                holder.imgKid.setImageResource(R.drawable.person_image_empty);
                holder.imgKid.setOnClickListener(null);
                holder.imgKid.setClickable(false);
            }
            holder.mImgPhone.setVisibility(View.VISIBLE);
        }

    }

    public interface ParentContactClickListener {
        void onItemClick(View v, ClassInfo item);
    }

    public void addItems(List<ClassInfo> items) {
        // Appends to the current rows; call clear first to replace them.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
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
            mImgPhone.setOnClickListener(this);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            switch (view.getId()) {

            }
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)));
        }


    }

}
