/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves.
 * Only the members this app calls, done on AndroidX's FragmentManager.
 */
package me.yokeyword.fragmentation.anim;

/** Slides a started fragment in from the side, with the platform's slide animations. */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
