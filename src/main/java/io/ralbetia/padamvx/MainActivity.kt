/*
 * Starts the app: puts the analytics manager into Ralbetia's shared slot, then shows
 * MapSearchFragment as the whole content view.
 */
package io.ralbetia.padamvx

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.ralbetia.core.Ralbetia
import io.ralbetia.padamvx.bookingsearch.mapsearch.MapSearchFragment
import io.ralbetia.padamvx.managers.PVXAnalyticsManager

// The launcher: its intent's extras, such as MapSearchFragment.SELECT_MODE, are the fragment's arguments.
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Ralbetia.analyticsManager = PVXAnalyticsManager()
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MapSearchFragment::class.java, intent.extras)
                .commit()
        }
    }
}
