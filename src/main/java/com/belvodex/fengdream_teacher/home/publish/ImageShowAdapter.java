/*
 * Each item inflates item_image_show and registers this adapter as the click listener on the row's
 * root view. showViewHolder prefixes the stored path with ImageAdapter.HOST and passes the full
 * URL to ImageUtils.loadImage. Unlike ImageAdapter, every position is a picture, with no add tile.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.basenew.BaseAdapter;
import com.belvodex.fengdream_teacher.common.basenew.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;

import java.util.List;

/**
 * The photo grid of one picture post in a circle feed (YouthDiaryAdapter). Items are
 * server-relative image paths; a tap reports its position to the OnItemClickListener.
 */
public class ImageShowAdapter extends BaseAdapter<String> {
    public ImageShowAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ShowHolder showHolder = (ShowHolder) holder;
        String path = mList.get(position);
        // A null path is treated as empty, so it loads the bare host instead of the string "null";
        // e.g. "up/a.jpg" loads HOST followed by "up/a.jpg".
        ImageUtils.loadImage(ImageAdapter.HOST.concat(path == null ? "" : path), showHolder.iv_show_image);
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_image_show, parent, false);
        // The listener is set on the whole row view, not the ImageView, so a tap anywhere in the
        // cell counts.
        view.setOnClickListener(this);
        return new ShowHolder(view);
    }

    public class ShowHolder extends BaseRecyclerViewHolder {
        private ImageView iv_show_image;

        public ShowHolder(View itemView) {
            super(itemView);
            iv_show_image = itemView.findViewById(R.id.iv_show_image);
        }
    }
}
