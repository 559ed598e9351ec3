// Stand-in for Firebase's instance id: Google's push service cannot be had here, so the token that
// identifies this app instance is made on this device, once per run.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    /**
     * Per run here; Firebase's persists.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
