package no.evralia.cardboard.transport

/**
 * A product's waitlist: whether it takes new entries, and the user's place in it when on it.
 */
class TWaitlist(
    val open: Boolean,
    val position: Int?
)
