package no.evralia.cardboard.comm

import com.glt.aquarius_http.Request

/**
 * Builds requests for the Jumbotron server; paths are relative to the connection config's host.
 */
object RequestFactory {

    fun createGetRequest(path: String) = Request("GET", path)

    fun createPostRequest(path: String, body: Any) = Request("POST", path).apply { setBody(body) }

    fun createDeleteRequest(path: String) = Request("DELETE", path)
}
