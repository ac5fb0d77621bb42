/*
 * Starts the repository's remote fetch into the database; the error callback shows an indefinite
 * snackbar on the activity's root view and clears databaseUpdateStarted.
 */
package app.data

import com.prireto.lieuxdetournageparis.ui.MainActivity
import com.google.android.material.snackbar.Snackbar

internal suspend fun downloadDatabase(activity: MainActivity) {
    val repository = activity.repository
    repository.getFromRemoteAndInsertToDatabase { errorText: String? ->
        val view = activity.binding.root
        // A null errorText prints as "null" after the colon.
        val message = "Unable to download data:$errorText"
        // LENGTH_INDEFINITE keeps the error on screen until it is dismissed.
        val duration = Snackbar.LENGTH_INDEFINITE
        val snackbar = Snackbar.make(view, message, duration)
        snackbar.show()
        activity.databaseUpdateStarted = false
    }
}
