/*
 * Shows parent notes as cards with a coloured title, description, created date and, for some user
 * types, a student and class line. Unread notes get a light grey card and read ones a white card.
 * addItems and clearItems change the list and redraw every row. bindNote tags each row with its
 * position, and the holder's click handler reads that tag to pass the note and position to the
 * listener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.ParentNote;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AdminNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used during bind to read the user type from preferences and to resolve card colours.
     */
    private Context context;

    /**
     * Row click receiver; when null, taps are ignored.
     */
    private final NoteClickListener listener;

    /**
     * Adapter-owned list of notes; changed only by addItems and clearItems.
     */
    private final List<ParentNote> items;

    public AdminNoteAdapter(Context context, NoteClickListener listener) {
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
        bindNote((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindNote(final ViewHolder holder, final int position) {
        // The position is kept on the row so the click handler can find its item.
        holder.itemView.setTag(R.id.tag_view_position, position);

        ParentNote item = items.get(position);

        // Html.fromHtml renders the title in colour #FC4C02 through the font tag, followed by one
        // space; the title text is inserted as is, so any markup in it is also interpreted.
        holder.mTxtTitle.setText(Html.fromHtml("<font color=#FC4C02>" + item.getTitle() + "</font> "));
        holder.mTxtText.setText(item.getDescription());

        // Only user types 1 and 3 see the student and class of a note.
        if ((AppPreferences.getUserTypeId(context) == 1) || (AppPreferences.getUserTypeId(context) == 3)) {
            // Student S in class C shows as "S(C)" with no space; the view is made visible again
            // because a recycled row may have hidden it.
            holder.mTxtStudent.setText(item.getStudentName() + "(" + item.getClassName() + ")");
            holder.mTxtStudent.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE so the hidden line takes no space in the card.
            holder.mTxtStudent.setVisibility(View.GONE);
        }

        CardView cardView = holder.mCardView;
        Context mContext;
        int color;
        // Both branches use the same context and differ only in the colour resource.
        if (item.isRead()) {
            mContext = context;
            color = android.R.color.white;
        } else {
            mContext = context;
            color = R.color.light_grey;
        }
        // getColorCompat turns the colour resource id into a colour value for the card background.
        cardView.setCardBackgroundColor(AppUtils.getColorCompat(mContext, color));

        try {
            // Runs of spaces in dateCreated are collapsed to one before the text and both patterns
            // go to DateUtils.formatDate.
            holder.mTxtDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", item.getDateCreated().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends without replacing; clearItems must come first for a full reload.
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
        // Uses the adapter_admin_note layout, which must contain the card and the four text ids
        // bound below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_note, parent, false);
        return new ViewHolder(view);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtTitle;

        @BindView(R.id.txtText2)
        TextView mTxtText;

        @BindView(R.id.txtText)
        TextView mTxtStudent;

        @BindView(R.id.txtText3)
        TextView mTxtDate;

        @BindView(R.id.cardView)
        CardView mCardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row takes clicks, so onClick receives itemView, which holds the position
            // tag.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Uses -1 when the row carries no position tag.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;

            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }

    }

    /**
     * Callback with the tapped row view, its note and its bound position.
     */
    public interface NoteClickListener {
        void onItemClick(View view, ParentNote item, int position);
    }
}
