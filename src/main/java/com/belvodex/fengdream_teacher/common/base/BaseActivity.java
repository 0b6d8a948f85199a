/*
 * Base for the app's screens: onCreate drives a fixed sequence of abstract hooks that each
 * subclass fills in, and onDestroy undoes the binding and presenter registration. It also hosts a
 * TakePhoto helper, created lazily, that receives the activity's saved state, activity results and
 * permission results. When the helper's permission check answers WAIT, the pending call is kept in
 * invokeParam, and onRequestPermissionsResult hands it back to the library once the user answers.
 */
package com.belvodex.fengdream_teacher.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.belvodex.fengdream_teacher.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有界面的基类
 * onCreate 的顺序：setContentView -> 绑定控件 -> 返回键 -> registerPresenter -> initView -> iniIntent -> iniData
 */
public abstract class BaseActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = "BaseActivity";
    /**
     * 列表没有数据时显示的布局
     */
    protected View emptyView;
    /**
     * Set in onCreate by ButterKnife; released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created on first use by getTakePhoto, so every caller shares one instance for the activity's
     * lifetime.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when the permission check returns WAIT; read later in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper gets the saved state before super.onCreate and the subclass hooks run.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or ButterKnife finds none of the views it
        // injects.
        setContentView(setContentViewId());
        unbinder = ButterKnife.bind(this);
        // Inflated with a null parent, so the layout params of empty_view's root are not applied
        // until a caller adds it somewhere.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // setBackButton is called twice; a returned id that isn't in this layout is silently
        // ignored.
        if (setBackButton() != 0) {
            View back = findViewById(setBackButton());
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        // Hook order matters to subclasses: presenters are registered before views are set up, and
        // data loads last, after the intent has been read.
        registerPresenter();
        initView();
        iniIntent(getIntent());
        iniData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before unbinding, so a presenter is not notified after the bound views are
        // released.
        unRegisterPresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 布局id
     */
    public abstract int setContentViewId();

    /**
     * 返回键的id，点击关闭界面；0 表示没有
     */
    public abstract int setBackButton();

    /**
     * 注册 EventBus 等
     */
    public abstract void registerPresenter();

    public abstract void unRegisterPresenter();

    public abstract void initView();

    public abstract void iniIntent(Intent it);

    public abstract void iniData();

    public void showprogressDialog(String msg) {
        DialogMaker.showProgressDialog(this, msg);
    }

    public void dismissProgressdialog() {
        DialogMaker.dismissProgressDialog();
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The bound proxy wraps TakePhotoImpl with this activity as its InvokeListener, so the
            // permission check in invoke below runs before each photo call.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The returned type tells the proxy whether to go on now, or wait for the permission
        // result.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the helper receives camera and gallery results whatever the
        // subclass does.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request result is turned into a permission type, and handlePermissionsResult then
        // resumes or drops the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
