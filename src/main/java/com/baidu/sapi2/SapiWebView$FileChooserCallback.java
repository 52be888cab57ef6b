/*
 * Host callback that receives a ValueCallback for a single Uri, or for an array of Uris in the
 * second method.
 */
package com.baidu.sapi2;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface SapiWebView$FileChooserCallback {

    void onFileChooser(ValueCallback<Uri> mUploadMessage);

    void onFileChooserForOSVersion5(ValueCallback<Uri[]> mUploadMessage);
}
