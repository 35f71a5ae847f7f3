/*
 * Drives PermitPageActivity in Robolectric against the server of JumbotronServerRule. The shop
 * starts from the intent that StartupActivity launches, and each test reads the visible
 * RecyclerView rows by their permitElementTitle text. The tests cover paging forward and back,
 * Back while a page loads, selecting a row so continue leads to purchase or the waitlist,
 * auto-selection on a one-row page, search filtering, and the error dialog's retry and cancel.
 * Page loads are asynchronous, so checks after a load wait with waitUntil. clickRow also idles the
 * main looper, so click handlers have run before any assert.
 */
package no.evralia.cardboard.permit

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.evralia.cardboard.JumbotronServerRule
import no.evralia.cardboard.StartupActivity
import no.evralia.cardboard.main.parkingfacility.ParkingFacilityMapActivity
import no.evralia.cardboard.main.product.configuration.ProductConfigurationActivity
import no.evralia.cardboard.view.action_button.ActionContentContainer
import no.evralia.cardboard.waitUntil
import no.evralia.cardboard.waitlist.view.JoinWaitlistActivity
import no.evralia.parko.smartparkeringsverige.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermitPageActivityTest {
    @get:Rule
    val jumbotron = JumbotronServerRule()

    @Test
    fun browsesPagesForwardAndBack() {
        val shop = openShop()
        assertEquals("Choose a place", shop.findViewById<Toolbar>(R.id.permitPageToolbar).title)
        // Section titles such as Garages and Street zones appear as rows beside the places;
        // openShop waits for exactly these five rows.
        assertEquals(listOf("Garages", "Central Garage", "Harbour Garage", "Street zones", "Zone North"), rowTitles(shop))
        assertTrue(shop.findViewById<View>(R.id.voucherCodeButton).isShown)
        val actions = shop.findViewById<ActionContentContainer>(R.id.actionContentContainer)
        // The map action is found by its label among the container's children, each cast to
        // TextView; a child that is not a TextView would fail the cast.
        val mapButton = (0 until actions.childCount).map { actions.getChildAt(it) as TextView }.first { it.text == "Map" }
        mapButton.performClick()
        // nextStartedActivity removes the latest started intent from Robolectric's queue, so each
        // check consumes one start.
        assertEquals(ParkingFacilityMapActivity::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)

        clickRow(shop, "Central Garage")
        // Central Garage opens a new page, and the list is replaced asynchronously, so the test
        // waits for that page's first row.
        waitUntil { rowTitles(shop).firstOrNull() == "Monthly permit" }
        assertEquals("Central Garage", shop.findViewById<Toolbar>(R.id.permitPageToolbar).title)
        // On a sub page both the map button and the voucher code button are hidden; mapButton
        // still refers to the same view found earlier.
        assertEquals(listOf(false, false), listOf(mapButton.isShown, shop.findViewById<View>(R.id.voucherCodeButton).isShown))
        // rowTexts gathers every visible text in the row, including the availability line.
        assertTrue(rowTexts(shop, "Monthly permit").containsAll(listOf("Valid for 30 days", "3 left")))

        // The first Back returns to the previous page; only a second Back on the start page
        // finishes the activity.
        shop.onBackPressed()
        waitUntil { rowTitles(shop).firstOrNull() == "Garages" }
        shop.onBackPressed()
        assertTrue(shop.isFinishing)
    }

    @Test
    fun backWhileTheNextPageLoadsStaysInTheShop() {
        val shop = openShop()
        // Every IO thread is kept busy, so the next page's request has not started when back comes.
        val release = CountDownLatch(1)
        val busy = CoroutineScope(Dispatchers.IO)
        // Dispatchers.IO allows up to the larger of 64 and the processor count threads by default,
        // so this many blocked tasks occupy all of them.
        repeat(maxOf(64, Runtime.getRuntime().availableProcessors())) { busy.launch { release.await() } }
        try {
            // The row is clicked directly, without idling the looper as clickRow does, so Back
            // arrives while the page load is still pending.
            rows(shop)[rowTitles(shop).indexOf("Central Garage")].performClick()
            shop.onBackPressed()
        } finally {
            // countDown sits in finally so the IO threads are freed even when an assertion throws;
            // otherwise they would stay blocked for later tests.
            release.countDown()
        }
        // Back during a pending load must not finish the shop, as Back on the start page would.
        assertTrue(!shop.isFinishing)
    }

    @Test
    fun selectingARowShowsContinueWhichOpensPurchaseOrTheWaitlist() {
        val shop = openShop()
        clickRow(shop, "Central Garage")
        waitUntil { rowTitles(shop).isNotEmpty() && rowTitles(shop)[0] == "Monthly permit" }
        // The lambda reads the container on each call, so it reflects the state after each
        // selection; null means no continue button is shown.
        val continueButton = { shop.findViewById<ActionContentContainer>(R.id.actionContentContainer).firstRoundedActionButton }
        assertEquals(null, continueButton())

        // Monthly permit leads to ProductConfigurationActivity with the product's path; Night
        // permit, below, leads to the waitlist join screen.
        clickRow(shop, "Monthly permit")
        continueButton()!!.performClick()
        val purchase = shadowOf(shop).nextStartedActivity
        assertEquals(ProductConfigurationActivity::class.java.name, purchase.component!!.className)
        assertEquals("permit/product/central-monthly", purchase.getStringExtra(ProductConfigurationActivity.EXTRA_PATH))

        clickRow(shop, "Night permit")
        continueButton()!!.performClick()
        val join = shadowOf(shop).nextStartedActivity
        assertEquals(JoinWaitlistActivity::class.java.name, join.component!!.className)
        // The waitlist screen's path is read through the literal "EXTRA_PATH" key.
        assertEquals("permit/product/central-night", join.getStringExtra("EXTRA_PATH"))

        // A cancelled join keeps the shop open; only RESULT_OK finishes it.
        shadowOf(shop).receiveResult(join, Activity.RESULT_CANCELED, null)
        assertTrue(!shop.isFinishing)
        shadowOf(shop).receiveResult(join, Activity.RESULT_OK, Intent())
        assertTrue(shop.isFinishing)
    }

    @Test
    fun aPageWithOneSelectableRowSelectsIt() {
        val shop = openShop()
        clickRow(shop, "Harbour Garage")
        // A page whose single row is selectable has that row selected without a click, so the
        // continue button is already visible.
        waitUntil { rowTitles(shop) == listOf("Harbour monthly") }
        assertEquals(View.VISIBLE, shop.findViewById<ActionContentContainer>(R.id.actionContentContainer).firstRoundedActionButton!!.visibility)
    }

    @Test
    fun filtersRowsOnWordStarts() {
        val shop = openShop()
        val search = shop.findViewById<SearchView>(R.id.searchBar)
        // Matching is on word starts: "gar" matches the start of "Garage" in both garage names,
        // while "orth" lies inside "North" and gives the "No results" row. Result lists begin with
        // a "Results" title row.
        search.setQuery("gar", false)
        waitUntil { rowTitles(shop).firstOrNull() == "Results" }
        assertEquals(listOf("Results", "Central Garage", "Harbour Garage"), rowTitles(shop))

        search.setQuery("orth", false)
        waitUntil { rowTitles(shop) == listOf("Results", "No results") }

        // Clearing the query brings back the full five-row start page.
        search.setQuery("", false)
        waitUntil { rowTitles(shop).size == 5 }
    }

    @Test
    fun aFailedLoadShowsAnErrorWhoseRetryLoadsThePageAgain() {
        // The host property is pointed at an unreachable address before the shop opens, so the
        // first load fails with a dialog; for that reason openShop skips its wait. After switching
        // back to the rule's server, the positive button retries the same load.
        System.setProperty("jumbotron.host", "http://127.0.0.1:1")
        val shop = openShop(wait = false)
        waitUntil { latestDialog()?.isShowing == true }
        System.setProperty("jumbotron.host", jumbotron.server.url)
        latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rowTitles(shop).size == 5 }

        // A failing sub page load is abandoned with the negative button, and the shop stays on the
        // start page.
        System.setProperty("jumbotron.host", "http://127.0.0.1:1")
        clickRow(shop, "Zone North")
        waitUntil { latestDialog()?.isShowing == true }
        latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { rowTitles(shop).firstOrNull() == "Garages" }
        assertTrue(!shop.isFinishing)
    }

    /**
     * The cast to AppCompat's AlertDialog gives access to getButton; the result is null when no
     * dialog has been shown.
     */
    private fun latestDialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog?

    private fun openShop(wait: Boolean = true): PermitPageActivity {
        // The shop is built from the intent StartupActivity starts, so the tests follow the app's
        // launch path.
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val intent = shadowOf(startup).nextStartedActivity
        val shop = Robolectric.buildActivity(PermitPageActivity::class.java, intent).setup().get()
        // Five rows is the full start page; wait = false lets a test expect a failed load.
        if (wait) waitUntil { rowTitles(shop).size == 5 }
        return shop
    }

    /**
     * Returns only the RecyclerView's attached children, meaning rows laid out on screen, not
     * every adapter item.
     */
    private fun rows(shop: Activity): List<View> {
        val list = shop.findViewById<RecyclerView>(R.id.permitPageRecycler)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Every row, header or not, must have a permitElementTitle view, or reading .text throws.
     */
    private fun rowTitles(shop: Activity) = rows(shop).map { it.findViewById<TextView>(R.id.permitElementTitle).text.toString() }

    /**
     * indexOf gives -1 for a missing title, so the list access throws and the test fails; clickRow
     * behaves the same way.
     */
    private fun rowTexts(shop: Activity, title: String) = texts(rows(shop)[rowTitles(shop).indexOf(title)])

    /**
     * Recursive, and hidden views contribute nothing, children included, so only shown texts
     * count.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickRow(shop: Activity, title: String) {
        rows(shop)[rowTitles(shop).indexOf(title)].performClick()
        // Idling runs the work the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle()
    }
}
