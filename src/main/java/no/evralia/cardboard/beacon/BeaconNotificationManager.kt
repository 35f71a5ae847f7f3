package no.evralia.cardboard.beacon

import android.app.PendingIntent
import android.content.Context
import no.evralia.cardboard.beacon.domain.BeaconEvent
import no.evralia.cardboard.main.product.configuration.ProductConfigurationActivity

object BeaconNotificationManager {

    /**
     * Opens the purchase of the product at the event's path; a request code per intent keeps
     * each event's path, as in NotificationFactory.
     */
    fun createProductPurchaseActivityIntent(context: Context, event: BeaconEvent): PendingIntent {
        val intent = ProductConfigurationActivity.createLaunchIntentWithPath(context, event.path)
        return PendingIntent.getActivity(context, intent.toUri(0).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
