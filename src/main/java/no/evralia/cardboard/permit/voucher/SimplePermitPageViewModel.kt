/*
 * Serves a fixed list of permit page elements to a data-bound list row by position, answering each
 * row query from the element's fields and handing clicks, category icons and availability text to
 * the callbacks. Every lookup indexes the list directly, so a position outside it throws.
 */
package no.evralia.cardboard.permit.voucher

import android.graphics.drawable.Drawable

import no.evralia.cardboard.main.parking.start.price.CurrencyDecimalMode
import no.evralia.cardboard.main.parking.start.price.CurrencyFormatter
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.permit.domain.PermitPageElementAction
import no.evralia.cardboard.permit.domain.PermitPageElementViewModelContract

/**
 * Simple implementation of PermitPageElementViewModelContract for voucher code search results
 */
class SimplePermitPageViewModel(
    private val elements: List<PermitPageElement>,
    private val callbacks: VoucherCodeActivityCallbacks
) : PermitPageElementViewModelContract {
    
    private val currencyFormatter = CurrencyFormatter()

    /**
     * Forwards the element itself to the callbacks without checking its action; isClickable
     * reports that separately.
     */
    override fun onElementClick(position: Int) {
        val element = elements[position]
        callbacks.onVoucherCodeElementClicked(element)
    }

    override fun getElementAt(position: Int): PermitPageElement {
        return elements[position]
    }

    override fun isClickable(position: Int): Boolean {
        // Any non-null action counts, so a row can be clickable without opening a new page.
        return getElementAt(position).action != null
    }

    override fun clickWouldOpenNewPage(position: Int): Boolean {
        val element = elements[position]
        // Only NEXT_PAGE and PURCHASE count; any other non-null action makes the row clickable but
        // returns false here.
        return element.action == PermitPageElementAction.NEXT_PAGE || 
               element.action == PermitPageElementAction.PURCHASE
    }

    /**
     * Rows in this list are never selectable, and isSelected likewise always returns false.
     */
    override fun isSelectable(position: Int): Boolean {
        return false
    }

    override fun hasIcon(position: Int): Boolean {
        return elements[position].category != null
    }

    override fun hasSubtitle(position: Int): Boolean {
        // Null and whitespace-only subtitles both count as absent.
        return elements[position].subtitle?.isNotBlank() == true
    }

    override fun getIcon(position: Int): Drawable? {
        val element = elements[position]
        return callbacks.getIconForCategory(element.category)
    }

    /**
     * Null when the element has no price; otherwise the cent amount is formatted in PRECISE mode.
     */
    override fun getPriceText(position: Int): String? {
        val priceCents = elements[position].priceCents
        return if (priceCents != null) {
            currencyFormatter.formatCents(priceCents.toInt(), CurrencyDecimalMode.PRECISE)
        } else {
            null
        }
    }

    override fun getAvailabilityText(position: Int): CharSequence? {
        val element = getElementAt(position)
        return callbacks.getElementAvailabilityText(element.availability)
    }

    override fun getDescriptionText(position: Int): String? {
        val element = getElementAt(position)
        // A blank description is returned as null, the same way hasSubtitle treats a blank
        // subtitle.
        return if (element.description?.isNotBlank() == true) {
            element.description
        } else {
            null
        }
    }

    override fun isSelected(position: Int): Boolean {
        return false
    }
}
