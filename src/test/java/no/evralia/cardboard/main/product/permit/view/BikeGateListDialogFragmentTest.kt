/*
 * Shows a gate-list bottom sheet in a bare Robolectric activity and records what its listener
 * receives: the gate id of a clicked row, or "close". The test checks that there are two rows,
 * that only the first row hides its separator, that clicking the second row reports g2, and that
 * both the close button and cancelling the dialog report a close. Every call to show creates and
 * shows a new fragment under the same tag.
 */
package no.evralia.cardboard.main.product.permit.view

import android.os.Looper.getMainLooper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import no.evralia.cardboard.main.product.permit.Gate
import no.evralia.cardboard.view.BottomSheetListDialogFragment
import no.evralia.parko.smartparkeringsverige.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BikeGateListDialogFragmentTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val listener = object : BottomSheetListDialogFragment.DialogCallback {
        override fun onBottomDialogItemClicked(id: String) {
            events += id
        }

        override fun onBottomDialogClose() {
            events += "close"
        }
    }

    private fun show(): BikeGateListDialogFragment {
        val fragment = BikeGateListDialogFragment.newInstance(listOf(Gate("g1", "North"), Gate("g2", "South")), listener)
        fragment.show(activity.supportFragmentManager, "gates")
        // show commits its transaction asynchronously. Idling the main looper runs the commit, so
        // getBinding has a view to return.
        shadowOf(getMainLooper()).idle()
        return fragment
    }

    @Test
    fun rowsReportTheGateIdAndClosesAreReported() {
        val rows = show().getBinding().dialogListContainer
        assertEquals(2, rows.childCount)
        assertEquals(View.GONE, rows.getChildAt(0).findViewById<View>(R.id.dialogListSeparator).visibility)
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById<View>(R.id.dialogListSeparator).visibility)
        rows.getChildAt(1).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("g2"), events)

        // A new sheet is shown for each close path, so the cancel check does not depend on the
        // first sheet still being open.
        show().getBinding().dialogListCloseButton.performClick()
        shadowOf(getMainLooper()).idle()
        show().dialog!!.cancel()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("g2", "close", "close"), events)
    }
}
