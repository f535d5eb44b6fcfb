/*
 * Stand-in for the Play services API client: GameHelper says whether it is connected.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public abstract boolean isConnected();
}
