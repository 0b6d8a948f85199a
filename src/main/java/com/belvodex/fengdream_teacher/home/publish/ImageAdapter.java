package com.belvodex.fengdream_teacher.home.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.basenew.BaseAdapter;
import com.belvodex.fengdream_teacher.common.basenew.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;

import java.util.List;

/**
 * The media grid of the compose screen (SendDissActivity). Item 0 is always "" and shows the
 * "+" tile that adds a picture or video; the others are server-relative paths of what has been
 * uploaded, shown as thumbnails. A tap reports its position to the OnItemClickListener (through BaseAdapter.onClick).
 */
public class ImageAdapter extends BaseAdapter<String> {
    public static final String HOST = "https://www.server.example/";

    public ImageAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        String path = mList.get(position);
        if (position == 0) {
            imageHolder.tv_add_image.setVisibility(View.VISIBLE);
            imageHolder.iv_image.setVisibility(View.GONE);
        } else {
            imageHolder.tv_add_image.setVisibility(View.GONE);
            imageHolder.iv_image.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(HOST.concat(path == null ? "" : path), imageHolder.iv_image);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_image_add, parent, false);
        view.setOnClickListener(this);
        return new ImageHolder(view);
    }

    public class ImageHolder extends BaseRecyclerViewHolder {
        private ImageView iv_image;
        private TextView tv_add_image;

        public ImageHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_add_image = itemView.findViewById(R.id.tv_add_image);
        }
    }
}
