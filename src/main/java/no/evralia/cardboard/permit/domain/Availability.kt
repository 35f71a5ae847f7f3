package no.evralia.cardboard.permit.domain

import java.io.Serializable
import no.evralia.cardboard.transport.TAvailability
import no.evralia.cardboard.waitlist.domain.Waitlist

data class Availability(
    val inStock: Boolean,
    val itemsInStock: Int?,
    val waitlist: Waitlist?
) : Serializable {

    companion object {
        /**
         * A missing waitlist stays null, which WaitlistService counts as no open waitlist.
         */
        fun toDomain(transport: TAvailability) = Availability(
            transport.inStock,
            transport.itemsInStock,
            transport.waitlist?.let { Waitlist(it.open, it.position) }
        )
    }
}
