/*
 * Stand-in for Google Play services' GoogleApiClient, a device service not served here. It keeps
 * the activity's context for the location stand-ins and, when auto-managed, connects once the
 * activity has started (calling onConnected) and disconnects when it stops.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    private GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Connects and calls onConnected, with a null hint, before returning; the real client connects
     * asynchronously and reports later.
     */
    public void connect() {
        connected = true;
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        private final Context context;
        private ConnectionCallbacks callbacks;
        private FragmentActivity managingActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The listener is dropped: this stub never fails to connect, while the real client reports
         * failures to it.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managingActivity = activity;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, callbacks);
            if (managingActivity != null) {
                LifecycleFragment fragment = new LifecycleFragment();
                fragment.client = client;
                managingActivity.getSupportFragmentManager().beginTransaction()
                        .add(fragment, "GoogleApiClient").commit();
            }
            return client;
        }
    }

    /**
     * Follows the managing activity: connects on its start and disconnects on its stop.
     */
    public static class LifecycleFragment extends Fragment {

        GoogleApiClient client;

        @Override
        public void onStart() {
            super.onStart();
            if (client != null) {
                client.connect();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (client != null) {
                client.connected = false;
            }
        }
    }
}
