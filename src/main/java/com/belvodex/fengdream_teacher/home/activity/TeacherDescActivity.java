/*
 * Shows a teacher's profile: four text sections (school, teaching features, experience,
 * profession) and two horizontal image strips for honors and banners. All of it comes from one
 * token-authenticated POST parsed into TeacherDescBean. Each text section's edit button opens
 * EditTeacherDescActivity with a "from" code and the current text. The honors footer opens
 * EditHonorActivity, and the banners footer lets the user pick a picture. A picked picture goes
 * through chained requests: the file is uploaded, the returned path is registered as a banner,
 * then both lists are cleared and the profile is reloaded. An EventBus "teacher_desc" message also
 * clears and reloads.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.home.adapter.TeacherBannerAdapter;
import com.belvodex.fengdream_teacher.home.adapter.TeacherHonorAdapter;
import com.belvodex.fengdream_teacher.home.bean.TeacherDescBean;
import com.jph.takephoto.model.TResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherDescActivity extends BaseActivity
{
    @BindView(R.id.tv_main_title)
    TextView              tvMainTitle;
    @BindView(R.id.tv_finish_school)
    TextView              tvFinishSchool;
    @BindView(R.id.stv_edit_school)
    SuperTextView         stvEditSchool;
    @BindView(R.id.rv_honor)
    RecyclerView          rvHonor;
    @BindView(R.id.rv_banner)
    RecyclerView          rvBanner;
    @BindView(R.id.tv_teach_charac)
    TextView              tvTeachCharac;
    @BindView(R.id.stv_edit_charac)
    SuperTextView         stvEditCharac;
    @BindView(R.id.tv_teach_experience)
    TextView              tvTeachExperience;
    @BindView(R.id.stv_edit_experience)
    SuperTextView         stvEditExperience;
    @BindView(R.id.tv_major)
    TextView              tvMajor;
    @BindView(R.id.stv_edit_major)
    SuperTextView         stvEditMajor;
    /**
     * Each strip ends in a footer view inflated from item_upload_tv; these fields keep the footers
     * and the upload labels whose taps start adding an honor or a banner.
     */
    private View          bannerFooter;
    private View          honorFooter;
    private TextView      tvUpload;
    private TextView      tvUploadBanner;
    /**
     * Both lists are the instances handed to their adapters, so they are only changed in place;
     * setData appends to them, which is why every reload clears them first.
     */
    private List<TeacherDescBean.HonorBean>  honorList;
    private List<TeacherDescBean.BannerBean> bannerList;
    private TeacherHonorAdapter  honorAdapter;
    private TeacherBannerAdapter bannerAdapter;

    @Override
    public int setContentViewId() {
        return R.layout.activity_teacher_desc;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void registerPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void iniData() {
        // httpGetInfo's onSuccess, onFail and onError dismiss this dialog; onNoData leaves it
        // alone.
        showprogressDialog("");
        httpGetInfo();
    }

    @Override
    public void initView() {
        tvMainTitle.setText("师资简介");
        honorList = new ArrayList<>();
        bannerList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHonor.setLayoutManager(manager);
        honorAdapter = new TeacherHonorAdapter(R.layout.item_honor, honorList);
        rvHonor.setAdapter(honorAdapter);

        LinearLayoutManager bannerManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvBanner.setLayoutManager(bannerManager);
        // The banner strip reuses the item_honor row layout for its items.
        bannerAdapter = new TeacherBannerAdapter(R.layout.item_honor, bannerList);
        rvBanner.setAdapter(bannerAdapter);
        honorFooter = LayoutInflater.from(this).inflate(R.layout.item_upload_tv, rvHonor, false);
        tvUpload = honorFooter.findViewById(R.id.tv_upload);
        // Both lists are still empty here, so the footer index passed is 0; HORIZONTAL lays the
        // footer out alongside the items of the horizontal strip.
        honorAdapter.addFooterView(honorFooter, honorList.size(), LinearLayout.HORIZONTAL);

        bannerFooter = LayoutInflater.from(this).inflate(R.layout.item_upload_tv, rvBanner, false);
        tvUploadBanner = bannerFooter.findViewById(R.id.tv_upload);
        bannerAdapter.addFooterView(bannerFooter, bannerList.size(), LinearLayout.HORIZONTAL);

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ActivityUtils.startActivity(TeacherDescActivity.this, EditHonorActivity.class);
            }
        });

        tvUploadBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The chosen picture comes back through takeSuccess or takeFail, using the
                // TakePhoto instance from getTakePhoto.
                ImageUtils.showChoosePicture(TeacherDescActivity.this, getTakePhoto(), 1);
            }
        });
    }

    @Override
    public void takeSuccess(TResult result)
    {
        // The compressed image path is what gets uploaded. The dialog shown next stays up through
        // the upload and is dismissed by httpAddBanner's callbacks or by an upload failure.
        super.takeSuccess(result);
        String compressPath = result.getImage().getCompressPath();
        showprogressDialog("");
        httpUpload(compressPath);
    }

    @Override
    public void takeFail(TResult result, String msg)
    {
        // Only delegates; no dialog was shown for the pick itself, so there is nothing to dismiss.
        super.takeFail(result, msg);
    }

    /**
     * Reads all four section texts and sends only the one matching the tapped button. Its text
     * goes under "desc" and its code under "from": school 1, features 2, experience 3, profession
     * 4. For example, tapping the profession button while tvMajor shows "Maths" sends from=4 and
     * desc="Maths".
     */
    @OnClick({R.id.stv_edit_school, R.id.stv_edit_charac, R.id.stv_edit_experience, R.id.stv_edit_major})
    public void onViewClicked(View view)
    {
        String finishSchool = tvFinishSchool.getText().toString();
        String teachCharac = tvTeachCharac.getText().toString();
        String teachExperience = tvTeachExperience.getText().toString();
        String major = tvMajor.getText().toString();
        Bundle bundle = new Bundle();
        // An id outside the four cases does nothing; the bundle is then simply discarded.
        switch (view.getId())
        {
            case R.id.stv_edit_charac:
                bundle.putInt("from", 2);
                bundle.putString("desc", teachCharac);
                ActivityUtils.startActivityWithBundle(this, EditTeacherDescActivity.class, bundle);
                break;
            case R.id.stv_edit_experience:
                bundle.putInt("from", 3);
                bundle.putString("desc", teachExperience);
                ActivityUtils.startActivityWithBundle(this, EditTeacherDescActivity.class, bundle);
                break;
            case R.id.stv_edit_major:
                bundle.putInt("from", 4);
                bundle.putString("desc", major);
                ActivityUtils.startActivityWithBundle(this, EditTeacherDescActivity.class, bundle);
                break;
            case R.id.stv_edit_school:
                bundle.putInt("from", 1);
                bundle.putString("desc", finishSchool);
                ActivityUtils.startActivityWithBundle(this, EditTeacherDescActivity.class, bundle);
                break;
        }
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle)
    {
        // The lists are cleared before the reload because setData appends; without this, each
        // reload would repeat every honor and banner.
        if (bundle.getKey().equals("teacher_desc"))
        {
            honorList.clear();
            bannerList.clear();
            httpGetInfo();
        }
    }

    /**
     * Posts the stored token. onSuccess parses the reply into a TeacherDescBean and passes it to
     * setData. The failure callbacks only dismiss the dialog, and onNoData does nothing.
     */
    private void httpGetInfo()
    {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback()
        {
            @Override
            public void onFail(IOException e)
            {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException
            {
                dismissProgressdialog();
                TeacherDescBean teacherDescBean = JSON.parseObject(data, TeacherDescBean.class);
                // A null parse result leaves all sections and strips as they were.
                if (teacherDescBean != null)
                {
                    setData(teacherDescBean);
                }
            }

            @Override
            public void onError() throws IOException
            {
                dismissProgressdialog();
            }

            @Override
            public void onNoData()
            {

            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.server.example/Teacher/mine/introduction", body, callBack);
    }

    /**
     * The tvFinishSchool check covers all bound views, since unbind nulls them together; a reply
     * landing after teardown is skipped. Honors and banners are appended, so callers must clear
     * the lists first. For example, empty lists and a reply with 2 honors and 3 banners give
     * strips of 2 and 3 items, each followed by its footer.
     */
    private void setData(TeacherDescBean teacherDescBean)
    {
        if (tvFinishSchool != null)
        {
            tvFinishSchool.setText(teacherDescBean.getSchool());
            tvTeachCharac.setText(teacherDescBean.getFeatures());
            tvTeachExperience.setText(teacherDescBean.getExperience());
            tvMajor.setText(teacherDescBean.getProfession());
            List<TeacherDescBean.HonorBean> honors = teacherDescBean.getHonor();
            honorList.addAll(honors);
            honorAdapter.notifyDataSetChanged();
            List<TeacherDescBean.BannerBean> banners = teacherDescBean.getBanner();
            bannerList.addAll(banners);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads the image file at path. On success it reads the "img" member of the JSON reply and
     * hands it to httpAddBanner without dismissing the dialog, so one dialog spans both requests.
     */
    private void httpUpload(String path)
    {
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback()
        {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException
            {
                JSONObject jsonObject = JSON.parseObject(data);
                // The "img" member must be a JSON string; any other type makes this cast throw
                // ClassCastException.
                String imgPath = (String) jsonObject.get("img");
                httpAddBanner(imgPath);
            }

            @Override
            public void onError() throws IOException
            {
                dismissProgressdialog();
            }

            @Override
            public void onNoData()
            {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().updateImage("https://www.server.example/client/common/uploadImg", path, callBack);
    }

    /**
     * Registers the uploaded image path as a banner by posting it with the token under "url". On
     * success it dismisses the dialog and reloads the whole profile; the reload shows no dialog of
     * its own.
     */
    private void httpAddBanner(String url)
    {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("url", url)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback()
        {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException
            {
                dismissProgressdialog();
                // Both lists are emptied before httpGetInfo because setData appends, so the reload
                // replaces the strips with the server's current honors and banners.
                bannerList.clear();
                honorList.clear();
                httpGetInfo();
            }

            @Override
            public void onError() throws IOException
            {
                dismissProgressdialog();
            }

            @Override
            public void onNoData()
            {

            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.server.example/Teacher/Mine/Teacher_banner", body, callBack);
    }
}
