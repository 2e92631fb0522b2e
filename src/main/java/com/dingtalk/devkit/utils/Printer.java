/*
 * Single-method sink that receives text to print.
 */
package com.dingtalk.devkit.utils;

public interface Printer {
    void print(String text);
}
