/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves.
 * Only the members this app calls, done on AndroidX's FragmentManager.
 */
package me.yokeyword.fragmentation;

/** A fragment that the stand-in SupportActivity and SupportFragment can load, show, hide and start. */
public interface ISupportFragment {
}
