package no.evralia.cardboard.transport

/**
 * The server's confirmation that the user's data is deleted.
 */
class TPrivacyDeleteMeResponse(
    val title: String,
    val message: String
)
