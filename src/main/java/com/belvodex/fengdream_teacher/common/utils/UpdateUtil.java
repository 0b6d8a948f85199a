/*
 * Asks the server whether a newer app version exists and, if so, shows an update dialog whose
 * button opens a download page. getVersonInfo posts to the version endpoint, parses the reply into
 * UpdateBean, and compares its versiont with the installed versionCode. The dialog is built inside
 * the network callback, so the activity passed in must still be alive when the reply is handled.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.belvodex.fengdream_teacher.common.customview.UpdateDialog;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;

public class UpdateUtil {

    /**
     * Activity that hosts the update dialog and launches the view intent.
     */
    AppCompatActivity appCompatActivity;
    public UpdateUtil(AppCompatActivity appCompatActivity){
        this.appCompatActivity=appCompatActivity;
    }
    public void getVersonInfo(){
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-server.example/client/common/getVersion")
                .setParams("none","")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
            }

            @Override
            public void onSuccess(String data) {

                // data must be a JSON object. A parse failure here happens before the try block,
                // so the catch below does not cover it, and a missing versiont simply skips the
                // check.
                UpdateBean updateBean=JSON.parseObject(data,UpdateBean.class);
                String message=updateBean.getTversion_note();
                String jsonVersion=updateBean.getVersiont();
                //获取当前版本号
                PackageManager manager;
                PackageInfo packageInfo;
                try {
                    manager = MyApplication.getContext().getPackageManager();
                    packageInfo = manager.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                    // versionCode is an int and versiont is parsed as a double. With installed 5,
                    // "6" gives 5 < 6.0, so the dialog shows, while "5" gives 5 < 5.0, which is
                    // false, so nothing shows.
                    int nowVersion = packageInfo.versionCode;
                    // A missing versiont offers nothing; a non-numeric one is caught below.
                    if(jsonVersion!=null&&nowVersion<Double.parseDouble(jsonVersion)){
                        new UpdateDialog(appCompatActivity, message, new UpdateDialog.OnDialogClickListener() {
                            @Override
                            public void OnUpdateClicke() {
                                // ACTION_VIEW on a fixed link, handled by whichever installed app
                                // claims it.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse("https://zhushou.360.cn/detail/index/soft_id/3953463?recrefer=SE_D_%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8");
                                intent.setData(content_url);
                                appCompatActivity.startActivity(intent);
                            }
                        });

                    }
                } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                    // The app's own package lookup failed or versiont is not a number: no dialog
                    // appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerError() {
            }

            @Override
            public void onNoData() {
            }
        });

    }
}
