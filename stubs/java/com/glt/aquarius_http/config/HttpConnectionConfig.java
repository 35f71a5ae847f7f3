// Replacement for the outside HTTP library (not served): the connection settings RequestExecutor uses.
package com.glt.aquarius_http.config;

import java.util.Map;

public interface HttpConnectionConfig {
    String getUserAgent();

    String getLogTag();

    String getContentType();

    /** Header name to value, sent with every request. */
    Map getDefaultHeaders();

    /** Base URL, without a trailing slash; request paths are appended after a "/". */
    String getHost();

    /** Seconds. */
    int getConnectTimeout();

    /** Seconds. */
    int getConnectionResponseTimeout();
}
