// Pending twin: the real class is not in the build yet.
package com.cymetec.adapter;

public class PreviousWorkAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {

    public interface OnWorkClickListener {
        void onItemClick(android.view.View view, com.cymetec.model.Homework item, int position);
    }

    public PreviousWorkAdapter(OnWorkClickListener listener) {
    }

    public void addItems(java.util.List<com.cymetec.model.Homework> items) {
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("pending");
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
