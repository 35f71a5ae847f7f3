package no.evralia.cardboard.beacon.domain

/**
 * A parking zone the phone entered: the notification's texts and the product to buy there.
 */
class BeaconEvent(
    val subject: String,
    val text: String,
    val path: String?
)
