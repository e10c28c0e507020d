/*
 * Holds the action codes that web pages send to the native plugin; FunctionPlugin.execute matches
 * each constant exactly, misspelling included, so changing a value stops that page call from being
 * recognized.
 */
package com.solvirio.autostreets.plugin;

public class Action {
    /**
     * 主动设置界面的標題
     */
    public static final String ACTION_SET_NAVGATIONBAR_CONTENT = "setNavgationBarContent";
    /**
     * 打开新的页面
     */
    public static final String ACTION_OPEN_PAGE = "openPage";
    /**
     * h5可以告诉native显示还是不显示“分享”按钮
     */
    public static final String ACTION_SEND_SHARE_INFO = "sendShareInfo";

    /**
     * native分享
     */
    public static final String ACTION_SHARE = "share";

    /**
     * native关闭页面
     */
    public static final String ACTION_CLOSE_PAGE = "closePage";

    /**
     * 监听键盘输入事件
     */
    public static final String ACTION_INPUT_STATUS = "inputStatus";


}
