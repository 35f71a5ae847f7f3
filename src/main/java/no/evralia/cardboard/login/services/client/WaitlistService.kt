package no.evralia.cardboard.login.services.client

import android.content.Context
import no.evralia.cardboard.permit.domain.Availability
import no.evralia.parko.smartparkeringsverige.R

object WaitlistService {

    /**
     * True when this app offers waitlists and the product is sold out with an open waitlist.
     */
    fun waitlistIsEnabledAndAvailable(context: Context, availability: Availability?): Boolean =
        context.resources.getBoolean(R.bool.waitlist_enabled) &&
            availability != null && !availability.inStock && availability.waitlist?.open == true
}
