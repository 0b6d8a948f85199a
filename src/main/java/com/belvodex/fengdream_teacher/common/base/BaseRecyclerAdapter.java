/*
 * Single-layout RecyclerView adapter: every row inflates the same layoutId into a
 * BaseRecyclerViewHolder, and binding is delegated to the subclass's convert with the row
 * position. The list is held by reference, so callers change it and then call a notify method.
 */
package com.belvodex.fengdream_teacher.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类在 convert 里填充每一项
 * mDatas 就是传进来的列表，调用者改动列表后 notify 即可
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Used for every row; this adapter ignores viewType.
     */
    private int layoutId;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the item root's layout params apply; RecyclerView attaches
        // the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The holder is recycled, so convert must set every view it uses, or old values stay from
        // a previous row.
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of the list throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(BaseRecyclerViewHolder holder, int position);

    public void showProgressDialog(String msg) {
        DialogMaker.showProgressDialog(mContext, msg);
    }

    public void dismissProgressDialog() {
        DialogMaker.dismissProgressDialog();
    }
}
