/*
 * The kinds of push message the app knows; PushEvent holds null for any other.
 */
package no.evralia.cardboard.push.message

enum class PushMessageType {
    PAYMENT_FAILED,
    PAYMENT_FAILING,
    INFORMATION
}
