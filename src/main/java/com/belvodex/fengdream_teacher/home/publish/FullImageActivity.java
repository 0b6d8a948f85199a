/*
 * start packs the list and the index into an Intent, and onCreate reads them back, repairs missing
 * or out-of-range values, and hands them to a ViewPager. The images field is shared by the inner
 * adapter, which builds one ImageView per page, and by showIndex, which keeps the "n/total" label
 * in step through onPageSelected.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows a post's photos full screen, one page per photo; swipe to the next, tap to close.
 * The extra "images" holds absolute URLs, "position" the page to open at (default 0).
 */
public class FullImageActivity extends AppCompatActivity {
    public static final String IMAGES = "images";
    public static final String POSITION = "position";

    private ViewPager vp_full_image;
    private TextView tv_index_full_image;
    private ArrayList<String> images;

    public static void start(Context context, ArrayList<String> images, int position) {
        Intent it = new Intent(context, FullImageActivity.class);
        it.putStringArrayListExtra(IMAGES, images);
        it.putExtra(POSITION, position);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        if (!(context instanceof android.app.Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        vp_full_image = findViewById(R.id.vp_full_image);
        tv_index_full_image = findViewById(R.id.tv_index_full_image);

        images = getIntent().getStringArrayListExtra(IMAGES);
        // A missing extra becomes an empty list, so getCount and showIndex never see null; the
        // pager then has no pages and the label is blank.
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(POSITION, 0);
        // An index outside the list falls back to the first page: position 5 with 3 images opens
        // page 0 and shows "1/3". With an empty list, any position becomes 0.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
        vp_full_image.setAdapter(new ImagePagerAdapter());
        vp_full_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation. onPageSelected does not fire when the pager is already on that
        // page (position 0), so the label is set directly on the next line.
        vp_full_image.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        if (images.isEmpty()) {
            tv_index_full_image.setText("");
        } else {
            // Converts the zero-based page to a one-based label: position 2 of 5 images shows
            // "3/5".
            tv_index_full_image.setText((position + 1) + "/" + images.size());
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // whole check.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a fresh ImageView; destroyItem removes it when the pager drops that
            // page.
            ImageView imageView = new ImageView(FullImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide.with(activity) ties the load to this activity's lifecycle, so pending loads
            // stop when the activity is destroyed.
            Glide.with(FullImageActivity.this).load(images.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
