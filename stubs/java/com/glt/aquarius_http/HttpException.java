// Replacement for the outside HTTP library (not served): a failed request; the message is fit for the user.
package com.glt.aquarius_http;

import java.io.IOException;

public class HttpException extends IOException {
    private final int statusCode;

    /** statusCode is 0 when no answer came or it could not be read. */
    public HttpException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
