package no.evralia.cardboard.privacy.data

import com.glt.aquarius_http.RequestExecutor
import no.evralia.cardboard.comm.RequestFactory
import no.evralia.cardboard.login.services.client.PrivacyService
import no.evralia.cardboard.transport.TPrivacyDeleteMeResponse

class PrivacyFacade(val service: PrivacyService, private val requestExecutor: RequestExecutor) {

    /**
     * Asks the server to delete the user's data in this service. Blocks; throws on failure.
     */
    fun deleteMe(): TPrivacyDeleteMeResponse {
        val request = RequestFactory.createDeleteRequest("privacy/${service.id}/me")
        return checkNotNull(requestExecutor.execute(request, TPrivacyDeleteMeResponse::class.java)) {
            "The server sent no answer."
        }
    }
}
