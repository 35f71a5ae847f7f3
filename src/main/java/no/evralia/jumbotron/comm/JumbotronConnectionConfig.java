/*
 * Supplies the HTTP client's connection settings: host, timeouts, content type, user agent and
 * default headers. Default headers are rebuilt on every call, so changes to the device locale or
 * the stored token show up on the next request.
 */
package no.evralia.jumbotron.comm;

import android.content.Context;

import com.glt.aquarius_http.config.HttpConnectionConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import no.evralia.cardboard.login.account.AccountPersistor;
import no.evralia.cardboard.utils.ParkoLog;

public class JumbotronConnectionConfig implements HttpConnectionConfig {
    private final ParkoLog logger = new ParkoLog();
    /**
     * Shared by all instances and filled by the first getUserAgent call.
     */
    private static String userAgent;
    private final AccountPersistor accountPersistor;

    JumbotronConnectionConfig(Context context) {
        accountPersistor = new AccountPersistor(context);
    }

    @Override
    public String getUserAgent() {
        if (userAgent == null) {
            userAgent = buildUserAgent();
        }
        return userAgent;
    }

    private static String buildUserAgent() {
        return "Android/Cardboard(smartpark-4.11.9)/1.3.39";
    }

    @Override
    public String getLogTag() {
        return "Parko";
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map getDefaultHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("X-PartnerId", "smartpark");
        addLocaleHeader(headers);
        addTokenHeader(headers);
        return headers;
    }

    private void addLocaleHeader(Map headers) {
        headers.put("X-GLTLocale", buildLocale());
    }

    private String buildLocale() {
        final Locale locale = Locale.getDefault();
        // A Norwegian default locale in Norway gives nb_NO_smartpark, while a locale with no
        // country gives nb__smartpark.
        return String.format("%s_%s_%s", locale.getLanguage(), locale.getCountry(), "smartpark");
    }

    private void addTokenHeader(Map headers) {
        // Without a stored token the header is left out rather than sent empty.
        if (accountPersistor.hasToken()) {
            headers.put("X-Token", accountPersistor.getToken());
        }
    }

    @Override
    public String getHost() {
        // When the jumbotron.host system property is set, it replaces the built-in host.
        return System.getProperty("jumbotron.host", "https://jumbotron.example");
    }

    @Override
    public int getConnectTimeout() {
        return 10;
    }

    @Override
    public int getConnectionResponseTimeout() {
        return 30;
    }
}
