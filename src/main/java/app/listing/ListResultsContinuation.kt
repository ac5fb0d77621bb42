package app.listing

import android.location.Location
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.viewModelScope
import app.data.PreferencesManager
import app.util.toRecords
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records
import com.prireto.lieuxdetournageparis.ui.list.ListFragmentViewModel
import com.prireto.lieuxdetournageparis.ui.list.SearchTransform
import kotlinx.coroutines.launch

/**
 * The results block of the list's liveData: hands its scope to listResults for one query.
 */
internal class ListResultsContinuation(
    private val query: String,
    private val searchTransform: SearchTransform
) : suspend (LiveDataScope<List<Records>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<List<Records>>) =
        searchTransform.viewModel.listResults(query, scope)
}

internal suspend fun ListFragmentViewModel.listResults(query: String, accumulator: LiveDataScope<List<Records>>) {
    // With a last location, rows come from the DAO distance query and are mapped to Records.
    val result = if (!hasLastLocation) {
        repository.searchRecords(query)
    } else {
        repository.recordsDao.searchRecordsNear(
            query, lastLocation.latitude, lastLocation.longitude
        ).map { it.toRecords() }
    }
    // coord_x carries the distance to the last location, or -1 when there is none
    result.forEach {
        val coordX = if (hasLastLocation) {
            // A Location is built only so distanceTo can give metres; geo_point_2d holds latitude
            // at 0 and longitude at 1.
            val loc = Location("").apply {
                latitude = it.fields.geo_point_2d[0]
                longitude = it.fields.geo_point_2d[1]
            }
            lastLocation.distanceTo(loc).toDouble()
        } else {
            -1.0
        }
        // Records are changed in place before being emitted.
        it.fields.coord_x = coordX
    }
    accumulator.emit(result)
    // Saved in a separate coroutine so the emit never waits on the DataStore write.
    viewModelScope.launch {
        preferencesManager.writeValue(PreferencesManager.searchQueryKey, query)
    }
}
