package app.collections;

import java.util.Collection;

/**
 * Static helpers over Iterable that the subclasses below inherit.
 */
public class IterablesKt extends l2.a_2 {
    // Size of a collection, or 10 when the iterable is not a collection
    public static final int sizeOrDefault(Iterable _this)
    {
        ma.c_2.e(_this, "<this>");

        return _this instanceof Collection ? ((Collection)_this).size(): 10;
    }
}
