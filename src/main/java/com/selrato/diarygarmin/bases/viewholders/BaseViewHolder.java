package com.selrato.diarygarmin.bases.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that knows the view type it was created for. Subclasses add their own
 * SetValues overloads.
 */
public class BaseViewHolder<VT extends Enum> extends RecyclerView.ViewHolder {
    protected final VT viewType;

    public BaseViewHolder(View itemView, VT viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public VT getViewType() {
        return viewType;
    }
}
