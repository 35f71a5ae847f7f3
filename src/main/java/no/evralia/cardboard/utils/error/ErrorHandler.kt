package no.evralia.cardboard.utils.error

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import no.evralia.cardboard.utils.Action
import no.evralia.parko.smartparkeringsverige.R

/**
 * Shows an exception to the user. Closing or cancelling the dialog runs the dismiss action; the
 * retry button is offered only with a retry action. Keeps no view, so it can be built before
 * onCreate.
 */
class ErrorHandler(private val activity: Activity) {

    fun handleError(exception: Exception, dismissAction: Action? = null, retryAction: Action? = null) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.error_title)
            .setMessage(exception.message ?: exception.toString())
            .setNegativeButton(R.string.close) { _, _ -> dismissAction?.execute() }
            .setOnCancelListener { dismissAction?.execute() }
        retryAction?.let { builder.setPositiveButton(R.string.retry) { _, _ -> it.execute() } }
        builder.show()
    }
}
