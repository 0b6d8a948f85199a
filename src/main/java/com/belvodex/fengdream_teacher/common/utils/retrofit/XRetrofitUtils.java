/*
 * Builder collects a url and form params, and build copies them and adds the stored token unless
 * one was set. AsynPost and update hand a Retrofit call to enqueue, which reads the reply text and
 * passes it to OkhttpUtils.deliver. adapt maps that class's four callbacks onto OnResultListener.
 * The HttpMethod proxy is built lazily once, shared by all instances, and reuses OkhttpUtils's
 * client.
 */
package com.belvodex.fengdream_teacher.common.utils.retrofit;

import com.belvodex.fengdream_teacher.common.constants.ConstantUrl;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit 网络请求工具（基于 HttpMethod）：表单 POST 和文件上传。
 * 每个请求都带上 token（调用方没有设置时取 PrefersUtils 中的 token）。
 * 返回格式与 OkhttpUtils 相同，回调都在主线程：onSuccess / onNoData / onServerError（提示服务端 msg）/ onNetWorkError。
 */
public class XRetrofitUtils {

    /**
     * Static so the proxy built in api() is shared by every instance; only api() reads or writes
     * it, under the class lock.
     */
    private static HttpMethod httpMethod;
    private final String url;
    private final Map<String, String> params;

    private XRetrofitUtils(Builder builder) {
        url = builder.url;
        // Copied, so calling setParams on the Builder after build doesn't change this request.
        params = new LinkedHashMap<>(builder.params);
        // An explicit token wins; otherwise the stored one, or "", is added. Example:
        // setParams("token", null) removes the key from the Builder, so the stored token is sent.
        if (!params.containsKey("token")) {
            String token = PrefersUtils.getString("token");
            params.put("token", token == null ? "" : token);
        }
    }

    private static synchronized HttpMethod api() {
        if (httpMethod == null) {
            httpMethod = new Retrofit.Builder()
                    .baseUrl(ConstantUrl.URL)
                    .client(OkhttpUtils.getInstance().getClient())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Running callbacks in place keeps them on OkHttp's background thread,
                            // where body.string() can read the network without blocking the UI;
                            // deliver then moves the result to the main thread.
                            command.run();
                        }
                    })
                    .build()
                    .create(HttpMethod.class);
        }
        return httpMethod;
    }

    /**
     * 异步 POST 表单
     */
    public void AsynPost(OnResultListener listener) {
        enqueue(api().postMethod(url, params), listener);
    }

    /**
     * 上传文件（multipart），partName 为文件字段名（"img" 或 "video"）；没有设置 url 时用公共的上传接口。
     * isImage 为调用方的提示（图片传 true），文件类型按文件名判断，判断不出时按它选择。
     */
    public void update(File file, String partName, OnResultListener listener, boolean isImage) {
        // A null file ends in onNetWorkError on the main thread without any request, through the
        // same deliver path.
        if (file == null) {
            OkhttpUtils.getInstance().deliver(null, new FileNotFoundException("no file"), adapt(listener));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // A guessed type always wins; isImage only decides the fallback for names with no known
        // extension: image/jpeg when true, application/octet-stream otherwise.
        if (type == null) {
            type = isImage ? "image/jpeg" : "application/octet-stream";
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every param, token included, becomes a text part ahead of the file part, in insertion
        // order because the map is a LinkedHashMap.
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        body.addFormDataPart(partName, file.getName(), RequestBody.create(MediaType.parse(type), file));
        // Example: with no url, partName "video" goes to COMMON_UPLOAD_VIDEO, and "img" or any
        // other name goes to ADD_IMG.
        String to = url != null ? url : "video".equals(partName) ? ConstantUrl.COMMON_UPLOAD_VIDEO : ConstantUrl.ADD_IMG;
        enqueue(api().uploadFileOrImage(to, body.build()), listener);
    }

    private static void enqueue(Call<ResponseBody> call, OnResultListener listener) {
        final OkhttpUtils.RequestCallback callback = adapt(listener);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies use the error body, so a server message in a 4xx or 5xx body
                // still reaches the code check and its toast.
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                try {
                    // string() reads the whole body here on the background thread, which works
                    // because callbacks run in place.
                    OkhttpUtils.getInstance().deliver(body == null ? "" : body.string(), null, callback);
                } catch (IOException e) {
                    OkhttpUtils.getInstance().deliver(null, e, callback);
                } finally {
                    // Closed in finally so the connection is released whether reading succeeded or
                    // threw.
                    if (body != null) {
                        body.close();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retrofit can report throwables that aren't IOExceptions; wrapping them lets
                // deliver, which takes only IOException, treat every failure as onNetWorkError.
                OkhttpUtils.getInstance().deliver(null, t instanceof IOException ? (IOException) t : new IOException(t), callback);
            }
        });
    }

    /**
     * The mapping is one to one: onError becomes onServerError and onFail becomes onNetWorkError,
     * and the exception is not passed on.
     */
    private static OkhttpUtils.RequestCallback adapt(final OnResultListener listener) {
        return new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError() {
                listener.onServerError();
            }

            @Override
            public void onNoData() {
                listener.onNoData();
            }

            @Override
            public void onFail(IOException e) {
                listener.onNetWorkError();
            }
        };
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 添加参数；值为 null 的参数不发送
         */
        public Builder setParams(String key, String value) {
            // Passing null removes an earlier value for the key: setParams("page","1") followed by
            // setParams("page",null) sends no page field.
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
            return this;
        }

        public XRetrofitUtils build() {
            return new XRetrofitUtils(this);
        }
    }

    /**
     * Called on the main thread, once per request, after deliver has parsed the reply.
     */
    public interface OnResultListener {
        void onNetWorkError();

        void onSuccess(String data);

        void onNoData();

        void onServerError();
    }
}
