/*
 * Single-method sink that receives log messages as strings.
 */
package com.dingtalk.devkit.utils;

public interface Logger {
    void log(String message);
}
