/*
 * Checks that AppUtils.compareVersion reads dotted version strings part by part from the left, as
 * numbers. A missing part counts as zero, and an empty string ranks below any version.
 */
package com.valritix.sourcelife.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * compareVersion decides whether the update dialog is offered: only a result of 1 (the server's
 * version is newer than the app's) offers it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void aNewerServerVersionIsOfferedPartByPartAsNumbers() {
        assertEquals(1, AppUtils.compareVersion("1.0.6", "1.0.5"));
        // 10 beats 9 as a number even though "10" sorts before "9" as text, so a comparison of the
        // strings would get this wrong.
        assertEquals(1, AppUtils.compareVersion("1.0.10", "1.0.9"));
        assertEquals(1, AppUtils.compareVersion("2.0", "1.9.9"));
        // 9.9.9 is taken as newer than whatever version name the test build has.
        assertEquals(1, AppUtils.compareVersion("9.9.9", AppUtils.getAppVersionName()));
    }

    @Test
    public void theSameOrAnOlderVersionIsNotOffered() {
        assertEquals(0, AppUtils.compareVersion("1.0.5", "1.0.5"));
        // The missing third part of 1.0 counts as 0, so the two are equal.
        assertEquals(0, AppUtils.compareVersion("1.0", "1.0.0"));
        assertEquals(-1, AppUtils.compareVersion("1.0.4", "1.0.5"));
        assertEquals(-1, AppUtils.compareVersion("", "1.0.5"));
    }
}
