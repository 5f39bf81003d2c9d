/*
 * Tests keyed lookup on AssociationPropertyValue, together with Property's number parsing and
 * StatValue's statistics. value builds a named value with a count and, only when distances are
 * given, a StatValue of them. The main test nests sub-values and reads them through dotted keys. A
 * key part can be a field, a 1-based index or a sub-value name.
 */
package iu.ducret.MicrobeJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class AssociationPropertyValueTest {

    private static AssociationPropertyValue value(String name, int count, double... distances) {
        AssociationPropertyValue v = new AssociationPropertyValue(count);
        v.setName(name);
        // With no distances no StatValue is set, so "pole.distance" reads null below.
        if(distances.length > 0) {
            v.setDistance(new StatValue(distances));
        }
        return v;
    }

    @Test
    public void readsCountDistanceAndSubValuesByKey() {
        // Distances 1, 2 and 3 give a mean of 2.0.
        AssociationPropertyValue v = value(null, 3, 1, 2, 3);
        AssociationPropertyValue septum = value("septum", 1, 4, 6);
        AssociationPropertyValue pole = value("pole", 2);
        v.setSubPropertyValues(new AssociationPropertyValue[]{septum, pole, value("pole", 5)});

        assertEquals(3, v.get(""));
        assertEquals(3, v.get("count"));
        assertEquals(2.0, v.get("distance.mean"));
        assertTrue(v.get("distance") instanceof StatValue);
        assertEquals(1, v.get("1.count"));
        assertSame(pole, v.get("2"));
        // septum's distances 4 and 6 give a max of 6.0.
        assertEquals(6.0, v.get("septum.distance.max"));
        // The first sub-value of that name answers.
        assertEquals(2, v.get("pole.count"));

        // Index 4 is past the three sub-values.
        assertNull(v.get("4.count"));
        assertNull(v.get("cell.count"));
        assertNull(v.get("pole.distance"));
        // StatValue has no "median" key and returns null.
        assertNull(v.get("septum.distance.median"));

        // Labels are compared as a set, and the length check then rules out duplicates: the two
        // "pole" sub-values yield one label.
        assertEquals(new HashSet<>(Arrays.asList("count", "distance", "septum", "pole")),
                new HashSet<>(Arrays.asList(v.getLabels())));
        assertEquals(4, v.getLabels().length);
    }

    @Test
    public void numbersAndStatistics() {
        assertTrue(Property.isNumeric("2"));
        assertTrue(Property.isNumeric("-1"));
        assertTrue(Property.isNumeric("2.5"));
        assertFalse(Property.isNumeric("septum"));
        assertFalse(Property.isNumeric(""));
        assertEquals(-1, Property.toInt("-1"));

        StatValue stat = new StatValue(new double[]{2, 4, 4, 4, 5, 5, 7, 9});
        assertEquals(8, stat.get("count"));
        assertEquals(5.0, stat.get("mean"));
        // The squared deviations 9+1+1+1+0+0+4+16 sum to 32, which is divided by n-1 = 7.
        assertEquals(Math.sqrt(32 / 7.0), (Double) stat.get("sd"), 1e-12);
        assertEquals(2.0, stat.get("min"));
        assertEquals(9.0, stat.get("max"));
    }
}
