/*
 * Holds the package name RalviLinQQ checks to tell whether QQ is installed.
 */
package com.ralvilin;

public class QQConstants {
    //qq的包名
    public static final String PACKAGENAME = "com.tencent.mobileqq";

}
