// Stand-in for the NetEase IM SDK (chat service, not reachable from here): the callback of an IM request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
