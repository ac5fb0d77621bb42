/*
 * Tracks which networks that offer internet are currently up, driven by ConnectivityManager
 * callbacks. onAvailable adds a network to the monitor's activeNetworks only when its capabilities
 * report NET_CAPABILITY_INTERNET, and onLost removes it. Both then call
 * ConnectivityLiveData.updateActiveState, so the monitor recomputes its state from that shared
 * collection after every event.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Supplies the log tag, the ConnectivityManager used to read capabilities, and the
     * activeNetworks collection that both callbacks change.
     */
    public final ConnectivityLiveData monitor;

    public NetworkStateCallback(ConnectivityLiveData connectivityLiveData) {
        super();
        this.monitor = connectivityLiveData;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        Log.d(monitor.TAG, "onAvailable: " + network);
        NetworkCapabilities networkCapabilities = monitor.connectivityManager.getNetworkCapabilities(network);
        Boolean hasInternet = null;
        // getNetworkCapabilities can return null, for example for a network already gone; hasInternet
        // then stays null.
        if (networkCapabilities != null) {
            hasInternet = Boolean.valueOf(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        }
        Log.d(monitor.TAG, "onAvailable: " + network + ", " + hasInternet);
        // Intrinsics.areEqual accepts the null case, so a network whose capabilities could not be
        // read is never added.
        if (Intrinsics.areEqual(hasInternet, Boolean.TRUE)) {
            monitor.activeNetworks.add(network);
        }
        // Runs even when nothing was added, so the state is recomputed on every onAvailable, not
        // only on changes.
        ConnectivityLiveData.updateActiveState(monitor);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        Log.d(monitor.TAG, "onLost: " + network);
        monitor.activeNetworks.remove(network);
        // Recomputes after the removal so that the state seen by observers already excludes the
        // lost network.
        ConnectivityLiveData.updateActiveState(monitor);
    }
}
