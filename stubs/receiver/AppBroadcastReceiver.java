// Stand-in for an ad SDK's broadcast receiver (receiver.AppBroadcastReceiver): the type the code
// registers; it handles nothing here.
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
