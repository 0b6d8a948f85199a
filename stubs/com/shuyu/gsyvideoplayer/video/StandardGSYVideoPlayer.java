// Stand-in for the GSYVideoPlayer SDK (StandardGSYVideoPlayer, a renderer): a FrameLayout with a back
// button and a title, recording what the app asks (setUp's url, startPlayLogic, release); it decodes and
// shows no video. Test-facing: getUrl() and isPlaying().
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Records what the app asks of a video player without playing anything: unlike the library's
 * player, it decodes and shows no video, and setUp, startPlayLogic and release only set the stored
 * url, the playing flag and the centred state text.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private static final Set<StandardGSYVideoPlayer> PLAYERS =
            java.util.Collections.newSetFromMap(new WeakHashMap<StandardGSYVideoPlayer, Boolean>());

    private ImageView mBackButton;
    private TextView mTitleView;
    private TextView mStateView;
    private String mUrl;
    private boolean mPlaying;
    private boolean mRotateViewAuto;
    private boolean mRotateWithSystem;
    private boolean mShowFullAnimation;
    private boolean mIsTouchWiget = true;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);

        mStateView = new TextView(context);
        mStateView.setTextColor(Color.WHITE);
        mStateView.setGravity(Gravity.CENTER);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setPadding(pad, pad, pad, pad);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTitleView, titleParams);
        showState();
        synchronized (PLAYERS) {
            PLAYERS.add(this);
        }
    }

    private void showState() {
        if (mUrl == null) {
            mStateView.setText("");
        } else {
            mStateView.setText(mPlaying ? "播放中" : "已停止");
        }
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    /**
     * This setter and the three after it only store their flags, which nothing in this class
     * reads, while the library's player acts on them.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Sets the video to play; returns whether it was taken. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mPlaying = false;
        mTitleView.setText(title == null ? "" : title);
        showState();
        return url != null;
    }

    public void startPlayLogic() {
        mPlaying = mUrl != null;
        showState();
    }

    public void release() {
        mPlaying = false;
        showState();
    }

    /** Stops every player. */
    public static void releaseAllVideos() {
        List<StandardGSYVideoPlayer> players;
        synchronized (PLAYERS) {
            players = new ArrayList<>(PLAYERS);
        }
        for (StandardGSYVideoPlayer player : players) {
            player.release();
        }
    }

    /** Test-facing: the url given to setUp, or null. */
    public String getUrl() {
        return mUrl;
    }

    /** Test-facing: whether startPlayLogic ran since the last setUp/release. */
    public boolean isPlaying() {
        return mPlaying;
    }
}
