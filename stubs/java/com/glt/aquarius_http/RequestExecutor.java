// Replacement for the outside HTTP library (not served): sends a Request over HTTP with the config's
// host, headers and timeouts, and maps the JSON answer with Gson.
package com.glt.aquarius_http;

import com.glt.aquarius_http.config.HttpConnectionConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestExecutor {
    private final HttpConnectionConfig config;
    private final Gson gson = new Gson();

    public RequestExecutor(HttpConnectionConfig config) {
        this.config = config;
    }

    /** The answer mapped to type; null for an empty answer. A non-2xx answer or no answer throws. */
    public <T> T execute(Request request, Class<T> type) throws HttpException {
        HttpURLConnection connection = null;
        try {
            StringBuilder url = new StringBuilder(config.getHost()).append('/').append(request.path);
            for (String[] p : request.params) {
                url.append(url.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(config.getConnectTimeout() * 1000);
            connection.setReadTimeout(config.getConnectionResponseTimeout() * 1000);
            for (Object o : config.getDefaultHeaders().entrySet()) {
                Map.Entry header = (Map.Entry) o;
                connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
            connection.setRequestProperty("Content-Type", config.getContentType());
            connection.setRequestProperty("User-Agent", config.getUserAgent());
            if (request.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(request.body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            boolean ok = status / 100 == 2;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!ok) {
                throw new HttpException(status, serverMessage(text, status), null);
            }
            return text.isEmpty() ? null : gson.fromJson(text, type);
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpException(0, "Could not reach the server. Please try again.", e);
        } catch (JsonParseException e) {
            throw new HttpException(0, "The server's answer could not be read.", e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private String serverMessage(String text, int status) {
        try {
            JsonElement message = gson.fromJson(text, JsonElement.class).getAsJsonObject().get("message");
            if (message != null && message.isJsonPrimitive()) return message.getAsString();
        } catch (RuntimeException ignored) {
            // not a JSON object: fall back to the status
        }
        return "The server could not handle the request (HTTP " + status + ").";
    }
}
