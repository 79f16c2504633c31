/*
 * Checks that ConnectionInfoBuilder.createConnection keeps the connection type it is given and
 * derives VPN and proxy status from the ConnectivityManager. Each status is enabled when the
 * active network has the VPN transport or a proxy is set, and disabled when not. The VPN status is
 * undefined when there is no active network. The shadow manager is changed between calls within
 * one test, so the order matters; the last step removes the active network info.
 */
package io.bidmachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;

import com.explorestack.protobuf.adcom.ConnectionStatus;
import com.explorestack.protobuf.adcom.ConnectionType;
import com.explorestack.protobuf.adcom.Context.Device.Connection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ConnectionInfoBuilderTest {
	@Test
	public void reportsConnectionTypeVpnAndProxy() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager shadow = shadowOf(manager);
		NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
		shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
		// Active network on a VPN, behind a proxy.
		shadow.setNetworkCapabilities(manager.getActiveNetwork(), vpn);
		// The proxy is registered with a null network. Only its presence is checked, not its host
		// or port.
		shadow.setProxyForNetwork(null, ProxyInfo.buildDirectProxy("localhost", 8080));
		Connection connection = ConnectionInfoBuilder.createConnection(context, ConnectionType.CONNECTION_TYPE_WIFI);
		assertEquals(ConnectionType.CONNECTION_TYPE_WIFI, connection.getType());
		assertEquals(ConnectionStatus.CONNECTION_STATUS_ENABLED, connection.getVpn());
		assertEquals(ConnectionStatus.CONNECTION_STATUS_ENABLED, connection.getProxy());

		// No VPN transport and no proxy: both disabled.
		shadow.setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
		shadow.setProxyForNetwork(null, null);
		connection = ConnectionInfoBuilder.createConnection(context, ConnectionType.CONNECTION_TYPE_WIFI);
		assertEquals(ConnectionStatus.CONNECTION_STATUS_DISABLED, connection.getVpn());
		assertEquals(ConnectionStatus.CONNECTION_STATUS_DISABLED, connection.getProxy());

		// No active network: the VPN status is undefined.
		shadow.setActiveNetworkInfo(null);
		assertEquals(ConnectionStatus.CONNECTION_STATUS_UNDEFINED, ConnectionInfoBuilder.createConnection(context, ConnectionType.CONNECTION_TYPE_WIFI).getVpn());
	}
}
