package no.evralia.cardboard.login.services.client.store

import android.content.Context
import com.google.gson.Gson
import java.io.Serializable
import no.evralia.cardboard.login.services.client.PrivacyService

/**
 * The logged-in user's privacy service, kept on the device as JSON by the login flow.
 */
class PrivacyServiceStore(context: Context) {

    companion object {
        const val PREFS_NAME = "privacy_service"
        const val KEY_SERVICE = "service"
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null when no service is stored.
     */
    fun get(): Serializable? = prefs.getString(KEY_SERVICE, null)?.let { Gson().fromJson(it, PrivacyService::class.java) }

    fun clear() {
        prefs.edit().remove(KEY_SERVICE).apply()
    }
}
