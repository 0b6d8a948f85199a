/*
 * Every request, whether from AsynPost, AsynPostNoParams or updateImage, goes through enqueue onto
 * one shared OkHttpClient. OkHttp's background thread reads the whole body as text and hands it to
 * deliver, which posts to a main-thread Handler before parsing and picking a callback. Local
 * failures (no file, network errors, unreadable bodies) enter deliver the same way with a null
 * reply. deliver is public, so replies from other request code can be fed through the same
 * parsing.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 网络请求工具（单例）：表单 POST、无参 POST、图片上传。
 * 服务端统一返回 {"code":1,"msg":"…","data":…}：code 不为 1 时提示 msg 并回调 onError；
 * data 为空（null 或 ""）回调 onNoData；否则 onSuccess 收到 data 的 JSON 文本；网络异常回调 onFail。
 * 所有回调都在主线程。XRetrofitUtils 共用这里的 OkHttpClient 和返回解析。
 */
public class OkhttpUtils {

    /**
     * volatile is what makes the double-checked locking in getInstance correct, so no thread can
     * see a half-built instance.
     */
    private static volatile OkhttpUtils instance;
    private final OkHttpClient client;
    private final Handler handler;

    private OkhttpUtils() {
        // This client, timeouts included, is also the one handed to Retrofit in XRetrofitUtils, so
        // changing it changes both request paths.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so every Runnable posted in deliver runs on the UI thread
        // whatever thread called deliver.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The unsynchronized null check keeps later calls lock-free; the second check inside the lock
     * stops two threads that both saw null from building two clients.
     */
    public static OkhttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkhttpUtils.class) {
                if (instance == null) {
                    instance = new OkhttpUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 异步 POST 表单
     */
    public void AsynPost(String url, RequestBody body, RequestCallback callback) {
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /**
     * 异步 POST，无参数
     */
    public void AsynPostNoParams(String url, RequestCallback callback) {
        // An empty FormBody still sends a POST with a form content type and no fields.
        AsynPost(url, new FormBody.Builder().build(), callback);
    }

    /**
     * 上传一张图片（multipart，文件字段 img，附带 token），返回 {"img": 相对路径}
     */
    public void updateImage(String url, String filePath, RequestCallback callback) {
        // A null path never reaches OkHttp; it goes straight to deliver and ends in onFail on the
        // main thread.
        if (filePath == null) {
            deliver(null, new FileNotFoundException("no file"), callback);
            return;
        }
        File file = new File(filePath);
        // The MIME type is guessed from the file extension, e.g. "a.png" gives image/png; when no
        // type is known the part is sent as image/jpeg.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // token() supplies "" when nothing is stored, so the token field is always present.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token())
                .addFormDataPart("img", file.getName(), RequestBody.create(MediaType.parse(type == null ? "image/jpeg" : type), file))
                .build();
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /**
     * Both outcomes end in deliver; nothing here touches the UI, since these callbacks run on
     * OkHttp's background thread.
     */
    private void enqueue(Request request, final RequestCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body after string() has read it all, releasing the
                // connection; a null body is delivered as "", which then goes through the same
                // parsing as any other reply.
                try (ResponseBody body = response.body()) {
                    // The HTTP status isn't checked here: a 500 whose body is well-formed JSON is
                    // judged by its code field like any other reply.
                    deliver(body == null ? "" : body.string(), null, callback);
                } catch (IOException e) {
                    deliver(null, e, callback);
                }
            }
        });
    }

    /**
     * 在主线程按统一的返回格式回调（failure 不为空时回调 onFail）
     */
    public void deliver(final String reply, final IOException failure, final RequestCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A transport failure skips all parsing and shows no toast, so onFail
                    // implementations decide what the user sees.
                    if (failure != null) {
                        DebugLog.e("network failure: " + failure);
                        callback.onFail(failure);
                        return;
                    }
                    JSONObject json = null;
                    try {
                        // OrderedField keeps the object's keys in reply order, so data serialized
                        // back to text below keeps the server's field order.
                        json = JSON.parseObject(reply, Feature.OrderedField);
                    } catch (RuntimeException e) {
                        DebugLog.e("not a reply: " + reply);
                    }
                    // Text that isn't JSON, a reply that parses to null and JSON without a code
                    // field all end the same way: one generic toast, then onError.
                    if (json == null || !json.containsKey("code")) {
                        ToastUtils.showMessage("服务器异常，请稍后再试");
                        callback.onError();
                        return;
                    }
                    // Example: {"code":0,"msg":"x"} toasts x and calls onError; with an empty or
                    // absent msg no toast is shown but onError still runs.
                    if (json.getIntValue("code") != 1) {
                        String msg = json.getString("msg");
                        if (msg != null && !msg.isEmpty()) {
                            ToastUtils.showMessage(msg);
                        }
                        callback.onError();
                        return;
                    }
                    Object data = json.get("data");
                    // "" counts as no data, so {"code":1,"data":""} and {"code":1} both reach
                    // onNoData.
                    if (data == null || "".equals(data)) {
                        callback.onNoData();
                    } else {
                        // String data is passed as is and anything else is serialized back to JSON
                        // text: "abc" gives abc, {"id":5} gives {"id":5}, and an empty array gives
                        // [] through onSuccess, not onNoData.
                        callback.onSuccess(data instanceof String ? (String) data : JSON.toJSONString(data));
                    }
                } catch (Exception e) {
                    // Anything thrown by a callback, including the IOException and
                    // InterruptedException that onSuccess may declare, is logged and swallowed
                    // here so it can't crash the main thread.
                    DebugLog.e("request callback threw: " + Log.getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same null-to-empty guard that XRetrofitUtils uses for its token.
     */
    private static String token() {
        String token = PrefersUtils.getString("token");
        return token == null ? "" : token;
    }

    /**
     * Implementations run on the main thread and may update views directly; anything they throw is
     * caught in deliver.
     */
    public interface RequestCallback {
        void onSuccess(String data) throws IOException, InterruptedException;

        void onError() throws IOException;

        void onNoData();

        void onFail(IOException e);
    }
}
