package no.evralia.cardboard.push.message

/**
 * A push message; without a subject the notification shows the app name.
 */
class PushMessage(
    val subject: String?,
    val body: String?,
    val pushEvent: PushEvent
)
