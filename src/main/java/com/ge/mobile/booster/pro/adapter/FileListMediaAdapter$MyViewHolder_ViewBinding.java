/*
 * Fills the thumbnail, check-mark, play-icon and size fields of a media-grid MyViewHolder from its
 * item view, and nulls them on unbind, which may run once per binding.
 */
package com.ge.mobile.booster.pro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

/**
 * The implementation of the binding of the view holder for file list medias
 */
public class FileListMediaAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FileListMediaAdapter.MyViewHolder holder;

    public FileListMediaAdapter$MyViewHolder_ViewBinding(FileListMediaAdapter.MyViewHolder holder, View view) {
        this.holder = holder;
        // The thumbnail here comes from iv_file, unlike the downloads card's iv_download. A
        // missing id, or a view of another type, throws IllegalStateException naming the quoted
        // field.
        holder.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.iv_file, "field 'ivThumbnail'", ImageView.class);
        holder.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        holder.ivVideoPlay = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'ivVideoPlay'", ImageView.class);
        holder.tvFileSize = Utils.findRequiredViewAsType(view, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    }

    @Override
    public void unbind() {
        FileListMediaAdapter.MyViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind fails at the check above.
        this.holder = null;

        holder.ivThumbnail = null;
        holder.ivCheck = null;
        holder.ivVideoPlay = null;
        holder.tvFileSize = null;
    }

}
