/*
 * Interface the host implements to run a biometric check. Each of the three overloads takes a key,
 * an error code, extra strings and a SapiWebView$BiometricsIdentifyResult to report through.
 */
package com.baidu.sapi2;

public interface SapiWebView$BiometricsIdentifyCallback {
    /**
     * Interface fields are implicitly final; LIVENESS_RECOG and RECORD_VIDEO share the value 1.
     */
    public static int LIVENESS_RECOG = 1;
    public static int VOICE_VERIFICATION = 2;
    public static int RECORD_VIDEO = 1;

    void onBiometricsIdentify(int key, int errorCode, String transparent, final SapiWebView$BiometricsIdentifyResult listener);

    void onBiometricsIdentify(int key, int errorCode, String apiName, String product,
                            final SapiWebView$BiometricsIdentifyResult listener);

    void onBiometricsIdentify(int key, int errorCode, String apiName, String product, String customerId,
                            final SapiWebView$BiometricsIdentifyResult listener);
}
