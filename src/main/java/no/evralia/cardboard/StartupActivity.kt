package no.evralia.cardboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import no.evralia.cardboard.permit.PermitPageActivity

/**
 * The launcher: opens the permit shop and closes. A destination extra names a screen of the wider
 * app (payment list, parking assistant settings), which this app does not hold; the shop opens
 * for every destination.
 */
class StartupActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(PermitPageActivity.createLaunchIntent(this, START_PAGE_PATH))
        finish()
    }

    companion object {
        private const val EXTRA_DESTINATION = "EXTRA_DESTINATION"
        private const val START_PAGE_PATH = "permit/dynamic/places"

        fun createLaunchIntent(context: Context): Intent = Intent(context, StartupActivity::class.java)

        fun createLaunchIntent(context: Context, destination: String): Intent =
            createLaunchIntent(context).putExtra(EXTRA_DESTINATION, destination)
    }
}
