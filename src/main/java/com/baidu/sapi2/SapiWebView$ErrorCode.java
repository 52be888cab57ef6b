/*
 * Constant holder; interface fields are implicitly public, static and final.
 */
package com.baidu.sapi2;

interface SapiWebView$ErrorCode{
    /**
     * 微信未安装错误返回码
     */
    public static final int WEIXIN_NOT_INTALL              = -404;

}
