// Stand-in for Play services' GoogleApiClient (obfuscated member names kept): no account is needed;
// a() posts onConnected(null) to its callbacks on the main looper, d() tells, b() disconnects.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    private final List<ConnectionCallbacks> callbacks;
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    /** Connect. */
    public void a() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                Log.d("GoogleApiClient", "connected");
                for (ConnectionCallbacks cb : new ArrayList<>(callbacks)) {
                    cb.onConnected(null);
                }
            }
        });
    }

    /** Disconnect. */
    public void b() {
        connecting = false;
        connected = false;
        Log.d("GoogleApiClient", "disconnected");
    }

    /** Is connected. */
    public boolean d() {
        return connected;
    }

    public static final class Builder {

        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** Add an API. */
        public Builder a(Api api) {
            return this;
        }

        /** Add a scope. */
        public Builder a(Scope scope) {
            return this;
        }

        /** Build. */
        public GoogleApiClient a() {
            return new GoogleApiClient(new ArrayList<>(callbacks));
        }
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }
}
