package com.cymetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.SyllabusTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists syllabus topics with a checkbox each; the checked state shown comes from isFlagged, and
 * changes are only reported through the listener.
 */
public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ViewHolder> {

    private final List<SyllabusTopic> topics;
    private final TopicActionListener listener;

    public SelectTopicAdapter(TopicActionListener listener) {
        this.topics = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        bindTopic(viewHolder, position);
    }

    /**
     * Binds the data for a topic in the UI. The
     * {@link ViewHolder}'s that
     * currently represent the data for a topic
     * will be recycled during scrolling, hence invoking this method to update their contents.
     *
     * @param viewHolder the interactive layout to show data
     * @param position   the position of the view holder in the list
     */
    public void bindTopic(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.mcheck.setTag(R.id.tag_view_position, position);
        final SyllabusTopic topic = topics.get(position);

        String topicDetails = topic.getSubTopics();
        // The sub-topic text is always shown; the parent topic line appears only for verified
        // topics.
        viewHolder.name.setText(topicDetails);
        if (topic.isVerified()) {
            viewHolder.mTxtMain.setVisibility(View.VISIBLE);
            viewHolder.mTxtMain.setText(topic.getTopic());
        } else {
            viewHolder.mTxtMain.setVisibility(View.GONE);
        }

        // The checkbox is set on every bind so a recycled row does not keep the state of another
        // topic. Tapping it does not update the model here, so the listener has to update it.
        if (topic.isFlagged()) {
            viewHolder.mcheck.setChecked(true);
        } else {
            viewHolder.mcheck.setChecked(false);
        }
    }

    /**
     * Adds topics to the list.
     *
     * @param topics this contains the details of the topics to add
     */
    public void addTopics(List<SyllabusTopic> topics) {
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * Clears topics present in the list.
     */
    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }

    /**
     * Creates view holder for the list.
     *
     * @param viewGroup the {@link ViewGroup} for the item view.
     * @param viewType  type of the view in the list.
     * @return an instance of {@link ViewHolder}.
     */
    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_select_topic, viewGroup, false);
        return new ViewHolder(v);
    }


    public interface TopicActionListener {
        /**
         * A callback method invoked when topic  is clicked.
         *
         * @param view          the View which was clicked
         * @param topic         the selected topic at the given adapter index
         * @param adapterIndex  adapter position of the item, or -1 if unknown
         * @param markAsChecked true if the clicked view is the checkbox and it is checked
         */
        void onTopicAction(View view, SyllabusTopic topic, int adapterIndex,
                           boolean markAsChecked);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_syllabus_details)
        TextView name;

        @BindView(R.id.txt_main)
        TextView mTxtMain;

        @BindView(R.id.checkBox)
        CheckBox mcheck;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mcheck.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                pos = (int) view.getTag(R.id.tag_view_position);
            }
            // This is true only when the tapped view is the checkbox and is checked; a tap on the
            // row itself always passes false.
            boolean markAsChecked = (view.getId() == R.id.checkBox)
                    && ((CheckBox) view).isChecked();

            // As in the other adapters, a missing tag throws here even though pos falls back to
            // -1.
            listener.onTopicAction(view, topics.get(
                    (int) view.getTag(R.id.tag_view_position)), pos,
                    markAsChecked);
        }
    }
}
