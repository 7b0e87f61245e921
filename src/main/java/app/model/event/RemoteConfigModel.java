/*
 * Event payload for the outcome of the remote config step, carrying the Mapbox key read at that
 * moment and a success flag. MapboxInitListener posts it as a sticky event after every completed
 * fetch that runs without an exception.
 */
package app.model.event;

/*
* RemoteConfigModel.java contains the apiKey and isSuccess parameters.
* */
public final class RemoteConfigModel {

    public String apiKey;
    public boolean isSuccess;

    public RemoteConfigModel(String apiKey, boolean isSuccess) {
        this.apiKey = apiKey;
        this.isSuccess = isSuccess;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemoteConfigModel) {
                RemoteConfigModel model = (RemoteConfigModel) other;
                // Both the key and the flag must match, so a failure event and a success event
                // with the same key are different.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.apiKey, model.apiKey) && this.isSuccess == model.isSuccess) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String data = this.apiKey;

        // For example, a key hashing to 10 with isSuccess true gives 10*31+1 = 311.
        int result = (data != null ? data.hashCode() : 0) * 31;

        return result + (this.isSuccess ? 1 : 0);
    }

    @Override
    public String toString() {
        return "EBRemoteConfig(apiKey=" + this.apiKey + ", isSuccess=" + this.isSuccess + ")";
    }

}
