/*
 * Lists fee dues as rows of student name, class, due date and amount. setDefaulterItems adds to
 * whatever is already shown and clear empties the list, so callers replace the rows by calling
 * clear first. Each bind tags the row with its position, and a click passes the FeeDue at that
 * position, plus the position itself, to the listener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.FeeDue;

import java.util.ArrayList;
import java.util.List;

public class DefaulterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<FeeDue> items = new ArrayList<>();
    private final DefaulterClickListener listener;

    public DefaulterAdapter(DefaulterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createDefaulterViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindDefaulterItem((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindDefaulterItem(ViewHolder holder, int position) {
        // onClick reads this tag as both the list index and the pos argument, so it must be
        // refreshed on each bind of a recycled row.
        holder.itemView.setTag(R.id.tag_view_position, position);

        FeeDue feeDue = items.get(position);
        holder.txtName.setText(feeDue.getStudentName());
        holder.txtClass.setText(feeDue.getClassName());
        // The labels are joined to the values with no space after the colon, so the text reads Due
        // date :<value>.
        holder.txtDueDate.setText("Due date :"+feeDue.getDueDate());
        holder.txtamount.setText("Amount :"+String.valueOf(feeDue.getAmount()));
    }
    public void setDefaulterItems(List<FeeDue> FeeDueList) {
        // Appends without clearing, so calling this twice without clear() shows each entry twice.
        this.items.addAll(FeeDueList);
        notifyDataSetChanged();
    }

    public ViewHolder createDefaulterViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_defaulter, parent, false);
        return new ViewHolder(view);
    }

    public interface DefaulterClickListener {
        void onItemClick(View view, FeeDue FeeDue, int pos);
    }

    public void clear() {
        // Empties the list; this is the only way to remove rows, since setDefaulterItems only
        // appends.
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtDueDate)
        TextView txtDueDate;
        @BindView(R.id.txtAmount)
        TextView txtamount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // position starts at -1 and then takes the row's tag, which bindDefaulterItem sets on
            // every bind.
            int position = -1;
            if (listener == null) return;
            if (view.getTag(R.id.tag_view_position) != null)
                position = (int) view.getTag(R.id.tag_view_position);

            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
