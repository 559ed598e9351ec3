/*
 * Shows a driver's students as RecyclerView rows, one per OutPass. onBindViewHolder fills each row
 * and tags its clickable views with the row position. On a click, the inner ViewHolder reads that
 * tag and passes the matching OutPass to the DriverStudentListener. Switch changes go through
 * onSwitchToggled and are written back into the OutPass, so a rebound row keeps the toggled state.
 */
package com.cymetec.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.OutPass;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class DriverStudentAdapter extends RecyclerView.Adapter<DriverStudentAdapter.ViewHolder> {

    private final List<OutPass> students = new ArrayList<>();
    private final DriverStudentListener listener;

    public DriverStudentAdapter(DriverStudentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_driver_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The switch and the icon are tagged as well, because their clicks reach the same onClick,
        // which finds the OutPass through the tag of the clicked view.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mSwitch.setTag(R.id.tag_view_position, position);
        holder.imgOutPass.setTag(R.id.tag_view_position, position);
        OutPass outPass = students.get(position);
        holder.txtAdmissionCode.setText(outPass.getAdmNo());
        holder.txtStudentName.setText(outPass.getName());
        holder.txtMobile.setText(outPass.getContactNo());
        holder.txtGender.setText(outPass.getGender());
        // The photo URL joins the stored host URL, "Pics/", the school id and the picture name,
        // with no separator added after the host URL. With no picture, the pending Glide request
        // is cleared so that an earlier load into this recycled view cannot replace the
        // placeholder.
        if (!TextUtils.isEmpty(outPass.getPic()))
            Glide
                    .with(holder.imgKid.getContext())
                    .load(AppPreferences
                            .getHostUrl(holder.imgKid.getContext()) + "Pics/" +
                            AppPreferences
                                    .getSchoolId(holder.imgKid.getContext()) + "/" + outPass
                            .getPic())
                    .asBitmap()
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);
        else {
            Glide.clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
        // An out-pass id of -1 hides the icon; any other id shows it.
        if (outPass.getOutPassId() == -1)
            holder.imgOutPass.setVisibility(View.GONE);
        else
            holder.imgOutPass.setVisibility(View.VISIBLE);
        // Detach the recycled row's listener so setting the state doesn't report it for the previous item
        holder.mSwitch.setOnCheckedChangeListener(null);
        // Only status 1 shows the switch as on; every other status shows it off.
        if (outPass.getStatusId() == 1)
            holder.mSwitch.setChecked(true);
        else
            holder.mSwitch.setChecked(false);
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is told before the model changes, so during the callback the
                // OutPass still carries its previous status id. Afterwards the status becomes 1 or
                // 0, so this row shows the toggled state when it is rebound after scrolling.
                listener.onSwitchToggled(buttonView, outPass, holder.mSwitch.isChecked());
                if (isChecked)
                    outPass.setStatusId(1);
                else
                    outPass.setStatusId(0);
            }
        });
    }

    /**
     * Appends to the current rows instead of replacing them, then rebinds every visible row.
     */
    public void addStudents(List<OutPass> students) {
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_admission_code)
        TextView txtAdmissionCode;

        @BindView(R.id.txt_student_name)
        TextView txtStudentName;

        @BindView(R.id.txt_mobile)
        TextView txtMobile;

        @BindView(R.id.txt_gender)
        TextView txtGender;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        @BindView(R.id.imageOutPass)
        ImageView imgOutPass;

        @BindView(R.id.switch_compat)
        SwitchCompat mSwitch;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imgOutPass.setOnClickListener(this);
            view.setOnClickListener(this);
            // With the switch registered here, tapping it reports onRowClicked as well as the
            // checked change.
            mSwitch.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener makes clicks do nothing. The imageOutPass case has no handling of
            // its own, so an icon tap reaches onRowClicked just like a row tap.
            if (listener == null)
                return;
            switch (v.getId()) {
                case R.id.imageOutPass:
                    break;
            }
            listener.onRowClicked(v, students.get((int) v.getTag(R.id.tag_view_position)));
        }
    }

    public interface DriverStudentListener {
        void onRowClicked(View view, OutPass outPass);

        void onSwitchToggled(View view, OutPass outPass, boolean isOn);
    }
}
