// Stand-in for Firebase's instance id service, which issues tokens from Google's servers: there is
// none here, so the token is null, as its caller allows.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
