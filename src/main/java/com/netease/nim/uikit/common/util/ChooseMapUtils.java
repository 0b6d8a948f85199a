/*
 * Opens a route to a named destination in the first map app found, checking three package names in
 * fixed order and showing a toast when none matches. Each check tests whether that app's data
 * directory exists.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.net.URISyntaxException;

/**
 * 类描述  导航百度，高德，腾讯地图
 *
 */
public class ChooseMapUtils {

    //判断是否有相应的地图应用，通过判断安装包名来确定

    private static boolean isInstallMap(String packageName){

        File file = new File("/data/data/"+packageName);
        return file.exists();
    }

    public static void chooseMap(Context context,String endName){
        if (isInstallMap("com.autonavi.minimap")) {
            try {
                // The destination is passed through Uri.encode, so spaces and non-ASCII text
                // survive inside the query. If parsing fails, the exception is only printed and
                // nothing opens.
                Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&sname=我的位置&dname="+Uri.encode(endName)+"&dev=0&m=0&t=1");
                // NEW_TASK lets this start from a Context that is not an Activity; the other two
                // branches add it for the same reason.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent); //启动调用

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (isInstallMap("com.baidu.BaiduMap")) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("baidumap://map/direction?destination="+Uri.encode(endName)));
            context.startActivity(intent); //启动调用

        } else if (isInstallMap("com.tencent.map")) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to="+Uri.encode(endName)+"&policy=0&referer=示例应用"));
            context.startActivity(intent);
        }else {
            // Reached only when none of the three package directories exists.
            Toast.makeText(context, "您手机中尚未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
