/*
 * Keeps a set of listeners. On each broadcast it asks the ConnectivityManager for the active
 * network and calls one of the two interface methods on every listener; an absent network counts
 * as unavailable.
 */
package com.obvotro.matchrandom.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * On each connectivity broadcast, tells its listeners whether there is a connected network.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final Context context;
    /**
     * Insertion-ordered, so listeners are called in the order they were added. Adding the same
     * listener twice keeps one entry.
     */
    private final Set<NetworkStateReceiverListener> listeners = new LinkedHashSet<>();

    public NetworkStateReceiver(Context context) {
        this.context = context;
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the context given to the constructor, not the one the broadcast passes in.
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (NetworkStateReceiverListener listener : new LinkedHashSet<>(listeners)) {
            if (connected) {
                listener.onNetworkAvailable();
            } else {
                listener.onNetworkUnavailable();
            }
        }
    }

    public interface NetworkStateReceiverListener {

        void onNetworkAvailable();

        void onNetworkUnavailable();
    }
}
