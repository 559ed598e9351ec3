/*
 * Shows one ViewPager page per Diary. Each page holds the diary text in a read-only field, its
 * last-modified date and any syllabus topics stored as a JSON array in the diary's draft.
 * instantiateItem tags every page with its position, and a page click reaches onClick, which maps
 * the tag back to a diary and forwards it to the OnDiaryClickListener. setDiaries swaps the list,
 * and because getItemPosition reports every page as gone, all pages are rebuilt.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.model.Diary;
import com.cymetec.model.SyllabusTopic;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryPagerAdapter extends PagerAdapter implements View.OnClickListener{

    private final Context context;
    private List<Diary> diaries;

    /**
     * Points at the topic container of the page built most recently, so it must be assigned before
     * addTopicViews fills it.
     */
    private LinearLayout topicsLayout;
    private final ArrayList<SyllabusTopic> topics = new ArrayList<>();
    private final OnDiaryClickListener listener;

    public DiaryPagerAdapter(Context context, ArrayList<Diary> diaries, OnDiaryClickListener listener) {
        this.context = context;
        this.diaries = diaries;
        this.listener = listener;
    }

    /**
     * Clears the current page's topic container and appends one row per array element, showing its
     * "SubTopics" string. Each element is expected to be a JSON object holding that key.
     */
    private void addTopicViews(JsonArray topicArray) {
        topicsLayout.removeAllViews();
        if (topicArray.size() > 0) {
            for (int i = 0; i < topicArray.size(); i++) {
                JsonObject topic = topicArray.get(i).getAsJsonObject();
                // Rows are inflated without a parent and hide their title, checkbox and delete
                // controls, leaving only the topic text.
                View pView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_select_topic, null);
                pView.findViewById(R.id.txt_main).setVisibility(View.GONE);
                TextView topicView = pView.findViewById(R.id.txt_syllabus_details);
                pView.findViewById(R.id.checkBox).setVisibility(View.GONE);
                pView.findViewById(R.id.delete).setVisibility(View.GONE);

                pView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topics.size() > 0) {
                            for (int j = 0; j < topics.size(); j++){
                                if (((String)v.getTag()).equalsIgnoreCase(topics.get(j).getSyllabusId())) {
                                    topics.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                });
                topicView.setText(topic.get("SubTopics").getAsString());
                topicsLayout.addView(pView);
            }
        }
    }

    @Override
    public int getCount() {
        return diaries.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // POSITION_NONE: pages are recreated whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_slider_diary, container, false);
        // The tag lets onClick find this page's diary by index into the current list.
        pView.setTag(R.id.tag_view_position, position);
        pView.setOnClickListener(this);

        Diary pDiary = diaries.get(position);
        final TextView textView = pView.findViewById(R.id.txtDummyDate);
        TextView txtDate = pView.findViewById(R.id.txtDate);
        txtDate.setVisibility(View.GONE);
        final TextView updateBtn = pView.findViewById(R.id.txtDummyDate1);
        final EditText editText = pView.findViewById(R.id.edtContent);
        // A null key listener blocks keyboard input while the field stays scrollable.
        editText.setKeyListener(null);
        editText.setVerticalScrollBarEnabled(true);
        editText.isVerticalScrollBarEnabled();

        topicsLayout = pView.findViewById(R.id.layoutTopic);
        // Both dates arrive as "MMM dd yyyy hh:mma" strings. Runs of spaces are collapsed first,
        // so padded input such as "Mar  5 2024 10:30AM" parses, and the result shows as "Mar 05,
        // 2024".
        updateBtn.setText(DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate(
                "MMM dd yyyy hh:mma",
                pDiary.getLastModifiedDate().replaceAll(" +", " ")).toDate()));

        textView.setText(DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate(
                "MMM dd yyyy hh:mma",
                pDiary.getDairyDate().replaceAll(" +", " ")).toDate()));
        // The diary date is formatted but hidden, leaving only the last-modified date visible.
        textView.setVisibility(View.GONE);
        editText.setText(pDiary.getDairyText());
        String draft = pDiary.getDraft();
        // Topic rows are built only when the draft holds text; the parsed array goes straight to
        // addTopicViews.
        if (!TextUtils.isEmpty(draft)) {
            JsonArray syllabusIdArray;
            syllabusIdArray = AppUtils.parseJsonArray(draft);
            addTopicViews(syllabusIdArray);
        }

        container.addView(pView);
        return pView;
    }

    /**
     * Uses the View overload, casting the container to ViewPager, to remove the page added in
     * instantiateItem.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    /**
     * The list reference is replaced, and notifyDataSetChanged combined with POSITION_NONE
     * rebuilds every page from it.
     */
    public void setDiaries(ArrayList<Diary> diaries) {
        this.diaries = new ArrayList<>();
        this.diaries = diaries;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(listener == null) {
            return;
        }

        v.getId();
        // Reads the position stored in instantiateItem and uses it to index the current diaries
        // list.
        final int position = (int)v.getTag(R.id.tag_view_position);
        listener.onDiaryClick(v, diaries.get(position));
    }

    public interface OnDiaryClickListener {
        void onDiaryClick(View view, Diary diary);
    }
}
