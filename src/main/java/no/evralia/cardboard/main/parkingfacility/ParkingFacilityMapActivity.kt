package no.evralia.cardboard.main.parkingfacility

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The parking facility map of the wider app, outside this project: it exists to be opened.
 */
class ParkingFacilityMapActivity : AppCompatActivity() {

    companion object {
        fun createLaunchIntent(context: Context): Intent = Intent(context, ParkingFacilityMapActivity::class.java)
    }
}
