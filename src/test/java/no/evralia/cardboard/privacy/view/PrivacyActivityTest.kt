package no.evralia.cardboard.privacy.view

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import no.evralia.cardboard.StartupActivity
import no.evralia.cardboard.login.account.AccountPersistor
import no.evralia.cardboard.login.services.client.store.PrivacyServiceStore
import no.evralia.jumbotron.server.JumbotronStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {

    private lateinit var server: JumbotronStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = JumbotronStubServer.start()
        System.setProperty("jumbotron.host", server.url)
        app.getSharedPreferences(PrivacyServiceStore.PREFS_NAME, 0).edit().putString(
            PrivacyServiceStore.KEY_SERVICE,
            """{"id":"smartpark","name":"Smart Park","description":"We keep your parkings."}"""
        ).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("jumbotron.host")
    }

    private fun storeToken(token: String) =
        app.getSharedPreferences(AccountPersistor.PREFS_NAME, 0).edit().putString(AccountPersistor.KEY_TOKEN, token).commit()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).mapNotNull { (it as? TextView)?.text?.toString() }

    private fun click(view: View, text: String) = views(view).first { (it as? TextView)?.text == text }.performClick()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
    }

    private fun startAndConfirmDeletion(): PrivacyActivity {
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(texts(root).containsAll(listOf("Smart Park", "We keep your parkings.")))
        click(root, "Delete me")
        shadowOf(getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("TAG_CONFIRMATION_DIALOG")!!
        click(confirm.requireView(), "Delete me")
        // Loading holds the buttons until the answer comes.
        assertFalse(views(confirm.requireView()).first { (it as? TextView)?.text == "Cancel" }.isEnabled)
        return activity
    }

    @Test
    fun deleteMeShowsTheAnswerAndLogsOutOnClose() {
        storeToken("token-anna")
        val activity = startAndConfirmDeletion()
        waitFor { activity.supportFragmentManager.findFragmentByTag("TAG_IN_PROGRESS_DIALOG") != null }
        val done = activity.supportFragmentManager.findFragmentByTag("TAG_IN_PROGRESS_DIALOG")!!.requireView()
        assertTrue(texts(done).containsAll(listOf("Your data is deleted", "All data about you has been removed from our systems.")))
        assertNull(activity.supportFragmentManager.findFragmentByTag("TAG_CONFIRMATION_DIALOG"))
        assertFalse(server.hasUser("token-anna"))

        click(done, "Close")
        assertFalse(AccountPersistor(app).hasToken())
        assertNull(PrivacyServiceStore(app).get())
        assertEquals(StartupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedDeletionShowsTheErrorAndKeepsTheUser() {
        storeToken("token-unknown")
        val activity = startAndConfirmDeletion()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val error = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("You are not logged in. Please log in again.", error.text.toString())
        assertNull(activity.supportFragmentManager.findFragmentByTag("TAG_CONFIRMATION_DIALOG"))
        assertTrue(AccountPersistor(app).hasToken())
    }
}
