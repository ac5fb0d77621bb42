/*
 * Loads the saved search query for the list view model and hands it, possibly null, to a callback.
 */
package app.listing

import app.data.PreferencesManager
import com.prireto.lieuxdetournageparis.ui.list.ListFragmentViewModel

internal suspend fun ListFragmentViewModel.getSavedSearchQuery(
    resultCallback: (String?) -> Unit
) {
    val query = preferencesManager.readValue(PreferencesManager.searchQueryKey)
    resultCallback(query)
}
