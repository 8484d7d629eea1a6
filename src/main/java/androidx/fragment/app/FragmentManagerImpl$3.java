/*
 * Listens for the end of an animator. It ends the container's transition of the view and clears
 * c().b. It hands the fragment to the manager's T only if g() was non-null before the clearing and
 * the view is no longer a child of the container.
 */
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FragmentManagerImpl$3 extends AnimatorListenerAdapter {
    public final FragmentManagerImpl fragmentManager;
    public final ViewGroup container;
    public final View view;
    public final Fragment fragment;

    public FragmentManagerImpl$3(FragmentManagerImpl fragmentManagerImpl, ViewGroup viewGroup, View view, Fragment fragment) {
        this.fragmentManager = fragmentManagerImpl;
        this.container = viewGroup;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.view);
        // Read before c().b is cleared, so the test below sees the value held when the animation
        // ended.
        Animator runningAnimator = this.fragment.g();
        this.fragment.c().b = null;
        if (runningAnimator != null && this.container.indexOfChild(this.view) < 0) {
            FragmentManagerImpl fragmentManagerImpl = this.fragmentManager;
            Fragment fragment = this.fragment;
            Fragment.AnimationInfo animationInfo = fragment.L;
            int newState = animationInfo == null ? 0 : animationInfo.c;
            fragmentManagerImpl.T(fragment, newState, 0, 0, false);
        }
    }
}
