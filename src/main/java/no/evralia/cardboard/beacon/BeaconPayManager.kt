package no.evralia.cardboard.beacon

import android.app.PendingIntent
import androidx.core.app.NotificationCompat

object BeaconPayManager {

    /**
     * No context reaches this call, so the label is not a resource.
     */
    private const val STOP_SCANNING_LABEL = "Stop scanning"

    fun createStopScanningNotificationAction(pendingIntent: PendingIntent): NotificationCompat.Action {
        return NotificationCompat.Action(0, STOP_SCANNING_LABEL, pendingIntent)
    }
}
