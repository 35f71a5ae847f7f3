package no.evralia.cardboard.transport

/**
 * A permit page as the server sends it; mapped to the domain by PermitPageMarshaller.
 */
class TPermitPageResponse(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val sections: Array<TPermitPageSection>?,
    val searchable: Boolean,
    val showMapButton: Boolean,
    val voucherCodeEnabled: Boolean
)
