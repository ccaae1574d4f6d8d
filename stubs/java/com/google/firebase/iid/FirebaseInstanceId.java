/*
 * Stand-in for Firebase's instance id (com.google.firebase.iid), which is not rebuilt: the token
 * is made once per process, as Firebase makes one per install.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
