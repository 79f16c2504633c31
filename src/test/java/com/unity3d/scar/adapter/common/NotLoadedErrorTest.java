package com.unity3d.scar.adapter.common;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mockConstruction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import placement.PlacementInfo;

@RunWith(RobolectricTestRunner.class)
public class NotLoadedErrorTest {
	@Test
	public void buildsTheNotLoadedError() {
		PlacementInfo placement = new PlacementInfo();
		placement.placementId = "rewardedVideo";
		placement.requestId = "request-1";
		List<List<?>> arguments = new ArrayList<>();
		try (MockedConstruction<a> errors = mockConstruction(a.class, (error, construction) -> arguments.add(construction.arguments()))) {
			a error = a.a(placement);
			assertEquals(List.of(error), errors.constructed());
		}
		String message = "Cannot show ad that is not loaded for placement rewardedVideo";
		assertEquals(b.s, arguments.get(0).get(0));
		assertEquals(message, arguments.get(0).get(1));
		assertArrayEquals(new Object[] {"rewardedVideo", "request-1", message}, (Object[]) arguments.get(0).get(2));
	}
}
