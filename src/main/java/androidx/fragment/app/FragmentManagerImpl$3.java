package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FragmentManagerImpl$3 extends AnimatorListenerAdapter {
    public final FragmentManagerImpl d;
    public final ViewGroup a;
    public final View b;
    public final Fragment c;

    public FragmentManagerImpl$3(FragmentManagerImpl fragmentManagerImpl, ViewGroup viewGroup, View view, Fragment fragment) {
        this.d = fragmentManagerImpl;
        this.a = viewGroup;
        this.b = view;
        this.c = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.a.endViewTransition(this.b);
        // g() is read before c().b is cleared, so the check below uses the value from before the
        // reset.
        Animator runningAnimator = this.c.g();
        this.c.c().b = null;
        // Moves the fragment on only when the view is no longer a child of the container.
        if (runningAnimator != null && this.a.indexOfChild(this.b) < 0) {
            FragmentManagerImpl fragmentManagerImpl = this.d;
            Fragment fragment = this.c;
            Fragment.AnimationInfo animationInfo = fragment.L;
            // Falls back to state 0 when the fragment has no AnimationInfo.
            int newState = animationInfo == null ? 0 : animationInfo.c;
            fragmentManagerImpl.T(fragment, newState, 0, 0, false);
        }
    }
}
