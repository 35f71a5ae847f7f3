/*
 * Builds the Android notifications the app shows: push messages, parking status, reminder and end,
 * payment card expiry, entry into a beacon parking zone, and background beacon scanning. Each
 * public builder starts from the shared base builder, adds its own title, text, tap target and
 * sometimes an expanded text style, then returns the built Notification without posting it. Tap
 * targets are StartupActivity launch intents wrapped by createPendingIntent. Each builder passes a
 * fixed channel id string, which must match a channel registered with the system, or Android 8 and
 * later will not show the notification.
 */
package no.evralia.cardboard.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import no.evralia.cardboard.StartupActivity
import no.evralia.cardboard.beacon.BeaconNotificationManager
import no.evralia.cardboard.beacon.BeaconPayManager
import no.evralia.cardboard.beacon.domain.BeaconEvent
import no.evralia.cardboard.main.parking.Parking
import no.evralia.cardboard.push.message.PushMessage
import no.evralia.cardboard.push.message.PushMessageType
import no.evralia.cardboard.utils.date.DateFormatter
import no.evralia.parko.smartparkeringsverige.R
import java.util.Date

object NotificationFactory {

  /**
   * Shared starting point for every builder: all default alerts, brand colour and icons. Later
   * calls on the returned builder override these, as the parking status builder does with
   * setDefaults. The large icon bitmap is decoded again on each call.
   */
  private fun getDefaultNotification(context: Context, channelId: String): NotificationCompat.Builder {
    return NotificationCompat.Builder(context, channelId)
        .setDefaults(Notification.DEFAULT_ALL)
        .setColor(ContextCompat.getColor(context, R.color.brandColor))
        .setSmallIcon(R.drawable.ic_notify_parking)
        .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
  }

  internal fun buildPushNotification(context: Context, pushMessage: PushMessage): Notification {
    // Falls back to the app name when the subject is null or empty, so a push with subject ""
    // shows the app name as both ticker and title.
    val ticker = if (pushMessage.subject.isNullOrEmpty()) context.getString(R.string.app_name) else pushMessage.subject.toString()
    // The body appears twice: as the one-line collapsed text and as the full text of the expanded
    // BigTextStyle.
    val message = pushMessage.body

    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.PUSH_CHANNEL_ID_v2")
        .setAutoCancel(true)
        .setTicker(ticker)
        .setContentTitle(ticker)
        .setContentText(message)
        .setContentIntent(createStartupFromPushIntent(context, pushMessage.pushEvent.type))
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .build()
  }

  /**
   * Status notification for an active parking. It is ongoing and not auto-cancelled, so a tap does
   * not remove it and it stays until the app cancels it. Being silent lets it be posted again for
   * updates without alerting each time.
   */
  @JvmStatic
  fun buildParkingStatusNotification(context: Context, parking: Parking): Notification {
    val appName = context.getString(R.string.app_name)
    // The vehicle and zone line becomes the summary of the expanded view, while the expiry text is
    // both the collapsed and the expanded body.
    val infoText = context.getString(R.string.notification_parking_vehicle_label, parking.regNumber, parking.displayZoneId)
    val parkingEndTime = DateFormatter.getFormattedDateTime(parking.endDate.time, true)
    val contentText = context.getString(R.string.active_parking_endtime_label_expires, parkingEndTime)

    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.PARKING_STATUS_CHANNEL_ID_v2")
        .setContentTitle(appName)
        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        .setSilent(true)
        .setAutoCancel(false)
        .setOngoing(true)
        .setContentText(contentText)
        .setContentIntent(createStartupIntent(context))
        .setStyle(createRichNotificationStyleForParking(appName, contentText, infoText))
        .build()
  }

  /**
   * Reminder with an extend action. The flag picks between a minutes-left message and an absolute
   * end-time message.
   */
  @JvmStatic
  fun buildParkingReminderNotification(context: Context, parking: Parking, isCountdownNotification: Boolean): Notification {
    val appName = context.getString(R.string.app_name)

    val contentText = if (isCountdownNotification) {
      // The minutes figure is this fixed string, not computed from the parking's end date.
      val minutesLeftToParking = "10"
      String.format(context.getString(R.string.notification_parking_expires_in), parking.regNumber, minutesLeftToParking)
    } else {
      val endDate = parking.endDate.time
      val parkingEndTime = DateFormatter.getFormattedDateTime(endDate, true)
      String.format(context.getString(R.string.notification_parking_expires_at), parking.regNumber, parkingEndTime)
    }

    // No content intent is set, so tapping the body opens nothing. Only the extend action, with
    // icon 0, opens the startup screen.
    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.PARKING_REMINDER_CHANNEL_ID_v2")
        .setAutoCancel(false)
        .setContentTitle(appName)
        .setContentText(contentText)
        .addAction(0, context.getString(R.string.card_extend_cap), createStartupIntent(context))
        .build()
  }

  /**
   * Same layout as the status notification, but it is not ongoing and keeps the base builder's
   * default alerts, so it can be swiped away and does alert.
   */
  @JvmStatic
  fun buildParkingEndedNotification(context: Context, parking: Parking): Notification {
    val appName = context.getString(R.string.app_name)

    val infoText = context.getString(R.string.notification_parking_vehicle_label, parking.regNumber, parking.displayZoneId)
    val parkingEndTime = DateFormatter.getFormattedDateTime(parking.endDate.time, true)
    val contentText = context.getString(R.string.notification_parking_expired, parkingEndTime)

    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.PARKING_ENDED_CHANNEL_ID_v2")
        .setAutoCancel(false)
        .setContentTitle(appName)
        .setContentText(contentText)
        .setContentIntent(createStartupIntent(context))
        .setStyle(createRichNotificationStyleForParking(appName, contentText, infoText))
        .build()
  }

  /**
   * Tapping opens the payment list through StartupActivity. The expanded style has only a title
   * and body, with no summary line.
   */
  @JvmStatic
  fun buildCreditCardReminderNotification(context: Context, sourceName: String, expiryDate: Date): Notification {
    val contentText = createNotifyTextForCreditCardReminder(context, sourceName, expiryDate)
    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.CREDIT_CARD_EXPIRY_CHANNEL_ID_v2")
        .setAutoCancel(false)
        .setContentTitle(sourceName)
        .setContentText(contentText)
        .setContentIntent(createPaymentIntent(context))
        .setStyle(createRichNotificationStyleForCreditCard(sourceName, contentText))
        .build()
  }

  @JvmStatic
  fun buildCreditCardExpiredNotification(context: Context, sourceName: String): Notification {
    // Shares the reminder's channel and tap target; only the text differs, and no date is needed.
    val contentText = String.format(context.getString(R.string.payment_card_expired), sourceName)
    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.CREDIT_CARD_EXPIRY_CHANNEL_ID_v2")
        .setAutoCancel(false)
        .setContentTitle(sourceName)
        .setContentText(contentText)
        .setContentIntent(createPaymentIntent(context))
        .setStyle(createRichNotificationStyleForCreditCard(sourceName, contentText))
        .build()
  }

  /**
   * Title and text come straight from the beacon event. The tap intent is built by
   * BeaconNotificationManager from the same event, and auto-cancel removes the notification once
   * it is tapped.
   */
  @JvmStatic
  fun buildEnteredParkingZoneNotification(context: Context, beaconEvent: BeaconEvent): Notification {
    val title = beaconEvent.subject
    val text = beaconEvent.text
    val beaconIntent = BeaconNotificationManager.createProductPurchaseActivityIntent(context, beaconEvent)
    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.ENTERED_PARKING_ZONE_CHANNEL_ID_v2")
        .setAutoCancel(true)
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(beaconIntent)
        .build()
  }

  /**
   * The caller supplies the tap intent. The extra action leads to the parking assistant settings
   * through an action built by BeaconPayManager. The setDefaults call repeats what the base
   * builder already set.
   */
  @JvmStatic
  fun buildBeaconScanningInForegroundNotification(context: Context, pendingIntent: PendingIntent): Notification {
    return getDefaultNotification(context, "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator.BACKGROUND_SCANNING_CHANNEL_ID_v2")
        .setDefaults(Notification.DEFAULT_ALL)
        .setAutoCancel(true)
        .setContentTitle(context.getString(R.string.notification_channel_scanning_for_beacons))
        .setContentIntent(pendingIntent)
        .addAction(createOpenParkingAssistantSettingsAction(context))
        .build()
  }

  private fun createNotifyTextForCreditCardReminder(context: Context, sourceApp: String, expirationDate: Date): String {
    // Uses the date-only formatter, unlike the parking texts, which format a date and time.
    val dateString = DateFormatter.getFormattedDate(expirationDate.time)
    return String.format(context.getString(R.string.payment_card_expiration), sourceApp, dateString)
  }

  /**
   * The destination name is passed to StartupActivity, which opens the named screen.
   */
  private fun createPaymentIntent(context: Context) = createPendingIntent(context, StartupActivity.createLaunchIntent(context, "PaymentListActivity"))

  private fun createStartupIntent(context: Context) = createPendingIntent(context, StartupActivity.createLaunchIntent(context))

  private fun createOpenParkingAssistantSettingsAction(context: Context): NotificationCompat.Action {
    val parkingAssistantSettingsIntent = createPendingIntent(context, StartupActivity.createLaunchIntent(context, "ParkingAssistantSettingsActivity"))
    return BeaconPayManager.createStopScanningNotificationAction(parkingAssistantSettingsIntent)
  }

  /**
   * A null push type is allowed and falls through to the plain startup intent.
   */
  private fun createStartupFromPushIntent(context: Context, pushMessageType: PushMessageType?):PendingIntent {
    return createPendingIntent(context, getIntendedDestinationForPushType(context, pushMessageType))
  }

  private fun createPendingIntent(context: Context, intent: Intent): PendingIntent {
    // From Android 12 (API S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
    // added there. Older versions get only FLAG_UPDATE_CURRENT.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else
                      PendingIntent.FLAG_UPDATE_CURRENT
    // Launch intents that differ only in extras would resolve to one PendingIntent, whose extras
    // FLAG_UPDATE_CURRENT replaces; a request code per intent keeps each destination its own.
    return PendingIntent.getActivity(context, intent.toUri(0).hashCode(), intent, flags)
  }

  /**
   * PAYMENT_FAILED and PAYMENT_FAILING open the payment list. Any other type, or null, opens the
   * plain startup screen.
   */
  private fun getIntendedDestinationForPushType(context: Context, pushMessageType: PushMessageType?): Intent {
    return when (pushMessageType) {
      PushMessageType.PAYMENT_FAILED,
      PushMessageType.PAYMENT_FAILING -> StartupActivity.createLaunchIntent(context, "PaymentListActivity")
      else                            -> StartupActivity.createLaunchIntent(context)
    }
  }

  /**
   * Card notifications use the source name as title and set no summary.
   */
  private fun createRichNotificationStyleForCreditCard(sourceApp: String, contentText: String): NotificationCompat.BigTextStyle {
    return createRichNotificationStyle(sourceApp, contentText)
  }

  private fun createRichNotificationStyleForParking(title: String, contentText: String, summary: String): NotificationCompat.BigTextStyle {
    return createRichNotificationStyle(title, contentText, summary)
  }

  /**
   * The summary is optional. When it is null the summary text is never set, which is the case for
   * both card builders. Only the parking builders pass a summary.
   */
  private fun createRichNotificationStyle(title: String, contentText: String, summary: String? = null): NotificationCompat.BigTextStyle {
    val bigTextStyle = NotificationCompat.BigTextStyle()
    bigTextStyle.setBigContentTitle(title)
    bigTextStyle.bigText(contentText)
    if (summary != null) {
      bigTextStyle.setSummaryText(summary)
    }
    return bigTextStyle
  }
}
