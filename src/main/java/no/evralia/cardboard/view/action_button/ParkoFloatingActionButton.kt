package no.evralia.cardboard.view.action_button

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.android.material.button.MaterialButton

/**
 * A secondary action at the bottom of a screen, such as back or close: an icon with its label.
 */
class ParkoFloatingActionButton(context: Context) : MaterialButton(context) {

    init {
        iconGravity = ICON_GRAVITY_TOP
    }

    fun setImageDrawable(drawable: Drawable?) {
        icon = drawable
    }

    fun setClickListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
