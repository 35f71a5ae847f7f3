package no.evralia.cardboard.waitlist.domain

import java.io.Serializable

/**
 * A product's waitlist: open when it takes new entries; position is the user's 1-based place in
 * it, or null when the user is not on it.
 */
data class Waitlist(
    val open: Boolean,
    val position: Int?
) : Serializable {

    companion object {
        fun isOnWaitlist(waitlist: Waitlist?): Boolean = waitlist?.position != null
    }
}
