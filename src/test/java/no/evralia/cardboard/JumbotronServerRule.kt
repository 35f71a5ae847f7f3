package no.evralia.cardboard

import android.os.Looper.getMainLooper
import java.time.Duration
import no.evralia.jumbotron.server.JumbotronStubServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * The Jumbotron server's replacement for one test, on loopback, with the app pointed at it.
 */
class JumbotronServerRule : ExternalResource() {
    lateinit var server: JumbotronStubServer

    override fun before() {
        server = JumbotronStubServer.start()
        System.setProperty("jumbotron.host", server.url)
    }

    override fun after() = server.stop()
}

/**
 * Runs the main looper until the condition holds: work done on IO and Rx threads lands there.
 */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
