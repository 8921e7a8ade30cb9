package com.obvotro.matchrandom.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A connected network does not prove internet access, so this tries to reach the check address
 * (the "Host" and "Port" settings in the "InternetCheck" preferences) and records the outcome in
 * NetworkStateUtility.networkState.
 */
public class CheckInternetAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private static final int TIMEOUT_MS = 1500;

    private final Context context;

    public CheckInternetAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        SharedPreferences settings = context.getSharedPreferences("InternetCheck", Context.MODE_PRIVATE);
        String host = settings.getString("Host", "www.google.com");
        int port = settings.getInt("Port", 443);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean online) {
        NetworkStateUtility.networkState = online ? 1 : 0;
    }
}
