/*
 * Callback contract for the six device events that HomeWatcher's receiver forwards to a listener.
 */
package com.obvotro.matchrandom.Interfaces;

public interface OnHomePressedListener 
{
    void onHomePressed();
    void onHomeLongPressed();
    void onPowerPressed();
    void onRecentButtonPressed();
    void onReboot();
    void onShutdown();
}
