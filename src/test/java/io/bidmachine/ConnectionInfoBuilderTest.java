package io.bidmachine;

import static org.mockito.Mockito.*;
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
import org.mockito.MockedConstruction;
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
		try (MockedConstruction<Connection.Builder> builders = mockConstruction(Connection.Builder.class, withSettings().defaultAnswer(CALLS_REAL_METHODS))) {
			// Active network on a VPN, behind a proxy.
			shadow.setNetworkCapabilities(manager.getActiveNetwork(), vpn);
			shadow.setProxyForNetwork(null, ProxyInfo.buildDirectProxy("localhost", 8080));
			ConnectionInfoBuilder.createConnection(context, ConnectionType.CONNECTION_TYPE_WIFI);
			Connection.Builder first = builders.constructed().get(0);
			verify(first).setType(ConnectionType.CONNECTION_TYPE_WIFI);
			verify(first).setVpn(ConnectionStatus.CONNECTION_STATUS_ENABLED);
			verify(first).setProxy(ConnectionStatus.CONNECTION_STATUS_ENABLED);

			// No VPN transport and no proxy: both disabled.
			shadow.setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
			shadow.setProxyForNetwork(null, null);
			ConnectionInfoBuilder.createConnection(context, ConnectionType.CONNECTION_TYPE_WIFI);
			verify(builders.constructed().get(1)).setVpn(ConnectionStatus.CONNECTION_STATUS_DISABLED);
			verify(builders.constructed().get(1)).setProxy(ConnectionStatus.CONNECTION_STATUS_DISABLED);

			// No active network: the VPN status is undefined.
			shadow.setActiveNetworkInfo(null);
			ConnectionInfoBuilder.createConnection(context, ConnectionType.CONNECTION_TYPE_WIFI);
			verify(builders.constructed().get(2)).setVpn(ConnectionStatus.CONNECTION_STATUS_UNDEFINED);
		}
	}
}
