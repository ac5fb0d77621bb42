/*
 * Finds the records inside the map's current visible region and emits them to a LiveData scope.
 * The class is itself a suspend function over LiveDataScope, so an instance can be passed wherever
 * such a block is expected.
 */
package app.map.coroutine

import androidx.lifecycle.LiveDataScope
import app.data.records.local.RecordEntity
import app.util.toRecords
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records
import com.prireto.lieuxdetournageparis.ui.map.MapFragmentViewModel.MapMoveHolder

internal class MapMoveRunner(
  private val mapMoveHolder: MapMoveHolder) : suspend (LiveDataScope<List<Records>>) -> Unit {

  @Throws(Throwable::class)
  override suspend operator fun invoke(liveDataScope: LiveDataScope<List<Records>>) {

    // The `!!` throws if the region LiveData holds no value yet, so this must run only after a
    // region has been set.
    val southLatitude = mapMoveHolder.viewModel.regionLiveData.value!!.latLngBounds.southwest.latitude
    val northLatitude = mapMoveHolder.viewModel.regionLiveData.value!!.latLngBounds.northeast.latitude
    val westLongitude = mapMoveHolder.viewModel.regionLiveData.value!!.latLngBounds.southwest.longitude
    val eastLongitude = mapMoveHolder.viewModel.regionLiveData.value!!.latLngBounds.northeast.longitude
    val entities: Iterable<RecordEntity> = mapMoveHolder.viewModel.repository.recordsDao.findInBounds(southLatitude, northLatitude, westLongitude, eastLongitude, 200)
    // Presizes the list: a Collection of 37 entities gives a capacity of 37, and any other
    // Iterable starts at 10.
    val records = ArrayList<Records>(if (entities is Collection<*>) entities.size else 10)

    for (entity in entities) {
      records.add(entity.toRecords())
    }

    liveDataScope.emit(records)
  }
}
