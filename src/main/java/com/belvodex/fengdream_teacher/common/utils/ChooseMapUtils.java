package com.belvodex.fengdream_teacher.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvodex.fengdream_teacher.common.application.MyApplication;

import java.net.URISyntaxException;

public class ChooseMapUtils {




    /**
     * Asks the package manager whether the package is installed (another app's /data/data directory can't be seen).
     */
    private static boolean isInstallMap(String packagename) {
        try {
            MyApplication.getContext().getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Tries three map packages in a fixed order and launches only the first one found. end_address
     * goes into each URI encoded as a query value. NEW_TASK is needed because the context may not be an activity.
     */
    public static void chooseMap(Context context,String end_address) {

        if (isInstallMap("com.autonavi.minimap")){
            try {
                Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&" + "sname=我的位置&" + "dname="+Uri.encode(end_address)+"&" + "dev=0&" + "m=0&" + "t=1");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                // Only the stack trace is printed. No map opens and no toast is shown.
                e.printStackTrace();
            }
        }else
        if (isInstallMap("com.baidu.BaiduMap")){
            Intent intent = new Intent();  //隐式意图
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("baidumap://map/direction?destination="+Uri.encode(end_address)));
            context.startActivity(intent);
        }else
        if (isInstallMap("com.tencent.map")){
            Intent intent = new Intent();  //隐式意图
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to="+Uri.encode(end_address)+"&policy=0&referer=示例应用"));
            context.startActivity(intent);
        }else  ToastUtils.showMessage("您手机中尚未安装地图应用");


}
}
