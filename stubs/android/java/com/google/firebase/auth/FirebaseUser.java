// Stand-in for Firebase's signed-in user: an anonymous one.
package com.google.firebase.auth;

public class FirebaseUser {
}
