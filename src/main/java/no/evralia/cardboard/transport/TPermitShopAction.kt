/*
 * The shop actions a permit page section can carry, as the server names them.
 */
package no.evralia.cardboard.transport

enum class TPermitShopAction {
    SELECT, PURCHASE, NEXT_PAGE
}
