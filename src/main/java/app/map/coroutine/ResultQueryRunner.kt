/*
 * Searches the repository for a text query and emits the results to a LiveData scope, while saving
 * the query as a preference on the side.
 */
package app.map.coroutine

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.viewModelScope
import app.data.PreferencesManager
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records
import com.prireto.lieuxdetournageparis.ui.map.SearchTransform
import kotlinx.coroutines.launch

internal class ResultQueryRunner(
  private val query: String,
  private val searchTransform: SearchTransform
) : suspend (LiveDataScope<List<Records>>) -> Unit {

  @Throws(Throwable::class)
  override suspend operator fun invoke(liveDataScope: LiveDataScope<List<Records>>) {
    // The search completes before the save is launched, so a failing search throws here and the
    // query is never stored.
    val records = searchTransform.viewModel.repository.searchRecords(query)
    // Remember the query without holding up the result
    searchTransform.viewModel.viewModelScope.launch {
      searchTransform.viewModel.preferencesManager.writeValue(
          PreferencesManager.searchQueryKey, query)
    }
    // Emission does not wait for the launched write, which may finish later in viewModelScope.
    liveDataScope.emit(records)
  }
}
