/*
 * Shows a card's title in bold at 18sp. The init runs after the superclass has applied layout
 * attributes, so these settings override any text size or style given in XML.
 */
package no.evralia.cardboard.view.cards

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * The title at the top of a card.
 */
class ParkoCardHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }
}
