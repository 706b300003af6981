/*
 * Pins the edge cases of getOrDefault and toStringArray, and the range of randomInt.
 */
package com.welmenex.zhibo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectionUtilsTest {

    @Test
    public void getOrDefaultGivesDefaultOutsideTheList() {
        List<String> items = Arrays.asList("a", null);
        assertEquals("a", CollectionUtils.getOrDefault(items, 0, "d"));
        // A null stored at a valid index is returned as is. Only an index outside 0..size-1, or a
        // null list, gives the default.
        assertNull(CollectionUtils.getOrDefault(items, 1, "d"));
        assertEquals("d", CollectionUtils.getOrDefault(items, 2, "d"));
        assertEquals("d", CollectionUtils.getOrDefault(items, -1, "d"));
        assertEquals("d", CollectionUtils.getOrDefault(null, 0, "d"));
        assertNull(CollectionUtils.toStringArray(null));
        assertArrayEquals(new String[0], CollectionUtils.toStringArray(new ArrayList<>()));
    }

    @Test
    public void randomIntStaysWithinBothBounds() {
        for (int i = 0; i < 200; i++) {
            // Both bounds are inclusive: each of 200 draws from (3, 5) must be 3, 4 or 5.
            int value = RandomUtil.randomInt(3, 5);
            assertEquals(true, value >= 3 && value <= 5);
        }
    }
}
