/*
 * Fills the local record table and searches it. getFromRemoteAndInsertToDatabase seeds an empty
 * table from a bundled JSON asset, then fetches records from the remote API and inserts those as
 * well. Every loading update and the error callback run on the main thread. searchRecords reads
 * only what is already stored and maps each entity back to a record.
 */
package app.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.api.OpenApiService
import app.data.records.local.RecordDao
import app.util.toRecordEntity
import app.util.toRecords
import com.prireto.lieuxdetournageparis.data.remote.openApi.OpenApiResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class Repository(
    private val openDataApi: OpenApiService,
    val recordsDao: RecordDao,
    val appContext: Context,
) {
    val loading by lazy { MutableLiveData<Boolean>() }


    suspend fun getFromRemoteAndInsertToDatabase(onError: (error: String?) -> Unit) {
        try {
            // Seeds the table from the bundled asset only when count() reports zero rows, so
            // later runs skip the asset and go straight to the remote fetch.
            if(recordsDao.count() == 0){
                // LiveData.value may only be set on the main thread, so the code switches there.
                withContext(Dispatchers.Main) { loading.value = true }
                val jsonInString = appContext.readAssetsFile("database.json")
                Log.d("aaa", "getFromRemoteAndInsertToDatabase: $jsonInString")
                val response = Gson().fromJson(jsonInString, OpenApiResponse::class.java)
                recordsDao.insertAll(response.records.map { it.toRecordEntity() })
            }
            withContext(Dispatchers.Main) { loading.value = false }

            val fields = listOf("annee_tournage","type_tournage","nom_tournage","nom_realisateur","nom_producteur","ardt_lieu","date_debut","date_fin"

            )
            // Asks for only the listed fields, within 20000 of the given latitude and longitude
            // point, and for at most 10000 records.
            val response = openDataApi.searchRecords(
                "lieux-de-tournage-a-paris",
                fields = fields,
                geofilter_distance = "48.844248136078164,2.389387952186405,20000",
                limit = 10000
            )

            recordsDao.insertAll(response.records.map { it.toRecordEntity() })
            withContext(Dispatchers.Main) { loading.value = false }

        } catch (error: Exception) {
            // the error callback runs on the main thread
            withContext(Dispatchers.Main) {
                // Any exception from the DAO, the asset parsing or the request ends up here, so a
                // failed seed also skips the remote fetch. onError receives only the message,
                // which may be null.
                onError(error.message)
            }
            Log.e("aaa", "getFromRemoteAndInsertToDatabase: $error")
        }
    }

    /**
     * Returns the whole asset as text. If the asset cannot be opened or read, it prints the trace
     * and returns null.
     */
    private fun Context.readAssetsFile(fileName: String): String? {
        return try {
            val inputStream = assets.open(fileName)
            inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    // this fun will search on already inserted data
    fun searchRecords(filter: String) = recordsDao.searchRecords(filter).map { it.toRecords() }

}
