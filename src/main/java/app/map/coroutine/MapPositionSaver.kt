/*
 * Stores latitude, longitude and zoom in the view model's preferences; `saveMapPosition` builds
 * the saver and runs it in one call.
 */
package app.map.coroutine

import app.data.PreferencesManager
import com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel

internal suspend fun MapFragmentViewModel.saveMapPosition(latitude: Double, longitude: Double, zoom: Float) =
  MapPositionSaver(this, latitude, longitude, zoom)()

internal class MapPositionSaver( private val viewModel: MapFragmentViewModel,
  private val latitude: Double,
  private val longitude: Double,
  private val zoom: Float
) {

  @Throws(Throwable::class)
  suspend operator fun invoke() {
    // The three writes run in order, so if one throws, the writes after it are skipped.
    viewModel.preferencesManager.writeValue(
        PreferencesManager.mapLatKey, latitude)
    viewModel.preferencesManager.writeValue(
        PreferencesManager.mapLngKey, longitude)
    viewModel.preferencesManager.writeValue(
        PreferencesManager.mapZoomKey, zoom)
  }
}
