/*
 * Publishes whether any internet-capable network is available, and listens only while the LiveData
 * has active observers. onActive registers a NetworkStateCallback built around this instance.
 * onInactive unregisters it and empties activeNetworks. updateActiveState turns the set's size
 * into the posted value.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class ConnectivityLiveData(context: Context) : LiveData<Boolean>() {

    @JvmField
    val TAG: String = "C-Manager"

    @JvmField
    internal val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A network added twice counts once; with networks A and B present, removing A leaves size 1
     * and the value stays true.
     */
    @JvmField
    internal val activeNetworks: MutableSet<Network> = HashSet()

    private lateinit var networkCallback:
            ConnectivityManager.NetworkCallback


    companion object {
        // connected while at least one network is available; callbacks arrive off the main thread
        @JvmStatic
        fun updateActiveState(connectivityLiveData: ConnectivityLiveData) {

            connectivityLiveData.postValue(connectivityLiveData.activeNetworks.size > 0)

        }
    }

    override fun onActive() {
        // A new callback is made on each activation, and onInactive unregisters this same
        // instance.
        networkCallback = NetworkStateCallback(this)

        val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

        connectivityManager.registerNetworkCallback(
                networkRequest,
                networkCallback
        )
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // A network lost while unregistered is never reported; registering again reports the
        // networks then available.
        activeNetworks.clear()
        // Posts false, because the set was just emptied.
        updateActiveState(this)
    }


}
