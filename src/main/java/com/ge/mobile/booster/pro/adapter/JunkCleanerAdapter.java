/*
 * Shows one card per AppItem on the junk cleaner screen and passes a click on a card's action
 * button to the hosting JunkCleanerActivity. Each item's uid doubles as its view type, so
 * RecyclerView reuses holders only among items with the same uid, although every holder inflates
 * the same layout. bindViewHolder picks a card state from the view type and the item's checked and
 * selected flags.
 */
package com.ge.mobile.booster.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.feature.JunkCleanerActivity;
import com.ge.mobile.booster.pro.model.AppItem;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

/**
 * The implementation of the junk cleaner items with a recycler view.
 * Opens the junk category of an item when its action button is clicked.
 */
public class JunkCleanerAdapter
        extends RecyclerView.Adapter {

    /**
     * Must be the hosting JunkCleanerActivity, because the click listener casts it to that type;
     * any other context throws ClassCastException on click.
     */
    private Context context;
    /**
     * The caller's own list. setSelected below changes the caller's AppItem objects, and later
     * changes to the list need a notify call before they show.
     */
    private List<AppItem> items;

    /**
     * The constructor
     *
     * @param context the context of junk cleaner
     * @param items   the list of junk cleaners items to display
     */
    public JunkCleanerAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The method to create the view holder for junk cleaners
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every uid gets the same card layout. attachToRoot is false
        // because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_junk_already_option_list, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The method to bind the view with the view holder which is a wrapper for inflating/binding any view type.
     */
    public void bindViewHolder(MyViewHolder holder, final int position) {
        final AppItem item = items.get(position);

        holder.icon.setImageDrawable(item.getIcon());
        holder.tvTitle.setText(item.getPackageName());
        holder.tvDesc.setText(item.getLabel());

        holder.tvTitle.setTypeface(FontLoader.loadTypeface(this.context, "fonts/heebo_bold.ttf"));
        holder.tvDesc.setTypeface(FontLoader.loadTypeface(this.context, "fonts/muli_light.ttf"));

        // States are checked in order. View type 4 forces the item selected and shows the plain
        // action text. Otherwise, a checked item shows the clean label, and a selected unchecked
        // item shows the ranked action text. An item matching none of these leaves the views with
        // whatever visibility the layout or an earlier bind gave them.
        if (holder.getItemViewType() == 4) {
            item.setSelected(true);
            holder.progressBar.setVisibility(View.GONE);
            holder.btnAction.setText(this.context.getResources().getString(R.string.activity_junk_cleaner_option_action));
            holder.btnAction.setVisibility(View.VISIBLE);
        } else if (item.isChecked()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.btnAction.setVisibility(View.GONE);
            holder.tvClean.setVisibility(View.VISIBLE);
        } else if (item.isSelected() && !item.isChecked()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.tvClean.setVisibility(View.GONE);
            // For rank 3 the button reads the prefix string, a space, 3, a space and the suffix
            // string.
            holder.btnAction.setText(this.context.getResources().getString(R.string.activity_junk_cleaner_option_action_prefix) + " " + item.getRank() + " " + this.context.getResources().getString(R.string.activity_junk_cleaner_option_action_suffix));
            holder.btnAction.setVisibility(View.VISIBLE);
        }

        holder.btnAction.setTypeface(FontLoader.loadTypeface(this.context, "fonts/muli_bold.ttf"));
        holder.tvClean.setTypeface(FontLoader.loadTypeface(this.context, "fonts/muli_bold.ttf"));
        // Each bind replaces the previous listener, so a reused holder never acts for the item it
        // showed before.
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is read at click time, not at bind time, so type-4 items, which bind
                // marks selected, always open their category.
                if (item.isSelected()) {
                    ((JunkCleanerActivity) context).openCategory(item.getUid());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The uid serves both as the view-type key and as the category id passed to openCategory.
        return items.get(position).getUid();
    }

    /**
     * The view holder for junk cleaners
     */
    public class MyViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView icon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_description)
        TextView tvDesc;
        @BindView(R.id.tv_clean)
        TextView tvClean;
        @BindView(R.id.btn_action)
        TextView btnAction;
        @BindView(R.id.progress_bar_junk_cleaner_option)
        ProgressBar progressBar;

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
        bindViewHolder((JunkCleanerAdapter.MyViewHolder) holder, position);
    }
}
