/*
 * Checks JumbotronConnectionConfig's user agent, default headers and host. The headers are read on
 * each access: the locale header follows Locale.getDefault at that moment, and the token header
 * appears and disappears with the token stored by AccountPersistor. The host comes from the
 * jumbotron.host system property, with a built-in default when it is unset.
 */
package no.evralia.jumbotron.comm

import android.content.Context
import no.evralia.cardboard.login.account.AccountPersistor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class JumbotronConnectionConfigTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * One config is reused across locale, token and property changes, which works only because the
     * config reads them on access.
     */
    private val config = JumbotronConnectionConfig(context)

    @Test
    fun userAgentAndHeadersFollowTheCurrentLocale() {
        val saved = Locale.getDefault()
        try {
            assertEquals("Android/Cardboard(smartpark-4.11.9)/1.3.39", config.userAgent)
            Locale.setDefault(Locale("nb", "NO"))
            // The header joins language, country and partner id with underscores; "en" has no
            // country, so two underscores end up adjacent.
            assertEquals("nb_NO_smartpark", config.defaultHeaders["X-GLTLocale"])
            Locale.setDefault(Locale("en"))
            assertEquals("en__smartpark", config.defaultHeaders["X-GLTLocale"])
            assertEquals("smartpark", config.defaultHeaders["X-PartnerId"])
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun tokenHeaderOnlyWhileATokenIsStored() {
        assertFalse(config.defaultHeaders.containsKey("X-Token"))
        context.getSharedPreferences(AccountPersistor.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AccountPersistor.KEY_TOKEN, "token-anna").commit()
        // Writing the token straight into AccountPersistor's preferences is enough for the header
        // to appear on the next read.
        assertEquals("token-anna", config.defaultHeaders["X-Token"])
        AccountPersistor(context).clearToken()
        assertFalse(config.defaultHeaders.containsKey("X-Token"))
    }

    @Test
    fun hostComesFromTheSetting() {
        // The property is saved and restored so other tests keep their host.
        val saved = System.getProperty(HOST)
        try {
            System.clearProperty(HOST)
            // With the property cleared, the config falls back to its built-in default host.
            assertEquals("https://jumbotron.example", config.host)
            System.setProperty(HOST, "http://localhost:8080")
            assertEquals("http://localhost:8080", config.host)
        } finally {
            if (saved == null) System.clearProperty(HOST) else System.setProperty(HOST, saved)
        }
    }

    private companion object {
        const val HOST = "jumbotron.host"
    }
}
