/*
 * Points the internet check at a local server socket and checks the state it records while the
 * socket is open and after it is closed. It then checks the state with no active network.
 */
package com.obvotro.matchrandom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obvotro.matchrandom.network.NetworkStateUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.ServerSocket;

/** Home's network watch: a connectivity broadcast, then the internet check against this machine. */
public class NetworkTest extends AppSetup {

    @Test
    public void theCheckSetsTheStateFromWhatAnswers() throws Exception {
        // AsyncTasks run on the calling thread, so the socket check and onPostExecute finish
        // before stateAfterBroadcast returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        // Port 0 lets the system pick a free port; a backlog of 1 is enough for the single
        // connect.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        app.getSharedPreferences("InternetCheck", Context.MODE_PRIVATE).edit()
                .putString("Host", "127.0.0.1").putInt("Port", server.getLocalPort()).commit();
        assertEquals(1, stateAfterBroadcast());

        // With the server closed the connect fails, so the check records 0.
        server.close();
        assertEquals(0, stateAfterBroadcast());

        // Preset to 1, so reading 0 shows that a broadcast with no active network resets the
        // state.
        NetworkStateUtility.networkState = 1;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, stateAfterBroadcast());
    }
}
