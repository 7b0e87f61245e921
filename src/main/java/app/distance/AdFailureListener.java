/*
 * Given to the distance MapTypeFragment's native ad loader; a failed load changes nothing.
 */
package app.distance;

/**
 * The only override, onAdFailedToLoad(int), is empty and ignores its argument.
 */
public final class AdFailureListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int i) {
    }
}
