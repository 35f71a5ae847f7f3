/*
 * Each test opens PermitPageActivity at the places page, presses the voucher code button and
 * builds VoucherCodeActivity from the intent that was started. A code is typed and submitted with
 * the Done editor action, and matches are shown in a results list. Clicking a result finishes the
 * voucher screen, and the test passes its result to the shop with receiveResult, since the two
 * activities are built separately. The shop then moves to the chosen page or starts purchase.
 */
package no.evralia.cardboard.permit.voucher

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.evralia.cardboard.JumbotronServerRule
import no.evralia.cardboard.main.product.configuration.ProductConfigurationActivity
import no.evralia.cardboard.permit.PermitPageActivity
import no.evralia.cardboard.view.action_button.ActionContentContainer
import no.evralia.cardboard.waitUntil
import no.evralia.parko.smartparkeringsverige.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoucherCodeActivityTest {
    @get:Rule
    val jumbotron = JumbotronServerRule()
    private lateinit var shop: PermitPageActivity

    @Before
    fun openShop() {
        val intent = PermitPageActivity.createLaunchIntent(RuntimeEnvironment.getApplication(), "permit/dynamic/places")
        shop = Robolectric.buildActivity(PermitPageActivity::class.java, intent).setup().get()
        // Waiting for rows means later clicks hit a loaded shop.
        waitUntil { shop.findViewById<RecyclerView>(R.id.permitPageRecycler).childCount > 0 }
    }

    @Test
    fun aNextPageResultTakesTheShopToThatPage() {
        // The voucher intent is kept because receiveResult uses it to match the result to the
        // shop's request.
        val (voucherIntent, voucher) = openVoucherCode()
        search(voucher, "SUMMER24")
        waitUntil { voucher.findViewById<View>(R.id.resultsSection).visibility == View.VISIBLE }
        val results = voucher.findViewById<RecyclerView>(R.id.resultsRecyclerView)
        assertEquals("Summer offer", results.getChildAt(0).findViewById<TextView>(R.id.permitElementTitle).text.toString())

        // Clicking a result finishes the voucher screen at once.
        results.getChildAt(0).performClick()
        assertTrue(voucher.isFinishing)
        // Forwards the voucher screen's result code and data to the shop.
        shadowOf(shop).receiveResult(voucherIntent, shadowOf(voucher).resultCode, shadowOf(voucher).resultIntent)
        // The shop moves to the offer's page, and its toolbar title becomes the offer's name.
        waitUntil { shop.findViewById<Toolbar>(R.id.permitPageToolbar).title == "Summer offer" }
    }

    @Test
    fun aPurchaseResultOpensPurchaseWhoseOkClosesTheShop() {
        val (voucherIntent, voucher) = openVoucherCode()
        search(voucher, "STAFF10")
        waitUntil { voucher.findViewById<RecyclerView>(R.id.resultsRecyclerView).childCount == 1 }
        voucher.findViewById<RecyclerView>(R.id.resultsRecyclerView).getChildAt(0).performClick()
        shadowOf(shop).receiveResult(voucherIntent, shadowOf(voucher).resultCode, shadowOf(voucher).resultIntent)

        // A purchase result makes the shop start ProductConfigurationActivity with the product's
        // path.
        val purchase = shadowOf(shop).nextStartedActivity
        assertEquals("permit/product/staff", purchase.getStringExtra(ProductConfigurationActivity.EXTRA_PATH))
        // RESULT_OK from purchase finishes the shop.
        shadowOf(shop).receiveResult(purchase, Activity.RESULT_OK, null)
        assertTrue(shop.isFinishing)
    }

    @Test
    fun anUnknownCodeShowsNoResultsAnEmptyFieldIsHighlightedAndCancelReturnsNothing() {
        val (_, voucher) = openVoucherCode()
        search(voucher, "NOPE")
        waitUntil { voucher.findViewById<View>(R.id.noResultsSection).visibility == View.VISIBLE }
        // With no match, the results section is gone, not just empty.
        assertEquals(View.GONE, voucher.findViewById<View>(R.id.resultsSection).visibility)

        val field = voucher.findViewById<EditText>(R.id.voucherCodeEditText)
        field.setText("")
        // Emptying the field gives it the yellow_light background, read back as a ColorDrawable
        // colour.
        assertEquals(ContextCompat.getColor(voucher, R.color.yellow_light), (field.background as ColorDrawable).color)

        // The container's first child is the cancel action, which returns RESULT_CANCELED and no
        // voucher code.
        voucher.findViewById<ActionContentContainer>(R.id.actionContentContainer).getChildAt(0).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(voucher).resultCode)
        assertNull(VoucherCodeActivity.extractVoucherCodeResult(shadowOf(voucher).resultIntent))
    }

    private fun openVoucherCode(): Pair<android.content.Intent, VoucherCodeActivity> {
        shop.findViewById<View>(R.id.voucherCodeButton).performClick()
        val intent = shadowOf(shop).nextStartedActivity
        // setup() takes the voucher activity through create, start and resume, so its views exist
        // on return.
        return intent to Robolectric.buildActivity(VoucherCodeActivity::class.java, intent).setup().get()
    }

    private fun search(voucher: Activity, code: String) {
        val field = voucher.findViewById<EditText>(R.id.voucherCodeEditText)
        field.setText(code)
        // onEditorAction with IME_ACTION_DONE runs the field's editor action handling as a
        // keyboard Done would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }
}
