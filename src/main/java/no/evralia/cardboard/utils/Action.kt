package no.evralia.cardboard.utils

/**
 * Something to do later, such as retrying a request or going back when a dialog is dismissed.
 */
fun interface Action {
    fun execute()
}
