package com.milavan.knight.client.utils;

import org.junit.Test;

import static com.milavan.knight.client.utils.AppUtils.Compatibility.COMPATIBLE;
import static com.milavan.knight.client.utils.AppUtils.Compatibility.INCOMPATIBLE;
import static org.junit.Assert.assertEquals;

/** The camera's app version against this app's (v1.3.11): the major numbers decide whether Discovery goes on. */
public class AppUtilsTest {

    @Test
    public void onlyTheSameMajorVersionIsCompatible() {
        assertEquals(COMPATIBLE, AppUtils.isVersionCompatible("v1.3.11"));
        assertEquals(COMPATIBLE, AppUtils.isVersionCompatible("1.9.2"));
        assertEquals(INCOMPATIBLE, AppUtils.isVersionCompatible("v2.3.11"));
        assertEquals(INCOMPATIBLE, AppUtils.isVersionCompatible("v0.3.11"));
        assertEquals(INCOMPATIBLE, AppUtils.isVersionCompatible(""));
    }
}
