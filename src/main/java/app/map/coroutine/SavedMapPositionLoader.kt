/*
 * Reads the saved map latitude, longitude and zoom from preferences and passes all three to a
 * callback at once; `loadMapPosition` creates and runs the loader for a view model.
 */
package app.map.coroutine

import app.data.PreferencesManager
import com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel

internal suspend fun MapFragmentViewModel.loadMapPosition(callback: (Double, Double, Float) -> Unit) =
  SavedMapPositionLoader(this, callback)()

internal class SavedMapPositionLoader( private val viewModel: MapFragmentViewModel,
  private val callback: (Double, Double, Float) -> Unit
) {

  @Throws(Throwable::class)
  suspend operator fun invoke() {
    // Missing values fall back to 0.0 and a zoom of 10
    val savedLatitude = viewModel.preferencesManager.readValue(PreferencesManager.mapLatKey)
    val latitude = savedLatitude ?: 0.0

    val savedLongitude = viewModel.preferencesManager.readValue(PreferencesManager.mapLngKey)
    val longitude = savedLongitude ?: 0.0

    // The zoom is read last, and the callback runs only after all three reads have returned.
    val zoom  = viewModel.preferencesManager.readValue(PreferencesManager.mapZoomKey) ?: 10F

    // The callback runs directly in the calling coroutine.
    callback.invoke( latitude, longitude, zoom)
  }
}
