/*
 * Holds one shared set whose entries drop out once nothing else strongly references them.
 */
package app.filecache;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class WeakSetHolder {
    public static final Set<Object> weakSet = Collections.newSetFromMap(new WeakHashMap<>());
}
