package no.evralia.cardboard.permit.domain

import android.graphics.drawable.Drawable

/**
 * What a permit_page_element row binds to: the row at `position` of whatever list the view model
 * shows.
 */
interface PermitPageElementViewModelContract {
    fun onElementClick(position: Int)
    fun getElementAt(position: Int): PermitPageElement
    fun isClickable(position: Int): Boolean
    fun isSelectable(position: Int): Boolean
    fun isSelected(position: Int): Boolean
    fun clickWouldOpenNewPage(position: Int): Boolean
    fun hasSubtitle(position: Int): Boolean
    fun hasIcon(position: Int): Boolean
    fun getIcon(position: Int): Drawable?
    fun getPriceText(position: Int): String?
    fun getAvailabilityText(position: Int): CharSequence?
    fun getDescriptionText(position: Int): String?
}
