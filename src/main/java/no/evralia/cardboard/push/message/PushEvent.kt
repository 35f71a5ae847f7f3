package no.evralia.cardboard.push.message

/**
 * What a push message is about; an unknown type is null.
 */
class PushEvent(
    val type: PushMessageType?
)
