package com.milavan.knight.client.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of a group. A click on the row goes to the adapter, which expands or collapses the group and
 * then calls expand() or collapse() here so the row can show its state.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGroupClick(getAdapterPosition());
        }
    }

    /**
     * Called when the group opens, and on bind while it is open.
     */
    public void expand() {
    }

    /**
     * Called when the group closes, and on bind while it is closed.
     */
    public void collapse() {
    }

    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }
}
