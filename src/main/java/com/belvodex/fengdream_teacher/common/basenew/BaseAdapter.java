/*
 * Adapter base whose subclasses create their own holders and fill them in showViewHolder.
 * onBindViewHolder stores the row position in the item view's tag; if a subclass sets this adapter
 * as the click listener of an item view, onClick reads that tag and reports the position to
 * OnItemClickListener.
 */
package com.belvodex.fengdream_teacher.common.basenew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.List;

/**
 * RecyclerView 适配器基类，子类创建自己的 ViewHolder
 * 子类把 this 设为条目的点击监听时，点击按绑定时的位置回调 OnItemClickListener
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mLayoutInflater;
    protected OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mList = data;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecyclerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The tag holds the position from the last bind; if items move without a rebind, a click
        // reports the old position.
        holder.itemView.setTag(position);
        try {
            showViewHolder(holder, position);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException;

    protected abstract BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onClick(View v) {
        // Views whose tag is not an Integer, such as child views without a tag, are ignored.
        if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
            mOnItemClickListener.click((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int position);
    }
}
