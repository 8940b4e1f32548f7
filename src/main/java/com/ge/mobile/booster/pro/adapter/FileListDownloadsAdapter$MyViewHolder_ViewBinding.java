/*
 * Fills the thumbnail, name, timestamp, size, check-mark and play-icon fields of a downloads-list
 * MyViewHolder from its item view, and nulls them on unbind. The thumbnail comes from the
 * iv_download id and the play icon from iv_video. Any id missing from the layout makes the
 * constructor throw IllegalStateException naming the field.
 */
package com.ge.mobile.booster.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

/**
 * The implementation of the binding of the view holder for file list of downloads
 */
public class FileListDownloadsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FileListDownloadsAdapter.MyViewHolder holder;

    public FileListDownloadsAdapter$MyViewHolder_ViewBinding(FileListDownloadsAdapter.MyViewHolder holder, View view) {
        this.holder = holder;
        holder.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.iv_download, "field 'ivThumbnail'", ImageView.class);
        holder.tvFileName = Utils.findRequiredViewAsType(view, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        holder.tvTimestamp = Utils.findRequiredViewAsType(view, R.id.tv_timestamp, "field 'tvTimestamp'", TextView.class);
        holder.tvFileSize = Utils.findRequiredViewAsType(view, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        holder.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        holder.ivVideoPlay = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'ivVideoPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        FileListDownloadsAdapter.MyViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields makes a second unbind throw instead of
        // clearing again. Afterwards the holder's view fields are null, so binding data into it
        // would throw NullPointerException.
        this.holder = null;

        holder.ivThumbnail = null;
        holder.tvFileName = null;
        holder.tvTimestamp = null;
        holder.tvFileSize = null;
        holder.ivCheck = null;
        holder.ivVideoPlay = null;
    }

}
