/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves.
 * Only the members this app calls, done on AndroidX's FragmentManager.
 */
package me.yokeyword.fragmentation.anim;

/** The enter, exit, pop-enter and pop-exit animations of a started fragment. */
public class FragmentAnimator {
    public final int enter;
    public final int exit;
    public final int popEnter;
    public final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
