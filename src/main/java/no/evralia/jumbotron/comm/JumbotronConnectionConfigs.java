package no.evralia.jumbotron.comm;

import android.content.Context;

import com.glt.aquarius_http.config.HttpConnectionConfig;

/** Builds the Jumbotron connection config for code outside this package (its constructor is package-private). */
public final class JumbotronConnectionConfigs {
    private JumbotronConnectionConfigs() {
    }

    public static HttpConnectionConfig create(Context context) {
        return new JumbotronConnectionConfig(context);
    }
}
