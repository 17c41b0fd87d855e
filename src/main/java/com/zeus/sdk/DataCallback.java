/*
 * Reports an asynchronous result: onSuccess with the data, or onFailed with a code and message.
 */
package com.zeus.sdk;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
