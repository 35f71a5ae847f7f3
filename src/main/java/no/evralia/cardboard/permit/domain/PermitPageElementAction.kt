/*
 * Actions that a permit page row or section can carry.
 */
package no.evralia.cardboard.permit.domain

enum class PermitPageElementAction {
    SELECT, PURCHASE, NEXT_PAGE
}
