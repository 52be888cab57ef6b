/*
 * Static helpers shared by the shell. They cover manifest meta-data lookups, string checks, Base64
 * decoding of server answers, and a shared-preferences file named brivador. They also include a
 * form POST that runs on its own thread and reports back to a Handler. httpPost's caller always
 * gets its result as a message: -2 with the body, or -1 on any error.
 */
package com.brivador.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers of the shell: manifest meta-data, preferences, sleeping and the login server's HTTP
 * requests.
 */
public class CommonUtil {
    private static final String PREFS = "brivador";

    /**
     * The application meta-data value as a string (numbers and booleans through String.valueOf),
     * or null when it is absent.
     */
    public static String getMetaString(final Context context, final String key) {
        try {
            // Any lookup failure, such as a missing package, returns null just as an absent key
            // does. For example, an integer 3 stored in meta-data comes back as "3".
            final Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            final Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The meta-data value as it is stored.
     */
    public static String getSecretMetaString(final Context context, final String key) {
        // Returns exactly what getMetaString returns, with nothing decoded.
        return getMetaString(context, key);
    }

    public static boolean isEmpty(final String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The login server answers Base64 of UTF-8 JSON; this returns the decoded bytes.
     */
    public static byte[] decodeResponse(final byte[] response) {
        // Base64.DEFAULT accepts line breaks and throws IllegalArgumentException on input that is
        // not Base64.
        return Base64.decode(response, Base64.DEFAULT);
    }

    public static void sleep(final long millis) {
        SystemClock.sleep(millis);
    }

    public static String readPref(final Context context, final String key, final String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void writePref(final Context context, final String key, final String value) {
        // commit writes synchronously, so it blocks the calling thread until the value is stored.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * POSTs the form params on a new thread. The handler gets -2 with the response bytes in obj,
     * or -1 on any failure.
     */
    public static void httpPost(final String url, final String params, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Connecting and reading each time out after 10 seconds. A timeout lands in
                    // the catch and is sent as -1.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    final OutputStream out = conn.getOutputStream();
                    out.write(params.getBytes("utf-8"));
                    out.close();
                    // Any status but 200, even another 2xx, is treated as failure and reaches the
                    // handler as -1.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    final InputStream in = conn.getInputStream();
                    final ByteArrayOutputStream body = new ByteArrayOutputStream();
                    final byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop. The loop also
                    // stops on 0.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    // The handler gets the whole body at once, on its own looper.
                    handler.sendMessage(handler.obtainMessage(-2, body.toByteArray()));
                } catch (Exception e) {
                    // The URL and the exception go only to the log. The -1 message carries no
                    // detail.
                    AppLog.log("httpPost " + url + " failed: " + e);
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }
}
