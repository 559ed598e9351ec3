package base.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows and the click listener for its subclasses, which only create and bind the
 * holders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected base.listener.OnItemClickListener listener;
    /**
     * An untyped list; getItem hands back whatever the caller put in.
     */
    private List items = new ArrayList();
    private boolean clearItems;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends without notifying the view; setItems is the call that does notify.
     */
    public void addItems(List items) {
        this.items.addAll(items);
    }

    /**
     * Appends the given rows, or, once setClearItems(true) was called, shows the given list in
     * place of the current rows.
     */
    public void setItems(List items) {
        if (clearItems) {
            // Holds the caller's own list rather than a copy. Later changes to that list,
            // including appends made through addItems, change the rows.
            this.items = items;
        } else {
            addItems(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Stays in effect until it is called again, so every later setItems replaces the rows instead
     * of appending.
     */
    public void setClearItems(boolean clearItems) {
        this.clearItems = clearItems;
    }

    public void setOnItemClickListener(base.listener.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener extends base.listener.OnItemClickListener<Object> {
    }

    /**
     * A listener that ignores every tap.
     */
    public static class DefaultItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, Object item) {
        }
    }
}
