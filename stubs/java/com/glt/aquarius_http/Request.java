// Replacement for the outside HTTP library (not served): a request's method, path, query params and JSON body.
package com.glt.aquarius_http;

import java.util.ArrayList;
import java.util.List;

public class Request {
    final String method;
    final String path;
    final List<String[]> params = new ArrayList<>();
    Object body;

    public Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public Request addParam(String name, String value) {
        params.add(new String[]{name, value});
        return this;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
