/*
 * Builds the device connection record from the given connection type plus VPN and proxy status
 * read from the system connectivity manager. Each status is undefined when the OS level is too old
 * or the system data cannot be read.
 */
package io.bidmachine;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.explorestack.protobuf.adcom.ConnectionStatus;
import com.explorestack.protobuf.adcom.ConnectionType;
import com.explorestack.protobuf.adcom.Context;

import common.Logger;
import common.Utils;

public final class ConnectionInfoBuilder {
    public static Context.Device.Connection createConnection(final android.content.Context context, final ConnectionType connectionType) {
        ConnectionStatus vpnStatus;
        // DISABLED here also serves as the VPN answer when the active network has no VPN
        // transport.
        ConnectionStatus proxyStatus = ConnectionStatus.CONNECTION_STATUS_DISABLED;
        Context.Device.Connection.Builder builder = Context.Device.Connection.newBuilder();
        builder.setType(connectionType);
        // getActiveNetwork needs API 23, so older devices report VPN as undefined.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            vpnStatus = ConnectionStatus.CONNECTION_STATUS_UNDEFINED;
        } else {
            ConnectivityManager manager = Utils.getConnectivityManager(context);
            NetworkCapabilities networkCapabilities = null;
            if (manager != null) {
                try {
                    Network activeNetwork = manager.getActiveNetwork();
                    networkCapabilities = activeNetwork != null ? manager.getNetworkCapabilities(activeNetwork) : null;
                } catch (Throwable throwable) {
                    Logger.logError(throwable);
                }
            }
            // No capabilities gives undefined, a VPN transport gives enabled, and anything else
            // gives disabled.
            vpnStatus = networkCapabilities == null ? ConnectionStatus.CONNECTION_STATUS_UNDEFINED : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? ConnectionStatus.CONNECTION_STATUS_ENABLED : proxyStatus;
        }
        builder.setVpn(vpnStatus);
        // getDefaultProxy needs API 24; on newer devices a missing default proxy leaves the status
        // disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            proxyStatus = ConnectionStatus.CONNECTION_STATUS_UNDEFINED;
        } else {
            ConnectivityManager proxyManager = Utils.getConnectivityManager(context);
            if (proxyManager == null) {
                proxyStatus = ConnectionStatus.CONNECTION_STATUS_UNDEFINED;
            } else if (proxyManager.getDefaultProxy() != null) {
                proxyStatus = ConnectionStatus.CONNECTION_STATUS_ENABLED;
            }
        }
        builder.setProxy(proxyStatus);
        return builder.build();
    }
}
