/*
 * Host callback asked to supply an image for operator 1 or 2, and to return the data through the
 * given listener.
 */
package com.baidu.sapi2;

public interface SapiWebView$PickPhotoCallback {
    /**
     * 拍照
     */
    public int PICK_IMAGE_PHOTO = 1;

    /**
     * 照片库
     */
    public int PICK_IMAGE_ALBUM = 2;

    public void onPickImage(int operator, final SapiWebView$PickPhotoResult listener);
}
