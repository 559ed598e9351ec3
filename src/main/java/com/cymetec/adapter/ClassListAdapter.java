/*
 * Lays out school classes as cards in a RecyclerView. Each card is one third of the screen wide
 * less 20 pixels, is titled with the class name and section, and takes the class colour as its
 * background. addClasses appends and clear empties the list, and both redraw every card. Bind
 * stores the position in the row's tag, and a tap reads it back to pass the SchoolClass and its
 * index to the ClassClickListener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.SchoolClass;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter {

    private final List<SchoolClass> classes = new ArrayList<>();

    /**
     * May be null, in which case onClick ignores taps.
     */
    private final ClassClickListener clickListener;

    public ClassListAdapter(ClassClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_titile)
        TextView mTxtName;
        @BindView(R.id.cardClass)
        CardView cardClass;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener == null)
                return;

            // Becomes -1 when the row carries no position tag.
            int position = view.getTag(R.id.tag_view_position) != null ?
                    (int) view.getTag(R.id.tag_view_position) : -1;

            clickListener.onClassClick(view, classes.get((Integer) view.getTag(R.id.tag_view_position)), position);


        }
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        int width = AppUtils.getScreenWidth(holder.mTxtName.getContext());
        // For example, a 1080-pixel-wide screen gives 1080 / 3 - 20 = 340 pixels per card. Integer
        // division drops any remainder.
        holder.cardClass.getLayoutParams().width = (width / 3) - 20;
        SchoolClass schoolClass = classes.get(position);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse. An empty
        // colour skips the call.
        if (!TextUtils.isEmpty(schoolClass.getColor()))
            holder.mTxtName.setBackgroundColor(Color.parseColor(schoolClass.getColor()));
        // A name of "5" with section "B" shows as "5-B". An empty section shows the name alone.
        if (!TextUtils.isEmpty(schoolClass.getSection()))
            holder.mTxtName.setText(schoolClass.getDisplayName() + "-" + schoolClass.getSection());
        else
            holder.mTxtName.setText(schoolClass.getDisplayName());
    }

    /**
     * Appends to the list and redraws every row. Call clear first to replace the contents.
     */
    public void addClasses(List<SchoolClass> values) {
        classes.addAll(values);
        notifyDataSetChanged();
    }

    /**
     * The type argument is unused, so every card comes from adapter_class_list.
     */
    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_list, parent, false);
        return new ViewHolder(view);
    }

    public void clear() {
        classes.clear();
        notifyDataSetChanged();
    }

    public interface ClassClickListener {

        void onClassClick(View view, SchoolClass classObject, int position);
    }
}
