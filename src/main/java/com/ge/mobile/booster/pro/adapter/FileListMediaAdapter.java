package com.ge.mobile.booster.pro.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.FileItem;

import java.util.List;

/**
 * The implementation of the file list of medias items with a recycler view.
 */
public class FileListMediaAdapter
        extends RecyclerView.Adapter {

    private Context context;
    private List<FileItem> items;

    /**
     * The constructor
     *
     * @param context the context of file list media
     * @param items   the list of file list medias items to display
     */
    public FileListMediaAdapter(Context context, List<FileItem> items) {
        this.context = context;
        // The list is kept by reference, not copied. The caller notifies the adapter after
        // changing it.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The method to create the view holder for file list medias
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_junk_cleaner_file_list_media, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The method to bind the view with the view holder which is a wrapper for inflating/binding any view type.
     */
    public void bindViewHolder(MyViewHolder holder, final int position) {
        FileItem item = items.get(position);

        // Every item, whatever its index, is loaded from its file at 200x200 px. The load is
        // asynchronous.
        Glide.with(this.context)
                .load(Uri.fromFile(item.getFile()))
                .override(200, 200)
                .centerCrop()
                .into(holder.ivThumbnail);
        holder.ivThumbnail.setVisibility(View.VISIBLE);

        // Index 2 shows the play icon over the thumbnail; any other index hides it.
        if (item.getIndex() == 2) {
            holder.ivVideoPlay.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideoPlay.setVisibility(View.GONE);
        }

        if (item.isSelected()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        holder.tvFileSize.setText(item.getSizeText());
    }

    /**
     * Holders are pooled per index, though one layout serves them all.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getIndex();
    }

    /**
     * The view holder for file list medias
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_file)
        ImageView ivThumbnail;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_video)
        ImageView ivVideoPlay;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;

        /**
         * The constructor
         *
         * @param itemView view to render on the view holder
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FileListMediaAdapter.MyViewHolder) holder, position);
    }
}
