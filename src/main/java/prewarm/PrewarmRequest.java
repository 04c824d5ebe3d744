/*
 * Holds the four values of a prewarm request (target package, referrer, extra query parameters and
 * a window token) in final fields and gives them value semantics. equals and hashCode read all
 * four fields, and only the window token may be null, because the other three are dereferenced
 * directly. toString prints all four as one labelled string.
 */
package prewarm;

import android.os.IBinder;

import java.util.Map;

public final class PrewarmRequest {
    public final String targetAppPackageName;
    public final String referrer;
    public final Map extraQueryParams;
    public final IBinder windowToken;

    public PrewarmRequest(String targetAppPackageName, String referrer, Map extraQueryParams, IBinder windowToken) {
        this.targetAppPackageName = targetAppPackageName;
        this.referrer = referrer;
        this.extraQueryParams = extraQueryParams;
        this.windowToken = windowToken;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PrewarmRequest)) {
            return false;
        }
        PrewarmRequest dltPrewarmRequest = (PrewarmRequest) obj;
        // Window tokens are compared with equals when present, and two null tokens count as equal.
        return targetAppPackageName.equals(dltPrewarmRequest.targetAppPackageName) && referrer.equals(dltPrewarmRequest.referrer) && extraQueryParams.equals(dltPrewarmRequest.extraQueryParams) && (windowToken == null ? dltPrewarmRequest.windowToken == null : windowToken.equals(dltPrewarmRequest.windowToken));
    }

    public final int hashCode() {
        // Each required field's hash is XORed in and multiplied by 1000003, in order, wrapping on
        // int overflow. The window token's hash, or 0 when it is null, is XORed in last, so
        // requests equal under equals get equal hashes.
        return (windowToken != null ? windowToken.hashCode() : 0) ^ (((((targetAppPackageName.hashCode() ^ 1000003) * 1000003) ^ referrer.hashCode()) * 1000003) ^ extraQueryParams.hashCode()) * 1000003;
    }

    public final String toString() {
        // String.valueOf turns a null window token into the text "null" instead of throwing.
        String mapString = extraQueryParams.toString();
        String valueOf = String.valueOf(windowToken);
        StringBuilder stringBuilder = new StringBuilder("HsdpPrewarmRequest{");
        stringBuilder.append("targetAppPackageName=");
        stringBuilder.append(targetAppPackageName);
        stringBuilder.append(", ");
        stringBuilder.append("referrer=");
        stringBuilder.append(referrer);
        stringBuilder.append(", ");
        stringBuilder.append("extraQueryParams=");
        stringBuilder.append(mapString);
        stringBuilder.append(", ");
        stringBuilder.append("windowToken=");
        stringBuilder.append(valueOf);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
