/*
 * Shows office contacts, each row giving a title and a contact number, and reports taps to a
 * listener. Rows are inflated in inflateViewHolder and filled by bind, which stores the row
 * position as a view tag. The holder's click handler reads that tag back to fetch the Contact. The
 * list only grows, through addContacts. A null listener makes every tap a no-op.
 */
package com.cymetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class OfficeContactAdapter extends RecyclerView.Adapter<OfficeContactAdapter.ViewHolder> {

    /**
     * The adapter owns this list; addContacts copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private final List<Contact> contacts = new ArrayList<>();
    private final OfficeContactClickListener listener;

    public OfficeContactAdapter(OfficeContactClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public OfficeContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OfficeContactAdapter.ViewHolder viewHolder, int position) {
        bind(viewHolder, position);
    }

    public void bind(OfficeContactAdapter.ViewHolder holder, final int position) {
        // Both clickable views carry the position, so onClick can map a tap on either the row or
        // the phone icon back to its Contact.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        final Contact contact = contacts.get(position);
        // The row position is copied onto the model and written only when it differs from the
        // stored value.
        if (contact.getPosition() != position) {
            contact.setPosition(position);
        }

        holder.mParentName.setText(contact.getTitle());

        holder.mPrentPhoneNumber.setText(contact.getContactNo());


    }

    public interface OfficeContactClickListener {
        void onItemClick(View view, Contact item);
    }


    public void addContacts(List<Contact> contacts) {
        // Appends rather than replaces, and notifyDataSetChanged makes every visible row rebind
        // with the new positions.
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }


    public OfficeContactAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        OfficeContactAdapter.ViewHolder viewHolder = new OfficeContactAdapter.ViewHolder(view);
        return viewHolder;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        public ViewHolder(View view) {
            super(view);
            // The fields must be bound before the listeners below are attached to mImgPhone.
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
            listener.onItemClick(view, contacts.get((int) view.getTag(R.id.tag_view_position)));
        }


    }

}
