/*
 * Lays out a medium-weight black label and a grey value side by side in a horizontal LinearLayout,
 * both at 18sp. Text comes from the XML attributes labelledLabel and labelledValue, or from
 * placeholder text in the layout editor, and afterwards only the value can be changed, through
 * setValue. With allowTextWrap set, the constructor measures the label once and may stack the
 * value under it, and later text changes do not repeat this check.
 */
package no.evralia.cardboard.main.product.permit.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import no.evralia.cardboard.utils.convertDpToPixel
import no.evralia.parko.smartparkeringsverige.R

class LabeledTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These initializers run before init, so both views exist when init sets their text and adds
     * them.
     */
    private val labelView: TextView = createLabelTextView()
    private val valueView: TextView = createValueTextView()
    private var allowWrap = false

    init {
        orientation = HORIZONTAL
        // Placeholder text is set before attributes are applied, so any label or value given in
        // XML still wins in the editor.
        setDummyDataForEditMode()
        // Without attrs, as when the view is built in code, the label stays empty and no wrap
        // check happens.
        if (attrs != null) {
            applyTextAttributes(context, attrs)
        }
        addView(labelView)
        addView(valueView)
    }

    private fun createLabelTextView(): TextView {
        val textView = TextView(context)
        textView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textView.setTextColor(Color.BLACK)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        return textView
    }

    private fun createValueTextView(): TextView {
        val textView = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The 8dp left margin spaces the value from the label in horizontal mode, and
        // checkAndSwitchOrientation replaces it with a top margin.
        layoutParams.setMargins(8.convertDpToPixel(context), 0, 0, 0)
        textView.layoutParams = layoutParams
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray_text_on_white_background))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        return textView
    }

    private fun applyTextAttributes(context: Context, attrs: AttributeSet) {
        val styledAttributes = context.obtainStyledAttributes(attrs, no.evralia.cardboard.R.styleable.LabeledTextView, 0, 0)
        styledAttributes.getString(no.evralia.cardboard.R.styleable.LabeledTextView_labelledLabel)?.let {
            labelView.text = it
        }
        styledAttributes.getString(no.evralia.cardboard.R.styleable.LabeledTextView_labelledValue)?.let {
            valueView.text = it
        }
        // This is read before recycle because the TypedArray must not be used after it is
        // returned.
        allowWrap = styledAttributes.getBoolean(no.evralia.cardboard.R.styleable.LabeledTextView_allowTextWrap, false)
        styledAttributes.recycle()
        if (allowWrap) {
            checkAndSwitchOrientation()
        }
    }

    // Stacks label and value vertically when the label is wider than 60% of the screen.
    private fun checkAndSwitchOrientation() {
        val screenWidth = resources.displayMetrics.widthPixels
        val textWidth = labelView.paint.measureText(labelView.text.toString())
        // Example: on a screen 1080px wide the threshold is 648px, so a label measuring 700px
        // switches the layout to vertical and gives the value a 4dp top gap in place of its 8dp
        // left margin.
        if (textWidth > 0.6f * screenWidth) {
            orientation = VERTICAL
            val layoutParams = valueView.layoutParams as LayoutParams
            layoutParams.setMargins(0, 4.convertDpToPixel(context), 0, 0)
            valueView.layoutParams = layoutParams
        }
    }

    fun getLabel(): String {
        return labelView.text.toString()
    }

    fun getValue(): String {
        return valueView.text.toString()
    }

    fun setValue(text: String) {
        valueView.text = text
    }

    private fun setDummyDataForEditMode() {
        if (isInEditMode) {
            labelView.text = "Label"
            valueView.text = "Long text, but luckily the view supports line breaks!"
        }
    }
}
