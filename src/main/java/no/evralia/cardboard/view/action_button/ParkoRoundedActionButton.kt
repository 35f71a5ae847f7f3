package no.evralia.cardboard.view.action_button

import android.content.Context
import com.google.android.material.button.MaterialButton

/**
 * The main action at the bottom of a screen, such as continue.
 */
class ParkoRoundedActionButton(context: Context) : MaterialButton(context) {

    fun setClickListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
