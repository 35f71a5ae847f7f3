package no.evralia.cardboard.notify

import android.app.Notification
import android.app.PendingIntent
import no.evralia.cardboard.StartupActivity
import no.evralia.cardboard.main.parking.Parking
import no.evralia.cardboard.push.message.PushEvent
import no.evralia.cardboard.push.message.PushMessage
import no.evralia.cardboard.push.message.PushMessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    private val channelPrefix = "no.evralia.parko.smartparkeringsverigeNotificationChannelCreator."
    private val parking = Parking("AB12345", "3301", GregorianCalendar(2025, 2, 7, 14, 30).time)

    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /** The intent the tap opens: StartupActivity, and its destination extra. */
    private fun destination(intent: PendingIntent): String? {
        val saved = shadowOf(intent).savedIntent
        assertEquals(StartupActivity::class.java.name, saved.component!!.className)
        return saved.getStringExtra("EXTRA_DESTINATION")
    }

    @Test
    fun parkingNotificationsShowTheParkingAndEndTime() {
        Locale.setDefault(Locale.GERMANY)
        val status = NotificationFactory.buildParkingStatusNotification(app, parking)
        assertEquals(channelPrefix + "PARKING_STATUS_CHANNEL_ID_v2", status.channelId)
        assertTrue(status.text(), status.text().matches(Regex("Expires 07\\.03\\.\\d+, 14:30")))
        assertEquals("AB12345 in zone 3301", status.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
        assertNull(destination(status.contentIntent))

        val countdown = NotificationFactory.buildParkingReminderNotification(app, parking, true)
        assertEquals(channelPrefix + "PARKING_REMINDER_CHANNEL_ID_v2", countdown.channelId)
        assertEquals("Parking for AB12345 expires in 10 minutes", countdown.text())
        assertEquals("EXTEND", countdown.actions[0].title)
        assertNull(destination(countdown.actions[0].actionIntent))

        val endTime = NotificationFactory.buildParkingReminderNotification(app, parking, false)
        assertTrue(endTime.text(), endTime.text().matches(Regex("Parking for AB12345 expires at 07\\.03\\.\\d+, 14:30")))
    }

    @Test
    fun paymentFailedPushOpensThePaymentListAndOtherTypesTheStart() {
        val failed = NotificationFactory.buildPushNotification(
            app, PushMessage("Payment failed", "Update your card", PushEvent(PushMessageType.PAYMENT_FAILED))
        )
        assertEquals(channelPrefix + "PUSH_CHANNEL_ID_v2", failed.channelId)
        assertEquals("Payment failed", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Update your card", failed.text())
        assertEquals("PaymentListActivity", destination(failed.contentIntent))

        val other = NotificationFactory.buildPushNotification(
            app, PushMessage(null, "News", PushEvent(PushMessageType.INFORMATION))
        )
        assertEquals("Smart Parking", other.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNull(destination(other.contentIntent))
    }
}
