/*
 * Checks under Robolectric that SortComparator, given a kind from 0 to 6, sorts seven unrelated
 * item types. It also checks that the two client builders turn one ClientSettings into zzaz
 * clients. The sorted helper sorts a fresh list with a new comparator, so each assertion compares
 * a whole expected order. The second test also checks which client keeps the settings' account,
 * and that options of the wrong type fail with a ClassCastException.
 */
package location;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.ActivityTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.bidmachine.o;
import io.bidmachine.protobuf.rendering.Rendering;
import ranking.RankedItem;
import sorting.OrderedItem;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	private static List<Object> sorted(int type, Object... items) {
		// Copying into an ArrayList gives Collections.sort a mutable list of its own to reorder.
		List<Object> list = new ArrayList<>(Arrays.asList(items));
		Collections.sort(list, new SortComparator(type));
		return list;
	}

	private static ActivityTransition transition(int activity, int kind) {
		return new ActivityTransition.Builder().setActivityType(activity).setActivityTransition(kind).build();
	}

	/**
	 * Sets q's four fields directly, since the comparator's kind 2 orders by d, a, b and c.
	 */
	private static q task(RecyclerView view, boolean a, int b, int c) {
		q task = new q();
		task.d = view;
		task.a = a;
		task.b = b;
		task.c = c;
		return task;
	}

	private static o bid(double price) {
		o bid = new o();
		bid.i = new o.Price();
		bid.i.c = price;
		return bid;
	}

	@Test
	public void sortComparatorOrdersEachOfItsSevenKinds() throws Exception {
		ActivityTransition walkExit = transition(7, 1), walkEnter = transition(7, 0), still = transition(3, 1);
		// The expected order goes by activity type, then by transition kind: still (3) comes
		// before both walking transitions (7), and kind 0 comes before kind 1.
		assertEquals(List.of(still, walkEnter, walkExit), sorted(0, walkExit, still, walkEnter));

		Rendering.Phase two = new Rendering.Phase(2), one = new Rendering.Phase(1), three = new Rendering.Phase(3);
		assertEquals(List.of(one, two, three), sorted(1, two, three, one));

		RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
		q idle = task(null, true, 9, 0), low = task(view, false, 1, 0), first = task(view, true, 1, 5),
				big = task(view, true, 4, 8), near = task(view, true, 1, 2);
		// The expected order puts idle last because its view is null, even though its b is 9.
		// Among tasks with a view, a = true comes before false, and larger b comes first (big, 4).
		// For equal b = 1, smaller c comes first (near, 2, before first, 5).
		assertEquals(List.of(big, near, first, low, idle), sorted(2, idle, low, first, big, near));

		Context context = RuntimeEnvironment.getApplication();
		File old = new File(context.getCacheDir(), "old"), recent = new File(context.getCacheDir(), "recent");
		old.createNewFile();
		recent.createNewFile();
		old.setLastModified(1_000_000L);
		// These times are in milliseconds and far apart, so the newest-first order cannot tie.
		recent.setLastModified(5_000_000_000_000L);
		assertEquals(List.of(recent, old), sorted(3, old, recent));

		RankedItem r1 = new RankedItem(), r2 = new RankedItem();
		r1.rank = 5;
		r2.rank = -2;
		// Ascending rank: -2 before 5.
		assertEquals(List.of(r2, r1), sorted(4, r1, r2));

		o cheap = bid(0.5), dear = bid(2.25);
		// Higher price first: 2.25 before 0.5.
		assertEquals(List.of(dear, cheap), sorted(5, cheap, dear));

		OrderedItem i1 = new OrderedItem(), i2 = new OrderedItem();
		i1.order = 3;
		i2.order = 1;
		// Ascending order: 1 before 3.
		assertEquals(List.of(i2, i1), sorted(6, i1, i2));
	}

	@Test
	public void clientBuildersBuildTheirClients() {
		Context context = RuntimeEnvironment.getApplication();
		Looper looper = Looper.getMainLooper();
		Account account = new Account("user@example.test", "com.google");
		// Empty scopes and map with the given account. Both builders get the same settings, so the
		// accounts their clients report can be compared.
		ClientSettings settings = new ClientSettings(account, Collections.emptySet(), Collections.emptyMap(),
				0, null, "package", "class", null);
		GoogleApiClient.ConnectionCallbacks callbacks = mock(GoogleApiClient.ConnectionCallbacks.class);
		GoogleApiClient.OnConnectionFailedListener failures = mock(GoogleApiClient.OnConnectionFailedListener.class);

		Api.Client recognition = new ActivityRecognitionClientBuilder().buildClient(context, looper, settings,
				Api.ApiOptions.NO_OPTIONS, callbacks, failures);
		Api.Client services = new LocationServicesClientBuilder().buildClient(context, looper, settings,
				Api.ApiOptions.NO_OPTIONS, callbacks, failures);

		assertTrue(recognition instanceof zzaz);
		assertTrue(services instanceof zzaz);
		// Only the location-services client reports the account from the settings; the
		// activity-recognition client's account differs from it.
		assertNotEquals(account, ((zzaz) recognition).getAccount());
		assertEquals(account, ((zzaz) services).getAccount());
		// A plain String passed as options, instead of an Api.ApiOptions value, makes buildClient
		// throw ClassCastException.
		assertThrows(ClassCastException.class, () -> new LocationServicesClientBuilder().buildClient(context,
				looper, settings, "options", callbacks, failures));
	}
}
