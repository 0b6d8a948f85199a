/*
 * ViewHolder that looks up child views by id and keeps them in a SparseArray, so repeated binds of
 * a recycled row avoid findViewById; setText and setOnClickListener return the holder so calls
 * chain.
 */
package com.belvodex.fengdream_teacher.common.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BaseRecyclerAdapter 的 ViewHolder，按 id 查找并缓存子控件
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; filled lazily by getView.
     */
    private SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id gives null. Because get returns null again next time, the lookup is simply
        // repeated and no error comes from the cache.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView or a subclass of it, or the assignment throws
        // ClassCastException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
