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
 * The implementation of the file list of downloads items with a recycler view.
 */
public class FileListDownloadsAdapter
        extends RecyclerView.Adapter {

    private Context context;
    private List<FileItem> items;

    /**
     * The constructor
     *
     * @param context the context of file list of downloads
     * @param items   the list of file list of downloads items to display
     */
    public FileListDownloadsAdapter(Context context, List<FileItem> items) {
        this.context = context;
        // The list is kept by reference, not copied. getItemCount, getItemViewType and bind all
        // read it at call time.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The method to create the view holder for file list of downloads
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_junk_cleaner_file_list_downloads, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The method to bind the view with the view holder which is a wrapper for inflating/binding any view type.
     */
    public void bindViewHolder(MyViewHolder holder, final int position) {
        FileItem item = items.get(position);
        // Index 1 and 2 get a thumbnail, 2 also the play icon; anything else shows a folder
        if (item.getIndex() == 1 || item.getIndex() == 2) {
            // The file is decoded at 200x200 px into ivThumbnail. The load is asynchronous, so the
            // image can appear after this method returns.
            Glide.with(this.context)
                    .load(Uri.fromFile(item.getFile()))
                    .override(200, 200)
                    .centerCrop()
                    .into(holder.ivThumbnail);

            holder.ivThumbnail.setVisibility(View.VISIBLE);

            if (item.getIndex() == 2) {
                holder.ivVideoPlay.setVisibility(View.VISIBLE);
            } else {
                holder.ivVideoPlay.setVisibility(View.GONE);
            }
        } else {
            // The visibility of ivThumbnail and ivVideoPlay is not touched here. Because
            // getItemViewType returns the index, this holder is reused only for rows with the same
            // index.
            holder.ivThumbnail.setImageResource(R.drawable.ic_junk_file_folder);
        }

        holder.tvFileSize.setText(item.getSizeText());
        holder.tvFileName.setText(item.getName());
        holder.tvTimestamp.setText(item.getModifiedDate());

        // The check mark follows isSelected on every bind, so a recycled row never keeps another
        // item's mark.
        if (item.isSelected()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Holders are pooled per index. createItemViewHolder ignores viewType and inflates the same
     * layout for every index.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getIndex();
    }

    /**
     * The view holder for file list of downloads
     */
    public class MyViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_download)
        ImageView ivThumbnail;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_timestamp)
        TextView tvTimestamp;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_video)
        ImageView ivVideoPlay;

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
        bindViewHolder((FileListDownloadsAdapter.MyViewHolder) holder, position);
    }
}
