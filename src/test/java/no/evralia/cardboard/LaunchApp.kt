/*
 * Runs app start-up under Robolectric against the rule's stub server and prints what it sees
 * instead of asserting. StartupActivity is set up, the intent it started is fed into a
 * PermitPageActivity, and the test idles the main looper until the recycler has rows. It then
 * prints the toolbar's title and subtitle and the visible texts of each row.
 */
package no.evralia.cardboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import no.evralia.cardboard.permit.PermitPageActivity
import no.evralia.parko.smartparkeringsverige.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start here (see README): the server's replacement on loopback, then the launcher,
 * the shop it opens, and what the shop's first page shows. Not matched by surefire's includes.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @get:Rule
    val jumbotron = JumbotronServerRule()

    @Test
    fun launch() {
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        // The intent is read from the shadow, not launched. The shop activity exists only once the
        // next step builds it.
        val shopIntent = shadowOf(startup).nextStartedActivity
        println("StartupActivity opened ${shopIntent.component?.className} (finished: ${startup.isFinishing})")
        val shop = Robolectric.buildActivity(PermitPageActivity::class.java, shopIntent).setup().get()
        val list = shop.findViewById<RecyclerView>(R.id.permitPageRecycler)
        // The page loads off the main thread, so rows appear only after the looper runs the posted
        // result, which waitUntil allows up to 5 seconds.
        waitUntil { list.childCount > 0 }
        val toolbar = shop.findViewById<Toolbar>(R.id.permitPageToolbar)
        println("Screen: ${toolbar.title} - ${toolbar.subtitle}")
        for (i in 0 until list.childCount) {
            println("  row: " + texts(list.getChildAt(i)).joinToString(" | "))
        }
    }

    /**
     * Collects non-empty texts depth-first in child order and skips any view that is not VISIBLE
     * together with its children. For example, a row with a title, a GONE subtitle and a price
     * yields the title and the price.
     */
    private fun texts(view: View): List<CharSequence> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
