/*
 * A count, stored in the inherited integer value, is combined with an optional distance statistic
 * and an optional array of nested sub-properties. get resolves dotted keys by splitting at the
 * first dot and forwarding the rest. An empty key or "count" returns the count, keys starting with
 * "distance" go to the distance statistic, and any other first segment picks a sub-property. Keys
 * that resolve to nothing fall back to the superclass lookup.
 */
package iu.ducret.MicrobeJ;

import java.util.Arrays;
import java.util.HashSet;

public class AssociationPropertyValue extends IntegerValue {
    private StatValue distance;
    private AssociationPropertyValue[] subProperty;

    public AssociationPropertyValue(int n) {
        super(n);
    }

    /**
     * The given StatValue is renamed in place, so the caller's object also ends up named
     * "distance".
     */
    public void setDistance(StatValue d) {
        distance = d;
        if(distance != null) {
            distance.setName("distance");
        }
    }

    /**
     * Only the array is copied: the sub-property objects themselves are shared, and a null array
     * throws on p.length.
     */
    public void setSubPropertyValues(AssociationPropertyValue[] p) {
        subProperty = Arrays.copyOf(p, p.length);
    }

    @Override
    public Object get(String key) {
        if(key != null) {
            if(key.isEmpty() || "count".equals(key)) {
                return get();
            } else if(key.startsWith("distance")) {
                if(distance != null) {
                    if(key.contains(".")) {
                        return distance.get(key.substring(key.indexOf(".")+1));
                    } else {
                        return distance;
                    }
                }
            } else {
                String label = key.contains(".") ? key.substring(0, key.indexOf(".")) : key;
                String sublabel = key.contains(".") ? key.substring(key.indexOf(".")+1) : "";

                int idx = -1;
                // A numeric label is a 1-based index, so "2.distance.mean" becomes
                // subProperty[1].get("distance.mean"). Otherwise the first sub-property whose name
                // matches is used.
                if(Property.isNumeric(label)) {
                    idx = Property.toInt(label)-1;
                } else {
                    if(subProperty != null) {
                        for (int n = 0; n < subProperty.length; n++) {
                            if (label.equals(subProperty[n].getName())) {
                                idx = n;
                                break;
                            }
                        }
                    }
                }

                if((subProperty != null) && (idx >= 0) && (idx < subProperty.length)) {
                    if(sublabel.isEmpty()) {
                        return subProperty[idx];
                    } else {
                        return subProperty[idx].get(sublabel);
                    }
                }
            }
        }
        return super.get(key);
    }

    /**
     * The labels come back in no fixed order, and sub-properties that share a name appear only
     * once.
     */
    @Override
    public String[] getLabels() {
        HashSet<String> set = new HashSet<>();
        if(subProperty != null) {
            for(AssociationPropertyValue v : subProperty) {
                set.add(v.getName());
            }
        }
        if(distance != null) {
            set.add("distance");
        }
        set.add("count");
        return set.toArray(new String[0]);
    }
}
