/*
 * Callback with a typed result on success or a text message on failure.
 */
package com.dingtalk.devkit.utils;

public interface ResponseListener<T> {
    void onSuccess(T data);

    void onException(String text);
}
