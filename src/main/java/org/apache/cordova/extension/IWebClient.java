/*
 * Callbacks for page load events: start, finish, and separate server, resource, HTTP and SSL
 * failures.
 */
package org.apache.cordova.extension;

/**
 * 网页加载状态的回调
 */
public interface IWebClient {

    void onPageStarted();

    void onPageFinished();

    /**
     * 页面加载失败(服务器或网络)
     */
    void onReceivedErrorServer();

    /**
     * 页面资源加载失败
     */
    void onReceivedErrorResource();

    void onReceivedHttpError();

    void onReceivedSslError();
}
