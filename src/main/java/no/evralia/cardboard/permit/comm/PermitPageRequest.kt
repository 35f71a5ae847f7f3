package no.evralia.cardboard.permit.comm

import android.content.Context
import no.evralia.cardboard.comm.RequestExecutorFactory
import no.evralia.cardboard.comm.RequestFactory
import no.evralia.cardboard.permit.domain.PermitPage
import no.evralia.cardboard.transport.TPermitPageResponse

class PermitPageRequest(private val context: Context) {

    /**
     * Blocks until the server answers, so it must run off the main thread. Throws when the page
     * cannot be loaded.
     */
    fun loadPermitPage(path: String): PermitPage? {
        val request = RequestFactory.createGetRequest(path)
        val response = RequestExecutorFactory.create(context).execute(request, TPermitPageResponse::class.java)
        return PermitPageMarshaller.toDomain(response)
    }
}
