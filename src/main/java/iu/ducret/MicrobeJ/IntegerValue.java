/*
 * Wraps one fixed int as a keyed value with an optional name; it answers only the empty or null
 * key and reports no labels.
 */
package iu.ducret.MicrobeJ;

public class IntegerValue {
    private final int value;
    private String name;

    public IntegerValue(int n) {
        value = n;
    }

    public int get() {
        return value;
    }

    /** The int for a null or empty key; a plain integer has no other key. */
    public Object get(String key) {
        // The int is autoboxed to an Integer; any other key, such as "count", yields null.
        return key == null || key.isEmpty() ? value : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getLabels() {
        return new String[0];
    }
}
