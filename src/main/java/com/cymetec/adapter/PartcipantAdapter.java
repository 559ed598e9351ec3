/*
 * Lists Person entries with a label, a name and a photo, and reports row taps to a listener along
 * with the row position. bind hides the label for disabled people and hides the name when it is
 * empty. It either loads the photo from the school's picture path with a tap that opens it in
 * ImageSlideActivtiy, or resets the view to a placeholder. Row taps go through the holder's click
 * handler, while the photo gets its own listener from bind.
 */
package com.cymetec.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.Person;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PartcipantAdapter extends RecyclerView.Adapter<PartcipantAdapter.ViewHolder> {

    /**
     * Grows only through addItems; there is no clear here, so every call adds to the rows already
     * shown.
     */
    private final List<Person> items = new ArrayList<>();
    private final PartcipantClickListener listener;

    public PartcipantAdapter(PartcipantClickListener listener) {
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
        // Only itemView gets the position tag, which matches onClick being registered only on the
        // row.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final Person person = items.get(position);

        // The label is still set while hidden, so a recycled view never keeps another person's
        // label text.
        if (person.isEnabled()) {
            holder.mTxtName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtName.setVisibility(View.GONE);
        }
        holder.mTxtName.setText(person.getLabel());

        // A null or empty name hides the title line instead of leaving a blank line.
        if (!TextUtils.isEmpty(person.getName())) {
            holder.mTxtTeacherName.setText(person.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        // Only a non-empty pic gets a load and a tap listener; null and empty both take the
        // placeholder branch.
        if (person.getPic() != null && !TextUtils.isEmpty(person.getPic())) {
            // The path is the host URL, "Pics/", the school id, "/" and the file name; school id 7
            // and pic "p.png" give the host URL followed by "Pics/7/p.png".
            String url = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + person.getPic();
            Glide.with(holder.imgKid.getContext()).load(url).asBitmap().placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read at tap time through getAdapterPosition; NO_POSITION,
                    // meaning the row was removed or is being refreshed, makes the tap a no-op.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> selectedImages = new ArrayList<>();
                    selectedImages.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPic());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", selectedImages)
                            .putExtra("mountcarmel.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // The placeholder resets the image, and an old photo click listener from a recycled
            // holder is removed.
            Glide.clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
        }
    }


    public void addItems(List<Person> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public interface PartcipantClickListener {
        /**
         * position is the tag read from the tapped row, or -1 when that view has no tag.
         */
        void onItemClick(View v, Person item, int position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_partcipant, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_titile)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_main)
        TextView mTxtName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the row is registered here; photo taps are handled by the listener that bind
            // installs.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            int positon = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                positon = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), positon);
        }


    }

}
