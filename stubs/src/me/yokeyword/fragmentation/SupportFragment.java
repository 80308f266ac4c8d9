/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves.
 * Only the members this app calls, done on AndroidX's FragmentManager.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** A fragment that can start another fragment in its own place, on the back stack. */
public class SupportFragment extends Fragment implements ISupportFragment {

    /** The back key reached this fragment; true when it used it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Puts toFragment into this fragment's container, hides this one, and adds the step to the back stack. */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        FragmentAnimator animator = ((SupportActivity) requireActivity()).onCreateFragmentAnimator();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit)
                .add(getId(), to, to.getClass().getName())
                .hide(this)
                .addToBackStack(to.getClass().getName())
                .commit();
    }
}
