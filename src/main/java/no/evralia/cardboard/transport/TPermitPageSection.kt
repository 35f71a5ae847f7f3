/*
 * A titled group of page elements as the server sends it, with its shop action; elements may be
 * absent.
 */
package no.evralia.cardboard.transport

class TPermitPageSection(
    val title: String,
    val action: TPermitShopAction,
    val elements: Array<TPermitPageElement>?
)
