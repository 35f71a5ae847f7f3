package no.evralia.cardboard.login.account

import android.content.Context

/**
 * The user's token, kept on the device by the login flow.
 */
class AccountPersistor(context: Context) {

    companion object {
        const val PREFS_NAME = "account"
        const val KEY_TOKEN = "token"
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun hasToken() = !getToken().isNullOrEmpty()

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun clearToken() {
        prefs.edit().remove(KEY_TOKEN).apply()
    }
}
