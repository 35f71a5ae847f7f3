/*
 * Declares what a voucher code host must provide: handling a clicked row and a search error, and
 * giving availability text and a category icon.
 */
package no.evralia.cardboard.permit.voucher

import android.graphics.drawable.Drawable
import no.evralia.cardboard.permit.domain.Availability
import no.evralia.cardboard.permit.domain.PermitCategoryType
import no.evralia.cardboard.permit.domain.PermitPageElement

interface VoucherCodeActivityCallbacks {
    fun onVoucherCodeElementClicked(element: PermitPageElement)
    fun onSearchError(throwable: Throwable)
    fun getElementAvailabilityText(availability: Availability?): CharSequence?
    fun getIconForCategory(type: PermitCategoryType?): Drawable?
}
