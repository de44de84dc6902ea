/*
 * Part of the plain stand-in for the resource-download service (see LebianSdk).
 */
package com.excelliance.lbsdk;

public interface IDownloadFullResCallback {
    void onDownloadResult(int code);
}
