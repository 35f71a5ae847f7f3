/*
 * The states a delete request moves through: loading, failed with its exception, or confirmed with
 * the server's text.
 */
package no.evralia.cardboard.privacy.view

sealed class PrivacyDeleteMeState {
    object Loading : PrivacyDeleteMeState()
    class Error(val exception: Exception) : PrivacyDeleteMeState()
    class Confirmed(val title: String, val message: String) : PrivacyDeleteMeState()
}
