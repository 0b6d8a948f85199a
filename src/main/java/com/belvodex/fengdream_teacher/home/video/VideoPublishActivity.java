/*
 * Collects a video post's title, subject, free or paid price, introduction text and video, then
 * sends them to the server. Tapping the upload area opens a gallery pick. Its result uploads the
 * file, and on success the returned video address is stored, a frame from the local file is shown
 * as the cover, and that frame is uploaded to fill imgPath. The subject list is fetched on each
 * tap and fed into a two-level picker that sets cateOne and cateTwo, while the introduction text
 * comes back from a separate screen. publishVideo checks these shared fields in turn before
 * posting, then broadcasts a refresh event and closes the screen.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.dialog.ClassDialog;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.home.bean.SubjectBean;
import com.belvodex.fengdream_teacher.home.vip.VipBuyActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoPublishActivity extends BaseActivity {
    /**
     * Request code for the introduction screen; startActivityForResult and onActivityResult must
     * use the same value so the result is routed to the introduction case.
     */
    private static final int INTRODUCTION_RESULT = 111;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_title_videoPublish)
    EditText etTitleVideoPublish;
    @BindView(R.id.tv_subject_videoPublish)
    TextView tvSubjectVideoPublish;
    @BindView(R.id.rl_subject_videoPublish)
    RelativeLayout rlSubjectVideoPublish;
    @BindView(R.id.iv_freeCheck_videoPublish)
    ImageView ivFreeCheckVideoPublish;
    @BindView(R.id.ll_freeCheck_videoPublish)
    LinearLayout llFreeCheckVideoPublish;
    @BindView(R.id.iv_payCheck_videoPublish)
    ImageView ivPayCheckVideoPublish;
    @BindView(R.id.ll_payCheck_videoPublish)
    LinearLayout llPayCheckVideoPublish;
    @BindView(R.id.et_money_video_publish)
    EditText etMoneyVideoPublish;
    @BindView(R.id.iv_cover_update_videoPublish)
    ImageView ivCoverUpdateVideoPublish;
    @BindView(R.id.rl_update_videoPublish)
    RelativeLayout rlUpdateVideoPublish;
    @BindView(R.id.tv_hint_introduction_videoPublish)
    TextView tvHintIntroductionVideoPublish;
    @BindView(R.id.iv_duiGou_videoPublish)
    ImageView ivDuiGouVideoPublish;
    @BindView(R.id.stv_complete_videoClass_publish)
    SuperTextView stvCompleteVideoClassPublish;
    @BindView(R.id.rl_introduction_videoPublish)
    RelativeLayout rlIntroductionVideoPublish;
    private OptionsPickerView subjectPicker;
    /**
     * First-level subject names; index i here lines up with index i of subjectTwoList, which the
     * picker relies on when it reports a selection.
     */
    private ArrayList<String> subjectOneList;
    /**
     * Second-level names for each first-level entry, kept in the same order and length as
     * subjectOneList.
     */
    private ArrayList<ArrayList<String>> subjectTwoList;
    private List<VideoClassBean.SubjectBean> subject;
    private ArrayList<String> subs;
    /**
     * Starts true, so a post sends a price of 0.00 unless the paid option was chosen and accepted.
     */
    private boolean isFree = true;
    /**
     * Server address of the uploaded cover frame; it stays null until the frame upload succeeds,
     * and publishVideo refuses to post while it is empty.
     */
    private String imgPath;
    /**
     * Server address returned by the video upload, not the local file path the user picked.
     */
    private String videoUrl;
    /**
     * Set together with cateTwo by the picker callback from one index pair.
     */
    private String cateOne;
    private String cateTwo;
    /**
     * Introduction text returned by the introduction screen under the "introduce" extra.
     */
    private String introduce;
    private LayoutInflater inflater;
    @BindView(R.id.ll_root_videoPublish)
    LinearLayout llRootVideoPublish;

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_publish;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        tvMainTitle.setText("我要发布");
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public void iniData() {
        inflater = LayoutInflater.from(this);
        // These lists are created once here, then cleared and refilled by every subject request,
        // so the picker always reads the same instances.
        subjectOneList = new ArrayList<>();
        subjectTwoList = new ArrayList<>();
    }

    @OnClick({R.id.rl_subject_videoPublish, R.id.ll_freeCheck_videoPublish,
            R.id.ll_payCheck_videoPublish, R.id.rl_update_videoPublish,
            R.id.stv_complete_videoClass_publish, R.id.rl_introduction_videoPublish})
    public void onViewClicked(View view) {
        // All six clickable views wired in the binding class arrive here, and the view id picks
        // the action.
        switch (view.getId()) {
            case R.id.rl_subject_videoPublish:
                requestSubData();
                break;
            case R.id.ll_freeCheck_videoPublish:
                etMoneyVideoPublish.setVisibility(View.GONE);
                ivFreeCheckVideoPublish.setImageResource(R.drawable.check_ok);
                ivPayCheckVideoPublish.setImageResource(R.drawable.check_no);
                isFree = true;
                break;
            case R.id.ll_payCheck_videoPublish:
                // Accounts whose stored level is "1" get the VIP dialog instead, and isFree and
                // the price field keep their previous state.
                if (PrefersUtils.getString("level").equals("1")) {
                    popDialog();
                } else {
                    etMoneyVideoPublish.setVisibility(View.VISIBLE);
                    ivFreeCheckVideoPublish.setImageResource(R.drawable.check_no);
                    ivPayCheckVideoPublish.setImageResource(R.drawable.check_ok);
                    isFree = false;
                }
                break;
            case R.id.rl_update_videoPublish:
                selectAndUpdateVideo();
                break;
            case R.id.stv_complete_videoClass_publish:
                publishVideo();
                break;
            case R.id.rl_introduction_videoPublish:
                // The introduction text comes back through onActivityResult under
                // INTRODUCTION_RESULT.
                Intent intent = new Intent(this, VideoClassIntroduceActivity.class);
                startActivityForResult(intent, INTRODUCTION_RESULT);
                break;
        }
    }

    /**
     * Builds the VIP dialog with its tip text. Only the buy action does anything, opening the VIP
     * purchase screen; the upgrade and trial handlers are empty.
     */
    private void popDialog() {
        ClassDialog classDialog = new ClassDialog(this, "1580.00", "1280.00");
        classDialog.setTipContent("抱歉 VIP会员可发布付费视频");
        classDialog.setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
            @Override
            public void OnBuyClicke() {
                ActivityUtils.startActivity(VideoPublishActivity.this, VipBuyActivity.class);
            }

            @Override
            public void OnUpVipClicke() {

            }

            @Override
            public void OnTryVipClicke() {

            }
        });
    }

    /**
     * Checks run in the order title, video, cover, subject, introduction, and the first one that
     * fails shows a message and returns without any request. For a free post the typed price is
     * replaced by "0.00"; for a paid one the field text is sent as entered.
     */
    private void publishVideo() {
        String title = etTitleVideoPublish.getText().toString();
        if (StringUtil.isEmpty(title)) {
            ToastUtils.showMessage("请填写视频标题名");
            return;
        }
        if (StringUtil.isEmpty(videoUrl)) {
            ToastUtils.showMessage("请选择视频");
            return;
        }
        // The cover upload only starts after the video upload succeeds, so this check can fail
        // shortly after picking a video; hence the message asking the user to wait.
        if (StringUtil.isEmpty(imgPath)) {
            ToastUtils.showMessage("视频封面未上传，请稍候或重新选择视频");
            return;
        }
        String money = etMoneyVideoPublish.getText().toString();
        if (isFree) {
            money = "0.00";
        }
        if (StringUtil.isEmpty(cateOne)) {
            ToastUtils.showMessage("请选择科目分类");
            return;
        }
        if (StringUtil.isEmpty(introduce)) {
            ToastUtils.showMessage("请输入视频介绍");
            return;
        }
        updatePublishData(title, videoUrl, money, "", cateOne, cateTwo);
    }

    /**
     * 获取第一帧图片
     *
     * @param videoUrl 视频路径
     */
    private void getFirstPic(String videoUrl) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File file = new File(videoUrl);
        // When the local file no longer exists, nothing is shown or uploaded and only the
        // retriever is released, leaving imgPath unset.
        if (file.exists()) {
            mmr.setDataSource(file.getAbsolutePath());
            // With no time argument the retriever picks a representative frame. The bitmap is
            // shown as the cover at once, then written to a file and uploaded.
            Bitmap bitmap = mmr.getFrameAtTime();
            ivCoverUpdateVideoPublish.setImageBitmap(bitmap);
            File videoFirstPicFile = ImageUtils.convertBitmapToFile(getApplicationContext(),bitmap);
            updateImg(videoFirstPicFile);
        }
        // release declares IOException, so it is caught and only printed.
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uploads the cover under the form field "img" and stores the "img" value of the JSON response
     * in imgPath. The failure callbacks are empty, so on any error imgPath stays as it was.
     */
    private void updateImg(File videoFirstPicFile) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.teacher-app.example/client/common/uploadImg")
                .build();
        xRetrofitUtils.update(videoFirstPicFile, "img", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                JSONObject object = JSON.parseObject(data);
                imgPath = (String) object.get("img");
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onServerError() {

            }
        },false);
    }
    /**
     * Shows a progress dialog that each of the four callbacks dismisses. img_url and content are
     * read from the imgPath and introduce fields. On success it posts a "refresh_list" event on
     * the default EventBus and finishes this activity.
     */
    private void updatePublishData(String title, String videoUrl, String price, String content, String cateOne, String cateTwo) {
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.teacher-app.example/teacher/Mine/publishVideo")
                .setParams("title", title)
                .setParams("img_url", imgPath)
                .setParams("video_url", videoUrl)
                .setParams("price", price)
                .setParams("content", introduce)
                .setParams("sub1", cateOne)
                .setParams("sub2", cateTwo)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                ToastUtils.showMessage("发布成功");
                EventBus.getDefault().post(new EventBusBundle("refresh_list"));
                finish();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });
    }

    /**
     * Opens the gallery for a single video, capped at 60 seconds, with 188 as the request code
     * that onActivityResult matches.
     */
    private void selectAndUpdateVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .rotateEnabled(false)
                .videoMaxSecond(60)
                .videoQuality(0)
                .withAspectRatio(1, 1)
                .forResult(188);
    }

    /**
     * Fetches the subject tree on every tap, and each successful response builds a fresh picker.
     */
    private void requestSubData() {
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.teacher-app.example/Teacher/mine/subject")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                // 重新请求时清空旧数据，避免重复
                subjectOneList.clear();
                subjectTwoList.clear();
                // A null parse result leaves both lists empty, and the picker is still built and
                // shown.
                List<SubjectBean> subjectBeans = JSON.parseArray(data, SubjectBean.class);
                if (subjectBeans != null) {

                    for (int i = 0; i < subjectBeans.size(); i++) {
                        // 二级科目数据容器
                        ArrayList<String> childList = new ArrayList<>();
                        // First-level subjects without children are skipped entirely, which keeps
                        // the two lists index-aligned. Example: for A (children a1, a2), B (none)
                        // and C (child c1), subjectOneList becomes [A, C] and subjectTwoList
                        // becomes [[a1, a2], [c1]], so picker index 1 means C and c1.
                        if (subjectBeans.get(i).getChild() != null && subjectBeans.get(i).getChild().size() > 0) {
                            subjectOneList.add(subjectBeans.get(i).getS_name());
                            List<SubjectBean.ChildBean> childBeans = subjectBeans.get(i).getChild();
                            for (int j = 0; j < childBeans.size(); j++) {
                                childList.add(childBeans.get(j).getS_name());
                            }
                            subjectTwoList.add(childList);
                        }

                    }
                }
                setSubjectPicker();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });
    }

    /**
     * A new picker is built on each load. Selecting the index pair (options1, options2) looks up
     * both names from the aligned lists and shows them joined by a dash; for example, (0, 1) in
     * the example above shows "A-a2".
     */
    private void setSubjectPicker() {
        subjectPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cateOne = subjectOneList.get(options1);
                cateTwo = subjectTwoList.get(options1).get(options2);
                tvSubjectVideoPublish.setText(cateOne.concat("-").concat(cateTwo));
            }
        }).setTitleText("选择科目")
                .setDividerColor(getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .build();
        subjectPicker.setPicker(subjectOneList, subjectTwoList);
        subjectPicker.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier introduction or video values stay in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTRODUCTION_RESULT:
                    introduce = data.getStringExtra("introduce");
                    // Once an introduction has been returned, the hint text is hidden and the
                    // check mark is shown.
                    tvHintIntroductionVideoPublish.setVisibility(View.GONE);
                    ivDuiGouVideoPublish.setVisibility(View.VISIBLE);
                    break;
                case 188:
                    // Only the first selected item is used. Items whose picture type contains
                    // "image" are not uploaded, though their path is still logged.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String cutPath = selectList.get(0).getPath();
                        if (!selectList.get(0).getPictureType().contains("image")) {
                            updateVideo(cutPath);
                        }
                        Logger.i("cutPath:" + cutPath);
                    }
                    break;
            }
        }
    }

    /**
     * cutPath is final because the success callback reuses the local path to extract the cover
     * frame.
     */
    private void updateVideo(final String cutPath) {
        File file = new File(cutPath);
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.teacher-app.example/client/common/uploadVideo")
                .build();
        xRetrofitUtils.update(file, "video", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                JSONObject object = JSON.parseObject(data);
                videoUrl = (String) object.get("video");
                // The cover frame is taken from the local file at cutPath, not from the server
                // address, and only after videoUrl has been stored.
                getFirstPic(cutPath);
                ivCoverUpdateVideoPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        },false);
    }
}
