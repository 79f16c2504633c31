/*
 * Builds the client for the "activity_recognition" API as a zzaz, passing the connection callbacks
 * and looper. It ignores the supplied clientSettings and uses
 * ClientSettings.createDefault(context) instead. The options argument must be NoOptions.
 */
package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzaz;

public final class ActivityRecognitionClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                        ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectedListener,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException for any other options type.
        Api.ApiOptions.NoOptions t = (Api.ApiOptions.NoOptions)options;

        return new zzaz(context, looper,  connectedListener, connectionFailedListener, "activity_recognition", ClientSettings.createDefault(context));
    }
}
