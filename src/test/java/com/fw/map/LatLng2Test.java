package com.fw.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fw.map.util.DistanceUtil;

import org.junit.Test;

public class LatLng2Test {

	@Test
	public void chinaIsOffsetAndConvertsBackElsewhereIsIdentity() {
		LatLng2 beijing = new LatLng2(1, 39.9087, 116.3975);
		double shift = DistanceUtil.distance(beijing.getWgsLat(), beijing.getWgsLng(), beijing.getGcjLat(), beijing.getGcjLng());
		// Inside China the shifted point must differ by a bounded amount, between 100 and 1000.
		assertTrue(shift > 100 && shift < 1000);
		// Feeding the shifted coordinates back in must recover the original within 1e-5 degrees.
		LatLng2 gcj = new LatLng2(2, beijing.getGcjLat(), beijing.getGcjLng());
		assertEquals(39.9087, gcj.getWgsLat(), 1e-5);
		assertEquals(116.3975, gcj.getWgsLng(), 1e-5);
		LatLng2 bd = new LatLng2(3, beijing.getBdLat(), beijing.getBdLng());
		assertEquals(39.9087, bd.getWgsLat(), 1e-5);
		LatLng2 london = new LatLng2(1, 51.5079, -0.0877);
		// Outside China the coordinates pass through unchanged, hence a delta of 0.
		assertEquals(51.5079, london.getGcjLat(), 0);
		assertEquals(-0.0877, london.getGcjLng(), 0);
	}
}
