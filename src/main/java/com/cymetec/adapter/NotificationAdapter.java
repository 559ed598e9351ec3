/*
 * Lists notifications, each row showing its text, a reformatted creation date and a background
 * chosen by user type. For user type 1 the background comes from a color string in the
 * notification's details; for any other type it is white when read and gray when unread. Row
 * clicks go to NotificationClickListener with the item, its current adapter position and a
 * checkbox flag. Callers add or clear items in bulk and take out one with removeNotification.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Notification2;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * When null, onClick returns and clicks are dropped.
     */
    private final NotificationClickListener listener;
    private final List<Notification2> notifications = new ArrayList<>();

    public NotificationAdapter(NotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindNotification(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindNotification(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(R.id.tag_view_position, position);

        Notification2 notification = notifications.get(position);

        // User type is read from preferences on each bind; parseColor accepts forms such as
        // "#RRGGBB" and throws IllegalArgumentException on a string it cannot parse.
        if (AppPreferences.getUserTypeId(viewHolder.layoutCardView.getContext()) == 1) {
            viewHolder.layoutCardView.setBackgroundColor(Color.parseColor(notification.getDetails().getColor()));
        } else {
            viewHolder.layoutCardView.setBackgroundColor(notification.isRead()
                    ? AppUtils.getColorCompat(viewHolder.layoutCardView.getContext(), android.R.color.white)
                    : AppUtils.getColorCompat(viewHolder.layoutCardView.getContext(), R.color.gray_bg));
        }

        viewHolder.txtNotification.setText(notification.getNotificationText());
        // The two patterns differ only in a comma after the day and a double space before the
        // time.
        String formattedPublishedDate = DateUtils.formatDate("MMM dd yyyy hh:mma",
                notification.getDateCreated(), "MMM dd, yyyy  hh:mmaa");
        viewHolder.txtDate.setText(formattedPublishedDate);
    }

    /**
     * The notification must be in the list: indexOf relies on Notification2's equals, a missing
     * item gives -1, and remove(-1) throws.
     */
    public void removeNotification(Notification2 notification) {
        int index = notifications.indexOf(notification);
        notifications.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Appends and redraws all rows; the parameter shadows the field, hence this.notifications.
     */
    public void addNotifications(List<Notification2> notifications) {
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    public NotificationAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_notification, parent, false);

        return new ViewHolder(view);
    }

    public void clearNotifications() {
        notifications.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.textNotification)
        TextView txtNotification;
        @BindView(R.id.layoutCardView)
        ConstraintLayout layoutCardView;
        @BindView(R.id.txtDate)
        TextView txtDate;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Only the whole row gets this listener, so the view passed to onClick is the row
            // itself.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Uses the holder's current adapter position; returns while it is unknown.
            int tag = getAdapterPosition();
            if (tag == RecyclerView.NO_POSITION) {
                return;
            }

            // True only when the clicked view is a checked checkbox; with the row as the clicked
            // view this is false.
            boolean isChecked = view.getId() == R.id.checkBox && ((CheckBox) view).isChecked();

            switch (view.getId()) {
                case R.id.layoutCardView:
                    break;
            }

            // The position comes from getAdapterPosition at click time, not from the tag set in
            // bindNotification.
            listener.onItemClick(view,
                    notifications.get(tag),
                    tag, isChecked);
        }
    }

    /**
     * Gets the clicked view, the notification, its adapter position and the checkbox flag worked
     * out in onClick.
     */
    public interface NotificationClickListener {
        void onItemClick(View view, Notification2 notification, int position, boolean isChecked);
    }
}
