// Stand-in for the ad SDK's network watcher (component.utils.NetworkStateWatcher): a connectivity
// broadcast receiver for each listener, telling it the network type NetworkUtils reads.
package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public final class NetworkStateWatcher {
	public interface Listener {
		void onNetworkChanged(Context context, Intent intent, boolean connected, int type);
	}

	private static final Map<Listener, Pair<Context, BroadcastReceiver>> receivers = new HashMap<>();

	public static void register(final Listener listener, Context context) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context received, Intent intent) {
				int type = NetworkUtils.getNetworkType(received);
				listener.onNetworkChanged(received, intent, type != 0, type);
			}
		};
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		receivers.put(listener, Pair.create(context, receiver));
	}

	public static void unregister(Listener listener) {
		Pair<Context, BroadcastReceiver> registered = receivers.remove(listener);
		if (registered != null) {
			registered.first.unregisterReceiver(registered.second);
		}
	}
}
