/*
 * Looks up a voucher code by sending a GET request to a path the caller supplies, then turns the
 * permit page response into one flat list of domain elements.
 */
package no.evralia.cardboard.permit.voucher.comm

import com.glt.aquarius_http.RequestExecutor
import no.evralia.cardboard.comm.RequestFactory
import no.evralia.cardboard.permit.comm.PermitPageMarshaller
import no.evralia.cardboard.permit.domain.PermitPageElement
import no.evralia.cardboard.transport.TPermitPageResponse

class VoucherCodeRequest(private val requestExecutor: RequestExecutor) {

    fun searchVoucherCode(voucherCode: String, path: String): List<PermitPageElement> {
        val request = RequestFactory.createGetRequest(path)
        // The code travels as the voucherCode parameter; the path itself is used unchanged.
        request.addParam("voucherCode", voucherCode)
        val response = requestExecutor.execute(request, TPermitPageResponse::class.java)

        return PermitPageMarshaller.toDomainElementsFlat(response)
    }
}
