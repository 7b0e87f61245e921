// Stand-in for the Places SDK's Places (com.google.android.libraries.places is not served here): remembers the API key
// it is initialised with, as the SDK does before any Places client is made.
package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Only keeps the key; the SDK's class also offers createClient and isInitialized, which this stub
 * lacks.
 */
public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }
}
