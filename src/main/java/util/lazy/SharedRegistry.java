/*
 * Holds one list of RegistryEntry items, with a lazily created shared instance that Factory
 * builds.
 */
package util.lazy;

import common.ItemList;

import j2.c_2;

public final class SharedRegistry {

	public static final da.a_2<SharedRegistry> lazyInstance = c_2.f(1, Factory.INSTANCE);

	public final ItemList<RegistryEntry> entries = new ItemList<>();

}
