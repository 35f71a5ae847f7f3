/*
 * Builds a fresh request executor on every call, configured from the Jumbotron connection configs
 * for the given context.
 */
package no.evralia.cardboard.comm

import android.content.Context
import com.glt.aquarius_http.RequestExecutor
import no.evralia.jumbotron.comm.JumbotronConnectionConfigs

object RequestExecutorFactory {

    fun create(context: Context) = RequestExecutor(JumbotronConnectionConfigs.create(context))
}
