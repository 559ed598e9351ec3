/*
 * Shows a thread of note comments as chat rows, picking a sent or received layout for each item
 * from the comment's position value, 1 or 2. Binding fills the texts, chooses the sender label and
 * avatar URL from the admin flag, and wires an avatar tap to open an image viewer with that single
 * picture. Row and delete-icon clicks go to MessageClickListener with the item's current adapter
 * position. Callers add or clear comments in bulk, and removeMessage takes out one row with its
 * own animation.
 */
package com.cymetec.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cymetec.R;
import com.cymetec.model.NoteComment;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private final MessageClickListener listener;
    private final List<NoteComment> messages = new ArrayList<>();
    /**
     * School logo path read once at construction; it is appended to the host URL for admin
     * comments.
     */
    private String currentUserPicDir;

    public MessageAdapter(Context context, MessageClickListener listener) {
        this.listener = listener;
        currentUserPicDir = AppUtils.getSchoolLogo(context);
    }

    private NoteComment getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets type 0, so getPosition is never called on null.
        if (getMessage(position) == null) {
            return 0;
        }

        // The comment's position value doubles as the view type: 1 picks the sent layout and 2 the
        // received one in createHolder.
        return getMessage(position).getPosition();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindMessage(final ViewHolder holder, int position) {
        // Tags both views with the bound position, though onClick reads getAdapterPosition
        // instead.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);

        NoteComment message = messages.get(position);
        holder.mTxtCommentTime.setText(message.getFormattedCreatedOn());
        holder.mTxtComment.setText(message.getComment());

        // The delete button is shown only for view type 1 (sent messages)
        holder.mImgDelete.setVisibility(message.getPosition() == 1 ? View.VISIBLE : View.GONE);

        // Default avatar URL for a regular comment: host URL, "Pics/", school ID, a slash, then
        // the picture name; host H, school 7 and pic p.png give H + "Pics/7/p.png". An empty
        // picture name leaves the URL ending in the slash.
        String picUrl = AppPreferences.getHostUrl(holder.imgUser.getContext()) + "Pics/"
                + AppPreferences.getSchoolId(holder.imgUser.getContext()) + "/"
                + message.getPic();

        // An admin flag of "1", compared ignoring case, shows the fixed school label instead of
        // the sender's trimmed display name.
        if (message.getAdminFlag().equalsIgnoreCase(String.valueOf(1))) {
            holder.mTxtUserName.setText("School Desk");
        } else {
            holder.mTxtUserName.setText(message.getDisplayName().trim());
        }

        if (message.getAdminFlag().equalsIgnoreCase(String.valueOf(1))) {
            // Admin comments show the school logo, so the URL built above is replaced.
            picUrl = AppPreferences.getHostUrl(holder.imgUser.getContext()) + currentUserPicDir;

            // Each branch sets or clears the avatar listener on every bind, so a recycled holder
            // never keeps the previous row's handler.
            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer gets a one-item list and is told to start at index 0.
                    ArrayList<String> strings = new ArrayList<>();

                    strings.add(AppPreferences.getHostUrl(holder.imgUser.getContext()) + currentUserPicDir);

                    holder.imgUser.getContext()
                        .startActivity(new Intent(holder.imgUser.getContext(),
                            ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES",
                                strings)
                            .putExtra("mountcarmel.intent.extra.is_event",
                                    true).putExtra(AppUtils.EXTRA_POSITION, 0)
                        );
                }
            });
        } else if (!TextUtils.isEmpty(message.getPic())) {
            holder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind, so the
                    // picture matches the row even after items shift; a holder with no position
                    // ignores the tap.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> strings = new ArrayList<>();

                    strings.add(AppPreferences.getHostUrl(holder.imgUser.getContext())
                            + "Pics/"
                            + AppPreferences.getSchoolId(holder.imgUser.getContext()) + "/"
                            + messages.get(holder.getAdapterPosition()).getPic());

                    holder.imgUser.getContext()
                        .startActivity(new Intent(holder.imgUser.getContext(),
                            ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES",
                                strings)
                            .putExtra("mountcarmel.intent.extra.is_event",
                                    true).putExtra(AppUtils.EXTRA_POSITION, 0)
                        );
                }
            });
        } else {
            // setOnClickListener makes a view clickable even when given null, so clickable is
            // turned off afterwards to stop avatar taps.
            holder.imgUser.setOnClickListener(null);
            holder.imgUser.setClickable(false);
        }

        // Spaces in the URL become %20 before loading; the empty-person image shows while loading
        // and again on error.
        Glide.with(holder.imgUser.getContext())
                .load(picUrl.replace(" ", "%20"))
                .asBitmap()
                .placeholder(R.drawable.person_image_empty)
                .error(R.drawable.person_image_empty)
                .into(new BitmapImageViewTarget(holder.imgUser) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                // Overriding onResourceReady means this target sets the bitmap itself; a null
                // result falls back to the empty-person image.
                if (resource != null) {
                    holder.imgUser.invalidate();
                    holder.imgUser.setImageBitmap(resource);
                } else {
                    holder.imgUser.setImageResource(R.drawable.person_image_empty);
                }
            }
        });
    }

    /**
     * The comment must be in the list: indexOf relies on NoteComment's equals, returns -1 when
     * nothing matches, and remove(-1) throws.
     */
    public void removeMessage(NoteComment message) {
        int index = messages.indexOf(message);
        messages.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Appends after existing comments and redraws all rows.
     */
    public void addMessages(List<NoteComment> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public MessageAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        MessageAdapter.ViewHolder viewHolder;

        // The view type from getItemViewType decides the layout: 1 inflates the sent layout, 2 the
        // received one.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_message_sent, parent, false);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_message_received, parent, false);
                break;

            default:
                return null;
        }

        viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.textUserName)
        TextView mTxtUserName;
        @BindView(R.id.textCommentTime)
        TextView mTxtCommentTime;
        @BindView(R.id.textComment)
        TextView mTxtComment;
        @BindView(R.id.delete)
        ImageView mImgDelete;
        @BindView(R.id.imageUserProfile)
        ImageView imgUser;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Row and delete-icon clicks both reach onClick; the avatar gets its own listener in
            // bindMessage.
            itemView.setOnClickListener(this);
            mImgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Uses the holder's current adapter position, which stays correct after removals.
            int tag = getAdapterPosition();
            if (tag == RecyclerView.NO_POSITION) {
                return;
            }

            // The delete case adds nothing, so every click reaches the listener and it must check
            // the view's ID to tell a delete from a row tap.
            switch (view.getId()) {
                case R.id.delete:
                    break;
            }

            listener.onItemClick(view,
                    messages.get(tag),
                    tag);
        }
    }

    /**
     * Receives the clicked view, the comment, and its adapter position at the moment of the click.
     */
    public interface MessageClickListener {
        void onItemClick(View view, NoteComment message, int position);
    }
}
