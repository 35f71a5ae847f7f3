/*
 * Checks the HTTP executor against a stub server. Query parameters must be URL-encoded, and an
 * answer that is not a success must throw an HttpException carrying the status code and the
 * server's message. The executor's config points its host at the stub server's url.
 */
package no.evralia.cardboard.comm

import com.glt.aquarius_http.HttpException
import com.glt.aquarius_http.RequestExecutor
import com.glt.aquarius_http.config.HttpConnectionConfig
import no.evralia.cardboard.transport.TPermitPageResponse
import no.evralia.jumbotron.server.JumbotronStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RequestExecutorTest {

    private val server = JumbotronStubServer.start()
    private val executor = RequestExecutor(object : HttpConnectionConfig {
        override fun getUserAgent() = "test"
        override fun getLogTag() = "test"
        override fun getContentType() = "application/json; charset=utf-8"
        override fun getDefaultHeaders(): Map<*, *> = emptyMap<String, String>()
        override fun getHost() = server.url
        override fun getConnectTimeout() = 5
        override fun getConnectionResponseTimeout() = 5
    })

    @After
    fun stop() = server.stop()

    /**
     * Searches with a voucher code and returns the page's sections. The !! make a missing body or
     * section list fail the test.
     */
    private fun search(code: String) = executor.execute(
            RequestFactory.createGetRequest("permit/dynamic/places").addParam("voucherCode", code),
            TPermitPageResponse::class.java)!!.sections!!

    @Test
    fun paramsAreUrlEncoded() {
        // The plain code is the baseline: the server recognises it and returns the offer.
        assertEquals("Summer offer", search("SUMMER24")[0].elements!![0].title)
        // Sent unencoded, "&x=1" would end the code and unlock SUMMER24.
        assertEquals(0, search("SUMMER24&x=1").size)
    }

    @Test
    fun answerThatIsNotSuccessThrowsWithStatusAndServerMessage() {
        val e = assertThrows(HttpException::class.java) {
            executor.execute(RequestFactory.createGetRequest("permit/dynamic/nowhere"), TPermitPageResponse::class.java)
        }
        assertEquals(404, e.statusCode)
        assertEquals("The page permit/dynamic/nowhere was not found.", e.message)
    }
}
