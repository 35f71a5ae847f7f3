/*
 * One row of a permit page section as the server sends it; every field may be absent.
 */
package no.evralia.cardboard.transport

class TPermitPageElement(
    val category: String?,
    val title: String?,
    val subtitle: String?,
    val priceCents: Long?,
    val description: String?,
    val path: String?,
    val availability: TAvailability?
)
