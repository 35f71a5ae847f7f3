package no.evralia.cardboard.view.action_button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * The row of action buttons at the bottom of a screen: floating actions first, then the rounded
 * main actions, which share the rest of the width.
 */
class ActionContentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    val firstRoundedActionButton: ParkoRoundedActionButton?
        get() = children.filterIsInstance<ParkoRoundedActionButton>().firstOrNull()

    /**
     * Adds the button once; a button already shown here updates itself.
     */
    fun addOrUpdateFloatingAction(button: ParkoFloatingActionButton) {
        if (button.parent == null) {
            addView(button, children.count { it is ParkoFloatingActionButton })
        }
    }

    fun addRoundedActionButton(button: ParkoRoundedActionButton) {
        addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
