/*
 * Abstract holder for a face-scan request: its public fields describe the request, and
 * setScanFaceIdentifyResult receives the resulting token. transParamsList starts as an empty list.
 */
package com.baidu.sapi2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 设置人脸识别结果接口
 */
public abstract class SapiWebView$BioScanFaceCallback$BioScanFaceResult {

    public abstract void setScanFaceIdentifyResult(String identifyToken);

    public String subpro;

    public int type;

    public List<NameValuePair> transParamsList = new ArrayList<NameValuePair>();

    public int showGuidePage;

    public String uid;
}
