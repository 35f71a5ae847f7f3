/*
 * Declares what a permit page host must provide: loading and animating the next page by path,
 * showing the map button, purchasing, selecting and logging a row, a category icon and
 * availability text, and error handling with a retry action.
 */
package no.evralia.cardboard.permit

import android.graphics.drawable.Drawable
import no.evralia.cardboard.permit.domain.Availability
import no.evralia.cardboard.permit.domain.PermitCategoryType
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.utils.Action

interface PermitPageActivityCallbacks {
    fun startLoadingNextPageFromNetwork(path: String)
    fun startPlayingNextPageAnimation()
    fun showMapButton(visible: Boolean)
    fun onClickActionTypePurchase(path: String?)
    fun onPermitPageElementSelected(element: PermitPageElement)
    fun logUserClickToAnalytics(element: PermitPageElement)
    fun getIconForCategory(type: PermitCategoryType?): Drawable?
    fun getElementAvailabilityText(availability: Availability?): CharSequence?
    fun handleError(throwable: Throwable, retryAction: Action)
}
