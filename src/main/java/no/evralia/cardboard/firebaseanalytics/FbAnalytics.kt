/*
 * Logs fixed-name permit page click events to Firebase Analytics, each without parameters.
 */
package no.evralia.cardboard.firebaseanalytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events.
 */
object FbAnalytics {

    fun logPermitPageElementNextClicked(context: Context) = log(context, "permit_page_element_next_clicked")

    fun logPermitPageElementPurchaseClicked(context: Context) = log(context, "permit_page_element_purchase_clicked")

    fun logPermitPageElementChecked(context: Context) = log(context, "permit_page_element_checked")

    private fun log(context: Context, event: String) {
        // getInstance is called on each log and returns the app's shared analytics instance for
        // the given context.
        FirebaseAnalytics.getInstance(context).logEvent(event, null)
    }
}
