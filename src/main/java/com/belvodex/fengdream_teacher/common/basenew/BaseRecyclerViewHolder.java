/*
 * Abstract RecyclerView holder that only passes the item view to the superclass.
 */
package com.belvodex.fengdream_teacher.common.basenew;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {


    public BaseRecyclerViewHolder(View itemView) {

        super(itemView);
    }
}
