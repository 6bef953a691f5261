/*
 * Checks Sample's equals and hashCode under Robolectric. Samples built from the same four values
 * are equal and hash alike. Changing any single field makes them unequal, and so does replacing
 * the string with null or comparing against a String.
 */
package sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sample's rule: equal when all four fields are; equal samples hash alike (by their timestamp). */
@RunWith(RobolectricTestRunner.class)
public class SampleTest {
    @Test
    public void equalOnAllFieldsAndHashedByTimestamp() {
        // 4294967297 is 2^32 + 1, whose low 32 bits equal the 1 used by the first unequal sample.
        Sample sample = new Sample(4294967297L, 0.5f, "cpu", 3);
        Sample same = new Sample(4294967297L, 0.5f, "cpu", 3);
        assertEquals(sample, same);
        assertEquals(sample.hashCode(), same.hashCode());
        // Both strings are null here, yet the samples must still compare equal.
        assertEquals(new Sample(1, 0f, null, 0), new Sample(1, 0f, null, 0));
        for (Sample other : new Sample[]{new Sample(1L, 0.5f, "cpu", 3), new Sample(4294967297L, 0.25f, "cpu", 3),
                new Sample(4294967297L, 0.5f, "gpu", 3), new Sample(4294967297L, 0.5f, null, 3), new Sample(4294967297L, 0.5f, "cpu", 4)}) {
            assertNotEquals(sample, other);
        }
        assertNotEquals(sample, "cpu");
    }
}
