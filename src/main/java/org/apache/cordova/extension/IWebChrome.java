/*
 * Callback contract that receives a page's load progress and title updates.
 */
package org.apache.cordova.extension;

/**
 * 网页加载进度与标题的回调
 */

public interface IWebChrome {

    void onProgressChanged(int newProgress);


    /**
     * 页面标题信息
     */
    void onReceivedTitle(String title);
}
