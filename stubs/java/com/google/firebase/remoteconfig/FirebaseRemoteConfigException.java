// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (firebase-config is not served here): why a
// fetch failed.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    /**
     * Carries no error code, unlike Firebase's exception with its getCode.
     */
    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
