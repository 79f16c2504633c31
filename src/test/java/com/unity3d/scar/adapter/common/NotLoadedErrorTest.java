/*
 * Checks what a.a returns for a PlacementInfo: code b.s, a message naming the placement id, and
 * args holding the placement id, the request id and that message, in that order.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import placement.PlacementInfo;

@RunWith(RobolectricTestRunner.class)
public class NotLoadedErrorTest {
	@Test
	public void buildsTheNotLoadedError() {
		PlacementInfo placement = new PlacementInfo();
		placement.placementId = "rewardedVideo";
		placement.requestId = "request-1";
		a error = a.a(placement);
		String message = "Cannot show ad that is not loaded for placement rewardedVideo";
		assertEquals(b.s, error.getCode());
		assertEquals(message, error.getMessage());
		assertArrayEquals(new Object[] {"rewardedVideo", "request-1", message}, error.getArgs());
	}
}
