/*
 * Reads the stored search query from preferences and hands it straight to a callback.
 */
package app.map.coroutine

import app.data.PreferencesManager
import com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel

internal suspend fun MapFragmentViewModel.loadSearchQuery(callback: (String?) -> Unit) =
  SavedSearchQueryLoader(this, callback)()

internal class SavedSearchQueryLoader( private val viewModel: MapFragmentViewModel,
  private val callback: (String?) -> Unit
) {

  @Throws(Throwable::class)
  suspend operator fun invoke() {
    // No default is substituted, so the callback receives null whenever `readValue` returns null.
    this.callback(viewModel.preferencesManager.readValue(PreferencesManager.searchQueryKey))
  }
}
