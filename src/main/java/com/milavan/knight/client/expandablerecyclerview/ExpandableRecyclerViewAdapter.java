package com.milavan.knight.client.expandablerecyclerview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.milavan.knight.client.core.capabilities.CapabilityCategory;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.core.capabilities.CommandParameter;
import com.milavan.knight.client.expandablerecyclerview.viewholders.ChildViewHolder;
import com.milavan.knight.client.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Lists a category's commands as groups. A command whose first parameter is a LIST has that list's
 * items as children, shown while the group is expanded; a click on such a group expands or
 * collapses it. Every group click then goes to the OnGroupClickListener.
 *
 * @param <GVH> the group rows
 * @param <CVH> the child rows
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPAND_STATE_KEY = "expandable_recyclerview_adapter_expand_state";
    private static final int GROUP_VIEW_TYPE = 1;
    private static final int CHILD_VIEW_TYPE = 2;

    private final List<CapabilityCommand> groups;
    /**
     * One flag per group, true while it is expanded.
     */
    private boolean[] expanded;
    private OnGroupClickListener groupClickListener;

    public ExpandableRecyclerViewAdapter(CapabilityCategory category) {
        this.groups = category.getCommands();
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * @param index the item of the group's list that this child shows
     */
    public abstract void onBindChildViewHolder(CVH holder, CapabilityCommand group, int index);

    public abstract void onBindGroupViewHolder(GVH holder, CapabilityCommand group);

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] groupAndChild = unflatten(position);
        CapabilityCommand group = groups.get(groupAndChild[0]);
        if (groupAndChild[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, group);
            if (expanded[groupAndChild[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, group, groupAndChild[1]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? childCount(groups.get(i)) : 0);
        }
        return count;
    }

    /**
     * Expands or collapses a group with children, then reports the click.
     */
    private void toggleGroup(int flatPosition) {
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int groupIndex = unflatten(flatPosition)[0];
        CapabilityCommand group = groups.get(groupIndex);
        int children = childCount(group);
        if (children > 0) {
            expanded[groupIndex] = !expanded[groupIndex];
            notifyItemChanged(flatPosition);
            if (expanded[groupIndex]) {
                notifyItemRangeInserted(flatPosition + 1, children);
            } else {
                notifyItemRangeRemoved(flatPosition + 1, children);
            }
        }
        if (groupClickListener != null) {
            groupClickListener.onGroupClick(group);
        }
    }

    /**
     * Saves which groups are expanded.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBooleanArray(EXPAND_STATE_KEY, expanded);
    }

    /**
     * Expands the groups that were expanded when the state was saved.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPAND_STATE_KEY)) {
            return;
        }
        boolean[] saved = savedInstanceState.getBooleanArray(EXPAND_STATE_KEY);
        if (saved != null && saved.length == groups.size()) {
            expanded = saved;
            notifyDataSetChanged();
        }
    }

    /**
     * The items of the command's first parameter when it is a LIST, else none.
     */
    private static int childCount(CapabilityCommand command) {
        if (!command.hasParameters()) {
            return 0;
        }
        CommandParameter parameter = command.getParameters().get(0);
        if (parameter.getParameterType() != CommandParameter.Type.LIST) {
            return 0;
        }
        return parameter.getList().getItems().size();
    }

    /**
     * @return the group index and the child index of a flat position; the child index is -1 for
     * the group's own row
     */
    private int[] unflatten(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            int children = expanded[i] ? childCount(groups.get(i)) : 0;
            if (position < children) {
                return new int[]{i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No item at " + flatPosition);
    }

    public interface OnGroupClickListener {
        void onGroupClick(CapabilityCommand command);
    }
}
