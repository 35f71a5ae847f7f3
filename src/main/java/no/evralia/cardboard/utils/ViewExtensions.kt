package no.evralia.cardboard.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt
import no.evralia.parko.smartparkeringsverige.R

/**
 * Call right after startActivity: the new screen slides in from the right.
 */
fun Activity.applyStartActivityTransitionSlidingInFromRight() {
    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
}

/**
 * Call right after finish: the closing screen slides out at the top.
 */
fun Activity.applyFinishActivityTransitionSlidingOutFromTop() {
    overridePendingTransition(0, R.anim.exit_to_top)
}

/**
 * Keeps the view's content clear of the system bars on every side, and consumes the insets.
 */
fun handleEdgeToEdgeAllSides(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
    return WindowInsetsCompat.CONSUMED
}

fun Int.convertDpToPixel(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
