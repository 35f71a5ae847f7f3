package no.evralia.cardboard.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/**
 * The app's toolbar at the top of a screen.
 */
class ParkoAppBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    fun setToolbarTitle(title: String) {
        this.title = title
    }
}
