/*
 * Binds a list of capability categories to tab rows, each showing the category's label. A tap
 * reports the row's current position through the listener, and the caller uses that position to
 * look up the category in the same list.
 */
package com.milavan.knight.client.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.capabilities.CapabilityCategory;

import java.util.List;

/**
 * The settings drawer's tabs: one row per category, labelled with its name. A tap hands the row's
 * position to the listener, which shows that category's page.
 */
public class DisplaySettingsTabAdapter extends RecyclerView.Adapter<DisplaySettingsTabAdapter.TabViewHolder> {

    private final Context context;
    private final List<CapabilityCategory> categories;
    private final DisplaySettingClickListener listener;

    public DisplaySettingsTabAdapter(Context context, List<CapabilityCategory> categories, DisplaySettingClickListener listener) {
        this.context = context;
        // Kept as given, so positions reported to the listener index this same list.
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_settings_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.tvLabel.setText(categories.get(position).getCategoryLabel());
        // Reads the position at tap time, so the reported index matches the row as it is now, even
        // after it has moved.
        holder.itemView.setOnClickListener(v -> listener.settingClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvLabel;

        TabViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.settings_tab_label);
        }
    }

    public interface DisplaySettingClickListener {
        /**
         * @param position the position of the tapped category
         */
        void settingClicked(int position);
    }
}
