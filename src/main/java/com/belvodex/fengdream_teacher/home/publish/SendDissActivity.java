/*
 * Lets the user write a post as plain text, text with up to nine images, or one video, picked by
 * the INPUT extra, and sends it to the circle add endpoint. Picking media first asks for storage
 * and camera permissions, then opens a camera or video chooser. The result comes back in
 * onActivityResult, where each image or the video is uploaded first and the server path it returns
 * is appended to list. list always starts with an empty entry at index 0, which initImgs strips
 * when it joins the uploaded paths. Publishing sends the joined paths with the typed text, and on
 * success posts NOTIFY_DIARY over EventBus and closes the screen.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.basenew.BaseActivityx;
import com.belvodex.fengdream_teacher.common.basenew.BaseAdapter;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.CameraPopuUtils;
import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.common.utils.PermissionUtilsx;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.XStringUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布讨论的界面
 * 分为三种：纯文字 文字加图 或者 小视频
 */
public class SendDissActivity extends BaseActivityx {
    private ImageAdapter imageAdapter;
    private PermissionUtilsx permissionUtils;
    private RecyclerView rv_pic_send;
    private EditText et_content_send;
    private CameraPopuUtils cameraPopuUtils;
    /**
     * Index 0 holds an empty entry added in initView, so the grid position 0 is the only one whose
     * click opens the picker. Uploaded server paths are appended after it, so the number of
     * uploads is size() - 1.
     */
    private List<String> list = new ArrayList<>();
    private int uploadType = 0;
    /**
     * Counts finished callbacks of the current multi-image upload batch; updateImages resets it to
     * 0 before each batch.
     */
    private int uploadsDone = 0;
    /**
     * Copied from the TYPE extra and sent unchanged as the option parameter when publishing.
     */
    private int type;
    /**
     * Copied from the INPUT extra. It picks both the grid visibility and the picker: TEXT hides
     * the grid and checks only the typed text, PICTURE opens the image chooser, and any other
     * value, VEDIO included, is handled as video.
     */
    private int input;

    public static final int PICTURE = 2;
    public static final int VEDIO = 3;
    public static final int TEXT = 1;
    public static final int DIARY = 2;
    public static final int CHILD = 1;//孩子
    /**
     * Intent extra keys read back by initIntent; start writes both.
     */
    public static final String TYPE = "TYPE";
    public static final String INPUT = "INPUT";

    /**
     * The only shown way to launch this screen. Both ints go into the extras that initIntent
     * reads.
     */
    public static void start(Context context, int type, int input) {
        Intent it = new Intent(context, SendDissActivity.class);
        it.putExtra(TYPE, type);
        it.putExtra(INPUT, input);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A missing or zero TYPE extra leaves type and input at 0 and keeps the grid's layout
        // visibility. Input 0 then goes down the non-text path in both updiass and the picker
        // click.
        if (intent.getIntExtra(TYPE, 0) != 0) {
            type = intent.getIntExtra(TYPE, 0);
            input = intent.getIntExtra(INPUT, 0);
            if (input == TEXT) {//文字
                rv_pic_send.setVisibility(View.GONE);
            } else if (input == PICTURE) {//图片
                rv_pic_send.setVisibility(View.VISIBLE);
            } else {
                rv_pic_send.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senddiss);
        initCarme();
        initView();
        // Must run after initView, because it sets visibility on rv_pic_send, which initView looks
        // up.
        initIntent();
    }

    private void initCarme() {
        permissionUtils = new PermissionUtilsx(this);
        cameraPopuUtils = new CameraPopuUtils(this);
    }

    private void initView() {
        ImageView iv_top_back = findViewById(R.id.iv_top_back);
        iv_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_title.setText("我要发布");
        SuperTextView tv_main_right = findViewById(R.id.tv_main_right);
        tv_main_right.setText("发布");
        tv_main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updiass();
            }
        });
        tv_main_right.setVisibility(View.VISIBLE);

        et_content_send = findViewById(R.id.et_content_send);


        // Added before the adapter is built, so the grid starts with just this entry.
        list.add("");
        rv_pic_send = findViewById(R.id.rv_pic_send);
        rv_pic_send.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageAdapter(this, list);
        rv_pic_send.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                if (position == 0) {
                    // The listener is registered before the request is made, so the chooser opens
                    // only from the permission-success callback.
                    permissionUtils.registerPermissionListener(new PermissionUtilsx.IPermissionFinish() {
                        @Override
                        public void permissionSuccess() {
                            // Hides the keyboard before the popup, which is anchored on the text
                            // field.
                            CommonUtils.hideSoft(SendDissActivity.this, rv_pic_send);
                            if (input == PICTURE) {
                                if (cameraPopuUtils != null) {
                                    // Because of the empty first entry, size 10 means nine images
                                    // are already uploaded. So nine is the cap: at size 9 the
                                    // chooser still opens.
                                    if (list.size() > 9) {
                                        ToastUtils.showMessage("只能上传9张图片");
                                    } else {
                                        cameraPopuUtils.showCameraChoose(et_content_send);
                                    }
                                }
                            } else {
                                if (cameraPopuUtils != null) {
                                    // Size 2 means one video path is already stored, so a second
                                    // pick is refused.
                                    if (list.size() > 1) {
                                        ToastUtils.showMessage("只能上传一个视频");
                                    } else {
                                        cameraPopuUtils.showVideoChoose(et_content_send);
                                    }
                                }
                            }
                        }
                    });
                    String[] premission = {PermissionUtilsx.WRITE_EXTERNAL, PermissionUtilsx.READ_EXTERNAL, PermissionUtilsx.CAMERA};
                    permissionUtils.askActivityPermission(premission, PermissionUtilsx.REQUEST_CODE);
                }
            }
        });

    }

    /**
     * Checks the input, then posts the form. A text-only post needs non-empty text. Any other post
     * needs at least one uploaded path, and its text may be empty.
     */
    private void updiass() {
        if (input == TEXT) {
            if (XStringUtils.isEmpty(et_content_send.getText().toString())) {
                ToastUtils.showMessage("发布内容不能为空");
                return;
            }
        } else {
            // initImgs returns an empty string while list holds only its empty first entry, so
            // this blocks publishing before any upload has finished.
            if (XStringUtils.isEmpty(initImgs())) {
                ToastUtils.showMessage("发布内容不能为空");
                return;
            }
        }
        showprogressDialog();
        String img_list = initImgs();
        // The same joined path string goes into both img_list and video_url, and c_type carries
        // input. The video cover is always sent as the fixed string none.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/Teacher/Circle/add")
                .setParams("option", "" + type)
                .setParams("c_type", "" + input)
                .setParams("content", et_content_send.getText().toString())
                .setParams("img_list", img_list)
                .setParams("video_url", initImgs())
                .setParams("video_cover", "none")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage("发布失败，请重新尝试");
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("发布成功");
                // Lets other screens listening on EventBus for this tag reload their lists before
                // this screen finishes.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_DIARY"));
                finish();
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage("发布失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Joins every list entry with commas, then trims one character from each end. Example: ["",
     * "a.png", "b.png"] builds ",a.png,b.png," and returns "a.png,b.png". With only the empty
     * entry it returns "".
     */
    private String initImgs() {
        String s = "";
        if (list.size() > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(list.get(i) + ",");
            }
            // drop the leading comma of the empty first entry and the trailing comma
            s = stringBuilder.toString().substring(1, stringBuilder.toString().length() - 1);
        }
        return s;
    }

    /**
     * Returns "" when the text is empty, and "1" for text with nothing uploaded. For text with
     * uploads the last check runs after the one before it, so the method returns "3", not "2".
     */
    @Nullable
    private String getCategory() {
        String category = "";
        if (XStringUtils.isEmpty(et_content_send.getText().toString())) {

        }
        if (!XStringUtils.isEmpty(et_content_send.getText().toString()) && list.size() == 1) {
            category = "1";
        }
        if (!XStringUtils.isEmpty(et_content_send.getText().toString()) && list.size() > 1) {
            category = "2";
        }
        if (!XStringUtils.isEmpty(et_content_send.getText().toString()) && list.size() > 1) {
            category = "3";
        }
        return category;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Request code 188 is the only one handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String cutPath = selectList.get(0).getPath();
                        // The whole selection is routed by its first item. If that item is an
                        // image, every item is uploaded as an image. Otherwise only the first
                        // item's path is uploaded, as a video.
                        if (selectList.get(0).getPictureType().contains("image")) {
                            updateImages(selectList);
                        } else {
                            updateVedio(cutPath);
                        }
                        Logger.i("cutPath:" + cutPath);
                    }
                    break;
            }
        }

    }

    /**
     * Uploads each selected image from its cropped path, one request per image, all under a single
     * progress dialog.
     */
    private void updateImages(final List<LocalMedia> selectList) {
        uploadsDone = 0;
        showprogressDialog();
        for(int i=0;i<selectList.size();i++) {
            String cutPath = selectList.get(i).getCutPath();
            XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                    .setUrl("https://www.server.example/client/common/uploadImg").build();
            retrofitUtils.update(new File(cutPath), "img", new XRetrofitUtils.OnResultListener() {
                @Override
                public void onNetWorkError() {
                    // Every callback, success or failure, increments the counter, so the dialog
                    // closes once all requests have answered. Example: with 3 images, the third
                    // callback makes uploadsDone 3, which equals size(), and the dialog is
                    // dismissed.
                    if(selectList.size()==++uploadsDone){
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if(selectList.size()==++uploadsDone){
                        dismissProgressDialog();
                    }
                    ImageBean imageBean = JSON.parseObject(data, ImageBean.class);
                    // Paths are appended in the order responses arrive, which may differ from the
                    // selection order. Failed uploads add nothing, and their callbacks show no
                    // message.
                    list.add(imageBean.getImg());
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNoData() {
                    if(selectList.size()==++uploadsDone){
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onServerError() {
                    if(selectList.size()==++uploadsDone){
                        dismissProgressDialog();
                    }
                }
            }, true);
        }
    }

    /**
     * Uploads one image. On success it parses the response into ImageBean and appends its path to
     * list. Every outcome closes the progress dialog.
     */
    private void updateImage(String path) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/client/common/uploadImg").build();
        retrofitUtils.update(new File(path), "img", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ImageBean imageBean = JSON.parseObject(data, ImageBean.class);
                list.add(imageBean.getImg());
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage("显示控件初始化失败，请返回重试");
                }
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage("图片上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        }, true);
    }

    /**
     * Uploads the picked video to the video endpoint. On success it appends the returned path to
     * list, so the one-video check in the picker click then refuses another.
     */
    private void updateVedio(String path) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/client/common/uploadVideo").build();
        retrofitUtils.update(new File(path), "video", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The response is parsed into VedioBeanx, and its video field is the stored path.
                VedioBeanx vedioBean = JSON.parseObject(data, VedioBeanx.class);
                list.add(vedioBean.getVideo());
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage("显示控件初始化失败，请返回重试");
                }
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        }, false);
    }


}
