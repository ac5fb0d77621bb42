/*
 * Stores and fetches single typed values in a Preferences DataStore through the keys shared in the
 * companion object; writes run in an edit transaction, reads take one snapshot.
 */
package app.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class PreferencesManager(private val dataStore: DataStore<Preferences>) {

    companion object {
        val mapLatKey = doublePreferencesKey("MAP_LAT_KEY")
        val mapLngKey = doublePreferencesKey("MAP_LNG_KEY")
        val mapZoomKey = floatPreferencesKey("MAP_ZOOM_KEY")
        val searchQueryKey = stringPreferencesKey("SEARCH_QUERY_KEY")
    }

    /**
     * Replaces any existing value under the key and suspends until the edit is committed.
     */
    suspend fun <T> writeValue(key: Preferences.Key<T>, value: T) {
        dataStore.edit {
            it[key] = value
        }
    }

    suspend fun <T> readValue(key: Preferences.Key<T>): T? {
        // first() takes only the current snapshot, and the lookup gives null when the key was
        // never written.
        val preferences = dataStore.data.first()
        return preferences[key]
    }
}
