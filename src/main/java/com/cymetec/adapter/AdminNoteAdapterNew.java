/*
 * Shows parent notes as cards with the sender picture, an optional student and class line, the
 * HTML-rendered title and the modified date. Unread notes get a light grey card and read ones a
 * white card. addItems appends and clearItems empties the list, and both redraw every row.
 * bindNoteNew tags each row with its position, and the holder's click handler uses that tag to
 * pass the note and position to the listener. Pictures load through Glide from a URL built from
 * stored preferences.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.ParentNote;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AdminNoteAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used during bind for preferences (user type, host URL, school id) and colour resources.
     */
    private Context context;

    /**
     * Row click receiver; null makes taps do nothing.
     */
    private final NoteNewClickListener listener;

    /**
     * Adapter-owned note list; changed only by addItems and clearItems.
     */
    private final List<ParentNote> items;

    public AdminNoteAdapterNew(Context context, NoteNewClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNoteNew((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindNoteNew(final ViewHolder holder, final int position) {
        // The position is kept on the row so the click handler can find its item.
        holder.itemView.setTag(R.id.tag_view_position, position);

        ParentNote item = items.get(position);

        // The whole title is parsed as HTML, so tags inside it affect how it looks.
        holder.mTxtMessage.setText(Html.fromHtml(item.getTitle()));

        // Only user types 1 and 3 see the student and class of a note.
        if ((AppPreferences.getUserTypeId(context) == 1) || (AppPreferences.getUserTypeId(context) == 3)) {
            // Student S in class C shows as "S(C)"; visibility is set again because a recycled row
            // may have hidden it.
            holder.mTxtName.setText(item.getStudentName() + "(" + item.getClassName() + ")");
            holder.mTxtName.setVisibility(View.VISIBLE);
        } else {
            // GONE so the hidden name takes no space in the card.
            holder.mTxtName.setVisibility(View.GONE);
        }

        CardView cardView = holder.mCardView;
        Context mContext;
        int color;
        // Both branches use the same context; only the colour resource differs, white for read and
        // light grey for unread.
        if (item.isRead()) {
            mContext = context;
            color = android.R.color.white;
        } else {
            mContext = context;
            color = R.color.light_grey;
        }
        cardView.setCardBackgroundColor(AppUtils.getColorCompat(mContext, color));

        try {
            // Uses dateModified, not dateCreated; runs of spaces are collapsed to one before
            // formatting.
            holder.mTxtDateTime.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", item.getDateModified().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // With a picture name, the URL is host URL + "Pics/" + school id + "/" + name with spaces
        // turned into %20, so "a b.jpg" ends in "/a%20b.jpg". The placeholder shows until the
        // bitmap arrives, and DiskCacheStrategy.ALL keeps it on disk.
        if (!TextUtils.isEmpty(item.getPic())) {
            Glide.with(holder.mImgUser.getContext()).
                    load(AppPreferences.getHostUrl(context) + "Pics/" + AppPreferences.getSchoolId(context) + "/" + item.getPic().replace(" ", "%20"))
                    .asBitmap().skipMemoryCache(false).placeholder(R.drawable.person_image_empty).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.mImgUser);
        } else {
            // Cancels any earlier load still aimed at this recycled image view so it cannot
            // replace the empty-person image later.
            Glide.clear(holder.mImgUser);
            holder.mImgUser.setImageResource(R.drawable.person_image_empty);
        }

    }

    /**
     * Appends in order; clearItems must be called first to replace the list.
     */
    public void addItems(List<ParentNote> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter_admin_note_new layout, which must hold every id bound in ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_note_new, parent, false);
        return new ViewHolder(view);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mTxtName;

        @BindView(R.id.txtDateTime)
        TextView mTxtDateTime;

        @BindView(R.id.txtMessage)
        TextView mTxtMessage;

        @BindView(R.id.imgUser)
        CircleImageView mImgUser;

        @BindView(R.id.cardView)
        CardView mCardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row view takes clicks, so onClick gets itemView with its position tag.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // -1 stands for an untagged row.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;

            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }

    }

    /**
     * Callback with the tapped row view, its note and its bound position.
     */
    public interface NoteNewClickListener {
        void onItemClick(View view, ParentNote item, int position);
    }
}
