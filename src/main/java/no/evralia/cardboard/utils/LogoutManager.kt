package no.evralia.cardboard.utils

import android.content.Context
import android.content.Intent
import no.evralia.cardboard.StartupActivity
import no.evralia.cardboard.login.account.AccountPersistor
import no.evralia.cardboard.login.services.client.store.PrivacyServiceStore

object LogoutManager {

    /**
     * Erases the user's data on the device and starts the app again in a new task, clearing the
     * old one.
     */
    fun eraseUserDatabaseAndLogOut(context: Context) {
        AccountPersistor(context).clearToken()
        PrivacyServiceStore(context).clear()
        context.startActivity(
            StartupActivity.createLaunchIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
