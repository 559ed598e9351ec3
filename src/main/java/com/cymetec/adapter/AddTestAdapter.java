/*
 * Lists StudentResult rows for entering test results. Each row has a serial number, name,
 * admission and roll numbers, and either a marks field or a grade field. setGradeMode picks which
 * input is shown, but it only affects rows bound afterwards. The marks field accepts text through
 * a decimal filter. The grade field is made non-focusable and reacts to clicks, reporting the
 * row's StudentResult to the listener. getItem lets callers read results back by position.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.StudentResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTestAdapter extends RecyclerView.Adapter {

    private final List<StudentResult> items = new ArrayList<>();
    private final OnTestItemActionListener listener;
    /**
     * False by default, so marks are shown until setGradeMode(true) is called.
     */
    private boolean gradeMode;

    public AddTestAdapter(OnTestItemActionListener listener)
    {
        this.listener = listener;

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(ViewHolder holder, int position) {

        holder.itemView.setTag(R.id.tag_view_position, position);
        // Only the grade field carries the position tag, because it is the only view given a click
        // listener.
        holder.mEdtGradeObtained.setTag(R.id.tag_view_position, position);

        StudentResult item = items.get(position);

        holder.mName.setText(item.getName());
        holder.mAdmissionCode.setText("Admsn No. : " + item.getAdmNo());
        holder.mTxtRollNo.setText("Roll No. : " + item.getRollNo());
        // Serial numbers count from one, so position 0 shows "1.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");

        if (gradeMode) {
            // Only the visible field is refreshed from the item. The hidden one keeps whatever
            // text it already had.
            holder.mEdtGradeObtained.setText(item.getGrade());
            holder.mEdtGradeObtained.setVisibility(View.VISIBLE);
            holder.mMarksObtained.setVisibility(View.GONE);
        } else {
            holder.mMarksObtained.setText(item.getMarksObtained());
            holder.mEdtGradeObtained.setVisibility(View.GONE);
            holder.mMarksObtained.setVisibility(View.VISIBLE);
        }
    }

    public void addItems(List<StudentResult> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged. Set it before adding items, or refresh the list after
     * changing it.
     */
    public void setGradeMode(boolean gradeMode) {
        this.gradeMode = gradeMode;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test, parent, false);
        return new ViewHolder(v);
    }

    public interface OnTestItemActionListener {
        void onItemAction(View view, StudentResult item, int position, boolean isChecked);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mName;
        @BindView(R.id.txtAdmissionCode)
        TextView mAdmissionCode;
        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.edtMarksObtained)
        EditText mMarksObtained;
        @BindView(R.id.edtGradeObtained)
        EditText mEdtGradeObtained;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Because the grade field is not focusable, a tap goes to onClick instead of placing a
            // cursor in the field.
            mEdtGradeObtained.setFocusable(false);
            mEdtGradeObtained.setOnClickListener(this);

            // Marks are limited to 5 digits before the point and 2 after. DecimalInputFilter shows
            // how these numbers become the pattern.
            mMarksObtained.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2)});
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            int position;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            } else {
                position = -1;
            }

            boolean isChecked = false;
            switch (v.getId()) {
                case R.id.checkBox:
                    isChecked = ((CheckBox) v).isChecked();
                    break;
            }
            listener.onItemAction(v, items.get((int) v.getTag(R.id.tag_view_position)), position, isChecked);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public StudentResult getItem(int i) {
        return items.get(i);
    }


    // Restricts input to a decimal number with limited digits before and after the point.
    public class DecimalInputFilter implements InputFilter {

        Pattern pattern;

        DecimalInputFilter(int digits_before_zero, int digints_after_zero) {
            // With 5 and 2 the pattern becomes [0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)? which matches
            // up to four digits optionally followed by a point and one digit, or an empty string,
            // or a lone point.
            pattern = Pattern.compile("[0-9]{0," + (digits_before_zero - 1) + "}+((\\.[0-9]{0," + (digints_after_zero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Tests the text already in the field, not the incoming characters. When it matches,
            // null keeps the edit as typed; otherwise "" drops the new input. For example, "12.3"
            // still matches, so one more character is accepted, giving "12.34". That text no
            // longer matches, so further input is dropped.
            Matcher matcher = pattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }
}
