package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services API client: GameHelper says whether it is connected.
 */
public abstract class GoogleApiClient {
    public abstract boolean isConnected();
}
