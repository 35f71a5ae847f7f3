/*
 * Builds a LabeledTextView from a Robolectric attribute set holding a label, a value and a wrap
 * flag. It then checks the getters and the orientation the view picks. A long label makes the view
 * stack vertically only when allowTextWrap is true; otherwise it stays horizontal.
 */
package no.evralia.cardboard.main.product.permit.view

import android.widget.LinearLayout
import no.evralia.parko.smartparkeringsverige.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LabeledTextViewTest {

    /**
     * All three attributes are passed as strings, so the Boolean wrap flag goes through
     * toString().
     */
    private fun view(label: String, wrap: Boolean) = LabeledTextView(RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.labelledLabel, label)
                    .addAttribute(R.attr.labelledValue, "ABC 123")
                    .addAttribute(R.attr.allowTextWrap, wrap.toString())
                    .build())

    @Test
    fun labelAndValueFromAttributes() {
        val view = view("Vehicle", true)
        assertEquals("Vehicle", view.getLabel())
        assertEquals("ABC 123", view.getValue())
        assertEquals(LinearLayout.HORIZONTAL, view.orientation)
    }

    @Test
    fun wideLabelStacksOnlyWithTextWrap() {
        // Repeating the phrase eight times gives a label of several hundred characters, long
        // enough that only the wrap flag decides the orientation.
        val label = "Registration number of the vehicle that is parked here ".repeat(8)
        assertEquals(LinearLayout.VERTICAL, view(label, true).orientation)
        assertEquals(LinearLayout.HORIZONTAL, view(label, false).orientation)
    }
}
