/*
 * Writes a privacy service JSON and an account token into shared preferences, starts
 * PrivacyActivity and walks through deleting the account. startAndConfirmDeletion checks that the
 * service name and description are shown, opens the confirmation dialog fragment and confirms.
 * After that, either the in-progress fragment shows the answer and Close logs out back to
 * StartupActivity, or an unknown token ends in an error dialog. Views are found by their text
 * through a walk of the whole view tree.
 */
package no.evralia.cardboard.privacy.view

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import no.evralia.cardboard.JumbotronServerRule
import no.evralia.cardboard.StartupActivity
import no.evralia.cardboard.login.account.AccountPersistor
import no.evralia.cardboard.login.services.client.store.PrivacyServiceStore
import no.evralia.cardboard.waitUntil
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {

    @get:Rule
    val jumbotron = JumbotronServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Stored before each test so PrivacyActivity has a service whose name and description it
        // can show.
        store(PrivacyServiceStore.PREFS_NAME, PrivacyServiceStore.KEY_SERVICE,
            """{"id":"smartpark","name":"Smart Park","description":"Parkings."}""")
    }

    private fun store(prefs: String, key: String, value: String) =
        app.getSharedPreferences(prefs, 0).edit().putString(key, value).commit()

    /**
     * Depth-first: the view itself first, then each child's subtree in order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun texts(v: View) = views(v).mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * Returns the first view whose text equals the string and throws when none does; "Delete me"
     * exists both on screen and in the dialog, so the root passed decides which one is found.
     */
    private fun find(v: View, text: String) = views(v).first { (it as? TextView)?.text == text }

    private fun startAndConfirmDeletion(token: String): PrivacyActivity {
        store(AccountPersistor.PREFS_NAME, AccountPersistor.KEY_TOKEN, token)
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(texts(root).containsAll(listOf("Smart Park", "Parkings.")))
        find(root, "Delete me").performClick()
        // Idling lets the dialog fragment be added before it is looked up by tag.
        shadowOf(getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("TAG_CONFIRMATION_DIALOG")!!.requireView()
        find(confirm, "Delete me").performClick()
        // Cancel is disabled once the deletion request has started.
        assertFalse(find(confirm, "Cancel").isEnabled)
        return activity
    }

    @Test
    fun deleteMeShowsTheAnswerAndLogsOutOnClose() {
        val activity = startAndConfirmDeletion("token-anna")
        val done = { activity.supportFragmentManager.findFragmentByTag("TAG_IN_PROGRESS_DIALOG")?.view }
        waitUntil { done() != null }
        assertTrue(texts(done()!!).containsAll(listOf("Your data is deleted", "All data about you has been removed from our systems.")))
        // The rule's server no longer has a user for that token.
        assertFalse(jumbotron.server.hasUser("token-anna"))

        // Close clears the stored token and privacy service, then starts StartupActivity.
        find(done()!!, "Close").performClick()
        assertFalse(AccountPersistor(app).hasToken())
        assertNull(PrivacyServiceStore(app).get())
        assertEquals(StartupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedDeletionShowsTheError() {
        // A token the server does not know makes deletion fail with the not-logged-in message.
        startAndConfirmDeletion("token-unknown")
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals("You are not logged in. Please log in again.", message.toString())
    }
}
