/*
 * Calls NotificationFactory's parking status, parking reminder and push builders with the
 * Robolectric application, then checks the channel, the texts and where a tap leads. Tap targets
 * are read from the intent saved behind each PendingIntent. That intent must point at
 * StartupActivity and may carry a destination extra. The locale is set to Germany before building,
 * so the date and time text have a fixed form.
 */
package no.evralia.cardboard.notify

import android.app.Notification
import android.app.PendingIntent
import no.evralia.cardboard.StartupActivity
import no.evralia.cardboard.main.parking.Parking
import no.evralia.cardboard.push.message.PushEvent
import no.evralia.cardboard.push.message.PushMessage
import no.evralia.cardboard.push.message.PushMessageType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotificationFactoryTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Channel ids are compared by their part after the last dot only, so a prefix before it does
     * not matter: "x.y.PUSH_CHANNEL_ID_v2" gives "PUSH_CHANNEL_ID_v2", and an id without a dot
     * comes back whole.
     */
    private fun Notification.channel() = channelId.substringAfterLast('.')

    /**
     * Reads a text extra, EXTRA_TEXT by default. Kotlin's toString on a null CharSequence yields
     * "null", so a missing text fails the comparison instead of throwing.
     */
    private fun Notification.text(key: String = Notification.EXTRA_TEXT) = extras.getCharSequence(key).toString()

    /**
     * Asserts that the tap opens StartupActivity and returns its EXTRA_DESTINATION, which is null
     * when the tap just opens the app.
     */
    private fun destination(intent: PendingIntent): String? {
        val saved = shadowOf(intent).savedIntent
        assertEquals(StartupActivity::class.java.name, saved.component!!.className)
        return saved.getStringExtra("EXTRA_DESTINATION")
    }

    @Test
    fun parkingNotificationsShowTheParkingAndEndTime() {
        // The German locale fixes the short date and time pattern that the expected strings use.
        Locale.setDefault(Locale.GERMANY)
        // GregorianCalendar months count from zero, so month 2 shows as 03 in the expected text.
        val parking = Parking("AB12345", "3301", GregorianCalendar(2025, 2, 7, 14, 30).time)
        val status = NotificationFactory.buildParkingStatusNotification(app, parking)
        assertEquals("PARKING_STATUS_CHANNEL_ID_v2", status.channel())
        assertEquals("Expires 07.03.25, 14:30", status.text())
        assertEquals("AB12345 in zone 3301", status.text(Notification.EXTRA_SUMMARY_TEXT))
        assertNull(destination(status.contentIntent))

        // The Boolean picks the reminder text: true gives the countdown form, false gives the end
        // time form.
        val countdown = NotificationFactory.buildParkingReminderNotification(app, parking, true)
        assertEquals("PARKING_REMINDER_CHANNEL_ID_v2", countdown.channel())
        assertEquals("Parking for AB12345 expires in 10 minutes", countdown.text())
        assertNull(destination(countdown.actions[0].actionIntent))
        val endTime = NotificationFactory.buildParkingReminderNotification(app, parking, false)
        assertEquals("Parking for AB12345 expires at 07.03.25, 14:30", endTime.text())
    }

    @Test
    fun pushTapOpensPaymentListOnlyOnPaymentFailure() {
        val failed = NotificationFactory.buildPushNotification(
            app, PushMessage("Payment failed", "Update your card", PushEvent(PushMessageType.PAYMENT_FAILED))
        )
        // With a null title, the notification title falls back to the app name.
        val other = NotificationFactory.buildPushNotification(app, PushMessage(null, "News", PushEvent(PushMessageType.INFORMATION)))
        assertEquals("Smart Parking", other.text(Notification.EXTRA_TITLE))
        assertNull(destination(other.contentIntent))
        assertEquals("PUSH_CHANNEL_ID_v2", failed.channel())
        assertEquals("Payment failed", failed.text(Notification.EXTRA_TITLE))
        // Of the two pushes, only the PAYMENT_FAILED one carries a destination: the payment list
        // screen's name.
        assertEquals("PaymentListActivity", destination(failed.contentIntent))
    }
}
