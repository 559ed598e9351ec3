/*
 * Lists downloadable documents with one row per item. Each row shows the item's HTML-rendered name
 * and an icon whose image depends on whether a matching local file already exists. Only the icon
 * reacts to taps. Binding tags the icon with the row position, and the holder reads that tag to
 * pass the item and its position to the listener. Items are appended through addItems, which
 * refreshes the whole list.
 */
package com.cymetec.adapter;

import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Download;
import com.cymetec.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ViewHolder> {

    private final List<Download> items = new ArrayList<>();
    private final OnDownloadItemClickListener listener;

    public DownloadsAdapter(OnDownloadItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_downloads, parent, false);
        return new DownloadsAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is tagged on both the row and the icon. Only the icon has a click listener,
        // so the icon's tag is the one onClick reads.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Download item = items.get(position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);
        // The name is rendered as HTML for display but is used unchanged when building the local
        // file name below.
        holder.title.setText(Html.fromHtml(item.getName()));
        File file;
        // The local file name comes from the item name, with ".pdf" when the remote path contains
        // ".pdf" and ".doc" otherwise. A null path takes the ".doc" name and the emptiness check
        // below hides the icon.
        if (item.getFilePath() != null && item.getFilePath().contains(".pdf"))
            file = new File(Environment.getExternalStorageDirectory() + "/mountcarmeluna/" + item.getName() + ".pdf");
        else file = new File(Environment.getExternalStorageDirectory() + "/mountcarmeluna/" + item.getName() + ".doc");
        // The icon appears only when the item has a remote path. Visibility is set in both
        // branches so a recycled row does not keep the previous item's state.
        if (!TextUtils.isEmpty(item.getFilePath())) {
            holder.mImgDownload.setVisibility(View.VISIBLE);
            // An existing local copy shows the document icon; otherwise the icon invites a
            // download.
            holder.mImgDownload.setBackground(file.exists()
                    ? AppUtils.getDrawableCompat(holder.mImgDownload.getContext(), R.drawable.ic_pdf)
                    : AppUtils.getDrawableCompat(holder.mImgDownload.getContext(), R.drawable.ic_download_color_new));
        } else {
            holder.mImgDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Appends rather than replaces, then rebinds every row.
     */
    public void addItems(List<Download> downloadModels) {
        items.addAll(downloadModels);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        @BindView(R.id.txtTitle)
        TextView title;
        @BindView(R.id.imgDownload)
        ImageView mImgDownload;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the icon gets this holder as its click listener; taps elsewhere on the row do
            // nothing.
            mImgDownload.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener == null) return;

            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) position = (int) view.getTag(R.id.tag_view_position);
            // The id check limits the callback to icon taps, even if this holder were registered
            // on other views.
            if (view.getId() == R.id.imgDownload) {
                listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
            }
        }
    }

    public interface OnDownloadItemClickListener {
        void onItemClick(View view, Download download, int position);
    }

}
