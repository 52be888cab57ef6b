/*
 * Receives the end of one payment: its four order strings and the result map.
 */
package com.brivador.net;

import java.util.Map;

public interface PayCallback {
    void pay(String contentType, String schedule, String paypoint, String paytype, Map<String, String> result_map);
}
