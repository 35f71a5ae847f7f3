/*
 * Starts JoinWaitlistActivity for a product path and submits an email through join. join types the
 * email, presses the first rounded action button, then waits until the activity finishes or the
 * progress view is no longer shown. The rule's server keeps the emails it received per path, read
 * with waitlist(path). The tests cover success with RESULT_OK, a blank email rejected before
 * sending, a failing path that shows an error dialog, and inflating the waitlist view bindings.
 */
package no.evralia.cardboard.waitlist.view

import android.app.Activity
import android.view.View
import no.evralia.cardboard.JumbotronServerRule
import no.evralia.cardboard.databinding.WaitlistJoinActivityBinding
import no.evralia.cardboard.databinding.WaitlistReservationCardViewBinding
import no.evralia.cardboard.databinding.WaitlistReservationsActivityBinding
import no.evralia.cardboard.input.field.InputFieldLayout
import no.evralia.cardboard.view.action_button.ActionContentContainer
import no.evralia.cardboard.waitUntil
import no.evralia.parko.smartparkeringsverige.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class JoinWaitlistActivityTest {
    private val path = "permit/product/central-night"
    @get:Rule
    val jumbotron = JumbotronServerRule()

    /**
     * The parameter shadows the property, so the default is written as this.path.
     */
    private fun open(path: String = this.path): JoinWaitlistActivity = Robolectric.buildActivity(JoinWaitlistActivity::class.java,
            JoinWaitlistActivity.createLaunchIntent(RuntimeEnvironment.getApplication(), path)).setup().get()

    private fun join(activity: Activity, email: String): InputFieldLayout {
        val input = activity.findViewById<InputFieldLayout>(R.id.joinWaitlistEmailInput)
        input.editText!!.setText(email)
        activity.findViewById<ActionContentContainer>(R.id.actionContentContainer).firstRoundedActionButton!!.performClick()
        // Either end stops the wait: success finishes the activity, while a rejected email or a
        // failure leaves it open with the progress hidden.
        waitUntil { activity.isFinishing || !activity.findViewById<View>(R.id.joinWaitlistProgress).isShown }
        return input
    }

    @Test
    fun joinSendsTheEmailAndFinishesWithOk() {
        val activity = open()
        join(activity, "anna@example.com")
        assertEquals(listOf("anna@example.com"), jumbotron.server.waitlist(path))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun emptyEmailIsNotSent() {
        val activity = open()
        // An email of only spaces counts as empty: the input shows an error and the server
        // receives nothing.
        val input = join(activity, "  ")
        assertNotNull(input.error)
        assertTrue(jumbotron.server.waitlist(path).isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun failureShowsAnErrorAndStays() {
        // A path the server does not know makes the join fail.
        val activity = open("permit/product/nowhere")
        join(activity, "anna@example.com")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun bindingsInflateTheirLayouts() {
        val inflater = open().layoutInflater
        assertNotNull(WaitlistJoinActivityBinding.inflate(inflater).root)
        assertNotNull(WaitlistReservationsActivityBinding.inflate(inflater).root)
        // The card binding is inflated with a null parent and no attach, since there is no parent
        // here.
        assertNotNull(WaitlistReservationCardViewBinding.inflate(inflater, null, false).reservationPositiveButton)
    }
}
