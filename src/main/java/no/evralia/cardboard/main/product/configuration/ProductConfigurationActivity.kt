package no.evralia.cardboard.main.product.configuration

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The purchase screen of the wider app, outside this project: it is opened with the product's
 * path and holds nothing more here.
 */
class ProductConfigurationActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PATH = "EXTRA_PATH"

        fun createLaunchIntentWithPath(context: Context, path: String?): Intent =
            Intent(context, ProductConfigurationActivity::class.java).putExtra(EXTRA_PATH, path)
    }
}
