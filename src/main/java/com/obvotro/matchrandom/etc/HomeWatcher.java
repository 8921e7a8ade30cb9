/*
 * Turns system broadcasts into calls on an OnHomePressedListener: closing of system dialogs
 * becomes home, long-press or recents by its reason, and screen off, shutdown and reboot each have
 * their own callback. Callers must first call setOnHomePressedListener, which creates the
 * receiver, then startWatch to register it, and finally stopWatch to unregister it. The receiver
 * sits in a static field, so the latest setOnHomePressedListener call on any instance decides
 * which receiver every instance's startWatch and stopWatch act on.
 */
package com.obvotro.matchrandom.etc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.obvotro.matchrandom.Interfaces.OnHomePressedListener;

public class HomeWatcher {
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    /**
     * Callers may set this to null after stopping, which makes later startWatch and stopWatch
     * calls do nothing.
     */
    public static InnerReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
        // The filter is built once per watcher and covers exactly the four actions that onReceive
        // handles.
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_SHUTDOWN);
        mFilter.addAction(Intent.ACTION_REBOOT);
    }


    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // Creating the receiver here means startWatch does nothing when called before a listener
        // is set.
        mReceiver = new InnerReceiver();
    }


    /**
     * Registers on the context given to the constructor; stopWatch must unregister on the same
     * context.
     */
    public void startWatch() {
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }


    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * A non-static inner class, so it reads the listener of the watcher that created it.
     */
    public class InnerReceiver extends BroadcastReceiver {
        final String reasonExtraKey = "reason";

        final String globalActionsReason = "globalactions";

        final String recentAppsReason = "recentapps";

        final String homeKeyReason = "homekey";

        final String assistReason = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The reason extra tells home key, assist (long press) and recents apart; any other
            // reason, globalactions included, produces no callback.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtraKey);
                // Intents with no reason extra are logged nowhere and ignored.
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (mListener != null) {
                        if (reason.equals(homeKeyReason)) {
                            mListener.onHomePressed();
                        } else if (reason.equals(assistReason)) {
                            mListener.onHomeLongPressed();
                        } else if (reason.equals(recentAppsReason)) {
                            mListener.onRecentButtonPressed();
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                mListener.onPowerPressed();
            } else if (action.equals(Intent.ACTION_SHUTDOWN)) {
                mListener.onShutdown();
            } else if (action.equals(Intent.ACTION_REBOOT)) {
                mListener.onReboot();
            }
        }
    }
}
