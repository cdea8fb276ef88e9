/*
 * Checks VersionUtils.isCompatible, which takes a full build version and a required dotted version
 * and is true when the build is at least the required one. A suffix after a dash or a plus is left
 * out, and the parts are compared left to right.
 */
package com.norvoria.std.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionUtilsTest {

	@Test
	void versionBeforeDashIsCompared() {
		assertTrue(VersionUtils.isCompatible("11.1.0.5003-77-g867ddf+hf-19-build-5202", "11.1.0"));
		assertFalse(VersionUtils.isCompatible("11.1.0.5003-77-g867ddf+hf-19-build-5202", "11.2.0"));
	}

	@Test
	void versionBeforePlusIsCompared() {
		assertTrue(VersionUtils.isCompatible("12.2.0+hf.1.build.10401", "12.2.0"));
		assertFalse(VersionUtils.isCompatible("12.2.0+hf.1.build.10401", "12.2.1"));
	}

	@Test
	void plainDottedVersionIsCompared() {
		assertTrue(VersionUtils.isCompatible("12.3.1", "12.3.0"));
		assertFalse(VersionUtils.isCompatible("12.3.1", "12.4.0"));
	}

	@Test
	void firstDifferingPartDecides() {
		assertTrue(VersionUtils.isCompatible("13.0.0+build.1", "12.9.9"));
		// 12.3.0 against 12.2.9: 12 ties and 3 beats 2, so the result is true even though 0 is
		// below 9.
		assertTrue(VersionUtils.isCompatible("12.3.0+build.1", "12.2.9"));
		assertFalse(VersionUtils.isCompatible("11.9.9+build.1", "12.0.0"));
	}

	@Test
	void developmentVersionComparesMajorAndMinor() {
		assertTrue(VersionUtils.isCompatible("11.2A03-sloops-03/02/2017", "11.2.0"));
		assertFalse(VersionUtils.isCompatible("11.2A03-sloops-03/02/2017", "11.3.0"));
	}
}
