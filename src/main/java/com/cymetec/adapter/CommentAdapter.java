/*
 * Shows a list of comments in a RecyclerView, each row with the author's name, date, text and
 * photo, plus nested replies built from a JSON string kept on the comment. Rows are inflated by
 * newViewHolder and filled by bindViewHolder. bindViewHolder decides which edit, delete and reply
 * controls to show by comparing the stored current user id and user type with those of the comment
 * or reply. Clicks are passed to the CommentListener given to the constructor, with positions read
 * back from view tags set during binding. The adapter owns the comment list, which changes only
 * through addComments and clear, each followed by a full refresh.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.model.Comment;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose: Adapter for the Comments
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data in display order; positions in bindViewHolder and the click handlers index into
     * it.
     */
    private final List<Comment> comments;

    private final Context context;

    private final CommentListener listener;

    /**
     * Relative logo path, appended to the host URL for reply photos whose author has UserTypeId 1.
     */
    private String defaultPicPath;

    public CommentAdapter(Context context, CommentListener listener) {
        this.context = context;
        this.comments = new ArrayList<>();
        this.listener = listener;
        // Read once here, so every reply by a type 1 user in this adapter uses the same path.
        defaultPicPath = AppUtils.getSchoolLogo(context);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row comes from newViewHolder, so the cast to this adapter's ViewHolder holds.
        bindViewHolder((ViewHolder) holder, position);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("SetTextI18n")
    public void bindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final Comment comment = comments.get(position);
        holder.mTxtUserName.setText(comment.getUserDetails().getName().trim());
        // For a read comment, update and reply are hidden and only the author may delete. The
        // current user id comes from getUserId when the stored user type is 2 and from getId
        // otherwise.
        if (comment.isRead()) {
            holder.mTxtUpdateComment.setVisibility(View.GONE);
            holder.mTxtCommentReply.setVisibility(View.GONE);
            if ((AppPreferences.getUserTypeId(context) == 2 ? AppPreferences.getUserId(context)
                    : AppPreferences.getId(context)).equalsIgnoreCase(comment.getUserId())) {
                //Current user, so delete can be performed
                holder.mTxtUpdateComment.setVisibility(View.GONE);
                holder.mDeleteComment.setVisibility(View.VISIBLE);
                holder.mTxtCommentReply.setVisibility(View.GONE);
            } else {
                holder.mDeleteComment.setVisibility(View.GONE);
            }
        } else {
            holder.mTxtCommentReply.setVisibility(View.VISIBLE);
            // Unlike the read branch, ownership here also needs the stored user type to equal the
            // comment's type. That type is parsed from a string, so a non-numeric value throws
            // NumberFormatException.
            final String userId = AppPreferences.getUserTypeId(context) == 2 ?
                    AppPreferences.getUserId(context) : AppPreferences.getId(context);
            //Check based on user type for a current user
            if (userId.equalsIgnoreCase(comment.getUserId()) &&
                    AppPreferences.getUserTypeId(context) ==
                            Integer.parseInt(comment.getUserTypeId())) {
                holder.mTxtUpdateComment.setVisibility(View.VISIBLE);
                holder.mDeleteComment.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtUpdateComment.setVisibility(View.GONE);
                holder.mDeleteComment.setVisibility(View.GONE);
                // A non-owner gets the comment's reply control labelled Reply.
                holder.mTxtCommentReply.setText("Reply");
            }
        }
        holder.mTxtComment.setText(comment.getCommentText());
        // The click handlers below and ViewHolder.onClick read these position tags back to find
        // the comment.
        holder.mTxtCommentReply.setTag(R.id.tag_view_position, position);
        holder.mLayoutReply.setTag(R.id.tag_view_position, position);
        holder.mTxtUpdateComment.setTag(R.id.tag_view_position, position);
        holder.mDeleteComment.setTag(R.id.tag_view_position, position);
        holder.mTxtCommentTime.setText(comment.getCommentDate());
        // Both dividers start hidden; view is shown again only if at least one reply is added.
        holder.viewReply.setVisibility(View.GONE);
        holder.view.setVisibility(View.GONE);
        // Placeholder shown until the photo loads, so a recycled row does not keep the previous
        // user's picture.
        holder.mImageUserProfile.setImageResource(R.drawable.person_image_empty);
        // The comment itself is stored on the image under the same tag key, so the load callback
        // can tell whether the row has since been bound to another comment.
        holder.mImageUserProfile.setTag(R.id.tag_view_position, comment);
        //load the image
        Glide.with(context)
                .load(comment.getUserDetails().getPhotoUrl(context).replace(" ", "%20"))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            // Called with the decoded bitmap; spaces in the photo URL were encoded as %20 before
            // loading.
            @Override
            public void onResourceReady(Bitmap resource,
                          com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                // A load that finishes after the row was rebound is dropped; the check compares
                // object identity, not equals.
                if (holder.mImageUserProfile.getTag(R.id.tag_view_position) != comment) {
                    return;
                }
                if (resource != null) {
                    holder.mImageUserProfile.invalidate();
                    holder.mImageUserProfile.setImageBitmap(resource);
                } else {
                    holder.mImageUserProfile.setImageResource(R.drawable.person_image_empty);
                }
            }
        });
        // Reply views from an earlier binding are removed first, since this holder may be reused
        // for another comment.
        holder.mLayoutReply.removeAllViews();
        // Remarks hold a JSON array of reply objects. Null or empty text means no replies;
        // otherwise the loop builds one inflated view per element.
        final String remarks = comment.getRemarks();
        if (!TextUtils.isEmpty(remarks)) {
            JsonArray jsonArray = AppUtils.parseJsonArray(remarks);
            for (int i = 0; i < jsonArray.size(); i++) {
                // Set on every pass, so the divider shows exactly when the array has at least one
                // element.
                holder.view.setVisibility(View.VISIBLE);
                final JsonObject object = jsonArray.get(i).getAsJsonObject();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent; it is attached to mLayoutReply at the end of the loop
                // body.
                @SuppressLint("InflateParams") final View customView = inflater.inflate(R.layout
                        .include_layout_comment_reply, null);
                final TextView textUserName = (TextView)
                        customView.findViewById(R.id.textUserNameRep);
                final TextView textTime = (TextView)
                        customView.findViewById(R.id.textCommentTimeRep);
                final TextView text = (TextView)
                        customView.findViewById(R.id.textCommentRep);
                final TextView textDelete = (TextView)
                        customView.findViewById(R.id.textDeleteCommentRep);
                final TextView textEdit = (TextView)
                        customView.findViewById(R.id.textEditCommentRep);
                final TextView textReplyRep = (TextView)
                        customView.findViewById(R.id.textReplyCommentRep);
                final CircleImageView imageUserProfile = (CircleImageView)
                        customView.findViewById(R.id.imageUserProfileRep);
                // Each control carries its index in the array, which its click handler uses to
                // find the reply again.
                textEdit.setTag(i);
                textDelete.setTag(i);
                textReplyRep.setTag(i);
                // Edit and delete default to visible and the per-reply reply control to hidden.
                // The checks below then hide edit and delete unless the current user wrote this
                // reply.
                textEdit.setVisibility(View.VISIBLE);
                textDelete.setVisibility(View.VISIBLE);
                textReplyRep.setVisibility(View.GONE);
                // Ownership needs both the id (getUserId for type 2, getId otherwise) and the
                // stored user type to match the reply's UserId and UserTypeId.
                if (AppPreferences.getUserTypeId(context) == 2) {
                    if (AppPreferences.getUserId(context).equalsIgnoreCase(object.get
                            ("UserId").getAsString()) && AppPreferences.getUserTypeId(context) ==
                            Integer.parseInt(object.get("UserTypeId").getAsString())) {
                        textEdit.setVisibility(View.VISIBLE);
                        textDelete.setVisibility(View.VISIBLE);
                    } else {
                        textEdit.setVisibility(View.GONE);
                        textDelete.setVisibility(View.GONE);
                    }
                } else {
                    if (AppPreferences.getId(context).equalsIgnoreCase(object.get
                            ("UserId").getAsString()) && AppPreferences.getUserTypeId(context) ==
                            Integer.parseInt(object.get("UserTypeId").getAsString())) {
                        textEdit.setVisibility(View.VISIBLE);
                        textDelete.setVisibility(View.VISIBLE);
                    } else {
                        textEdit.setVisibility(View.GONE);
                        textDelete.setVisibility(View.GONE);
                    }
                }
                // Both default to empty, so a null SubUserDetails, PhotoPath or Name leaves a
                // blank name or a path ending in a slash.
                String replyPhotoPath = "";
                String replyUserName = "";
                if (!object.get("SubUserDetails").isJsonNull()) {
                    JsonObject subUserDetails = object.get("SubUserDetails").getAsJsonObject();
                    if (!subUserDetails.get("PhotoPath").isJsonNull())
                        replyPhotoPath = subUserDetails.get("PhotoPath").getAsString();
                    if (!subUserDetails.get("Name").isJsonNull())
                        replyUserName = subUserDetails.get("Name").getAsString();
                }
                textUserName.setText(replyUserName);
                text.setText(object.get("SubCommentText").getAsString());
                // Runs of whitespace in the date are collapsed to one space before
                // DateUtils.convertDateFormat receives it with the two patterns; a JSON null date
                // hides the time view instead.
                if (!object.get("SubCommentDate").isJsonNull()) {
                    textTime.setText(
                            DateUtils.convertDateFormat(
                                    "MMM dd yyyy hh:mma",
                                    (object.get("SubCommentDate").isJsonNull()) ?
                                            "" : object.get("SubCommentDate").getAsString().replaceAll
                                            ("\\s+", " "), "MMM dd, yyyy  hh:mmaa"));
                } else {
                    textTime.setVisibility(View.GONE);
                }
                // Reply photos live under the host URL, Pics and the school id; for example host
                // h, school 7 and photo a.jpg give hPics/7/a.jpg.
                String imagePicPath = AppPreferences.
                        getHostUrl(context) + "Pics/" + AppPreferences.getSchoolId(context) + "/"
                        + replyPhotoPath;
                // A reply whose UserTypeId is 1 shows the logo path instead of a personal photo.
                if (object.get("UserTypeId").getAsString().equalsIgnoreCase("1")) {
                    imagePicPath = AppPreferences.
                            getHostUrl(context) + defaultPicPath;
                }
                //load the image
                Glide.with(context)
                        .load(imagePicPath.replace(" ", "%20"))
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    // This callback checks no tag; its image belongs to a reply view that the
                    // row's next binding removes.
                    @Override
                    public void onResourceReady(Bitmap resource,
                                  com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            imageUserProfile.invalidate();
                            imageUserProfile.setImageBitmap(resource);
                        } else {
                            imageUserProfile.setImageResource(R.drawable.person_image_empty);
                        }
                    }
                });
                // All three reply handlers work alike. Each reparses the comment's current remarks
                // and picks the element at the tagged index. It then calls onReplyClick with the
                // comment, the holder's current adapter position, the reply view, and the
                // element's SubId and SubCommentText. The clicked view is the only argument that
                // tells the three apart.
                textEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Parsed again at click time from the comment, so the index is applied to
                        // the remarks as they are when clicked.
                        JsonArray jsonArray = AppUtils.parseJsonArray(comment.getRemarks());
                        final JsonObject jsonObject = jsonArray
                                .get((int) v.getTag()).getAsJsonObject();
                        listener.onReplyClick(v, comment, holder
                                        .getAdapterPosition(), customView,
                                jsonObject.get("SubId").getAsString(),
                                jsonObject.get("SubCommentText").getAsString(), jsonObject);
                    }
                });
                textDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonArray jsonArray = AppUtils.parseJsonArray(comment.getRemarks());
                        final JsonObject jsonObject = jsonArray
                                .get((int) v.getTag()).getAsJsonObject();
                        listener.onReplyClick(v, comment, holder
                                        .getAdapterPosition(), customView,
                                jsonObject.get("SubId").getAsString(),
                                jsonObject.get("SubCommentText").getAsString(), jsonObject);
                    }
                });
                textReplyRep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonArray jsonArray = AppUtils.parseJsonArray(comment.getRemarks());
                        final JsonObject jsonObject = jsonArray
                                .get((int) v.getTag()).getAsJsonObject();
                        listener.onReplyClick(v, comment, holder
                                        .getAdapterPosition(), customView,
                                jsonObject.get("SubId").getAsString(),
                                jsonObject.get("SubCommentText").getAsString(), jsonObject);
                    }
                });
                holder.mLayoutReply.addView(customView);
            }
            if (!jsonArray.isJsonNull()) {
                holder.viewReply.setVisibility(View.GONE);
            } else {
                holder.viewReply.setVisibility(View.GONE);
            }
        }
        // Update and reply on the comment itself pass empty id and text and a null object. The
        // comment is found from the position tag, while the position argument comes from
        // getAdapterPosition.
        holder.mTxtUpdateComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(v,
                        comments
                                .get(((int) v.getTag(R.id.tag_view_position))),
                        holder.getAdapterPosition(), holder.itemView, "", "", null);
            }
        });
        holder.mTxtCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(v,
                        comments
                                .get(((int) v.getTag(R.id.tag_view_position))),
                        holder.getAdapterPosition(), holder.itemView, "", "", null);
            }
        });
    }

    /**
     * Add items to the {@code List<Comment>} and notify about the change
     *
     * @param items Comments
     */
    public void addComments(List<Comment> items) {
        // Appends without checking for duplicates; notifyDataSetChanged rebinds every visible row.
        comments.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * @param parent ViewGroup
     * @param i      Item view type
     * @return View holder for Comments
     */
    public ViewHolder newViewHolder(ViewGroup parent, int i) {
        // Inflated against parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(
                parent.getContext()
        ).inflate(R.layout.adapter_comment, parent, false);
        return new ViewHolder(view);
    }

    public void clear() {
        // Empties the list and refreshes, so the view shows no rows until addComments is called
        // again.
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * View holder for Comment Class
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textUserName)
        TextView mTxtUserName;

        @BindView(R.id.textCommentTime)
        TextView mTxtCommentTime;

        @BindView(R.id.textReplyComment)
        TextView mTxtCommentReply;

        @BindView(R.id.textComment)
        TextView mTxtComment;

        @BindView(R.id.textDeleteComment)
        TextView mDeleteComment;

        @BindView(R.id.textUpdateComment)
        TextView mTxtUpdateComment;

        @BindView(R.id.textCommentDone)
        TextView mTxtCommentDone;

        @BindView(R.id.imageUserProfile)
        CircleImageView mImageUserProfile;

        @BindView(R.id.editUpdateComment)
        EditText mEdtComment;

        @BindView(R.id.view)
        View view;

        @BindView(R.id.viewReply)
        View viewReply;

        @BindView(R.id.layoutReply)
        LinearLayout mLayoutReply;

        /**
         * Binds the fields, hides the inline edit box and its done button, and routes clicks on
         * the row and the delete control to onClick.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mEdtComment.setVisibility(View.GONE);
            mTxtCommentDone.setVisibility(View.GONE);
            mDeleteComment.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // The row and the delete control both get position tags in bindViewHolder, which this
            // line and the comments lookup below read.
            final int position = v.getTag(R.id.tag_view_position) == null ? -1 :
                    (int) v.getTag(R.id.tag_view_position);
            // With only a default case, every view routed here, row or delete, goes to
            // onCommentClick; the view passed in is what tells them apart.
            switch (v.getId()) {
                default:
                    listener.onCommentClick(v,
                            comments.get((int) v.getTag(R.id.tag_view_position))
                            , position);
                    break;
            }
        }
    }

    /**
     * Callbacks for two kinds of click: onReplyClick for update, reply and the per-reply controls,
     * onCommentClick for the row and the delete control.
     */
    public interface CommentListener {
        void onReplyClick(View v, Comment comment, int position, View itemView, String id,
                          String text, JsonObject object);

        void onCommentClick(View view, Comment Comment, int position);
    }
}
