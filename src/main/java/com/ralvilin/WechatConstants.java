/*
 * Holds the package name RalviLinWeChat checks to tell whether WeChat is installed.
 */
package com.ralvilin;

public class WechatConstants {
    //wx的包名
    public static final String PACKAGENAME = "com.tencent.mm";
}
