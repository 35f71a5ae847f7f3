package no.evralia.cardboard.beacon

import android.app.PendingIntent
import android.content.Context
import no.evralia.cardboard.beacon.domain.BeaconEvent
import no.evralia.cardboard.main.product.configuration.ProductConfigurationActivity

object BeaconNotificationManager {

    /**
     * Opens the purchase of the product at the event's path.
     */
    fun createProductPurchaseActivityIntent(context: Context, event: BeaconEvent): PendingIntent {
        val intent = ProductConfigurationActivity.createLaunchIntentWithPath(context, event.path)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
