/*
 * Wraps an animation listener so that, once the wrapped listener has handled the end of an
 * animation, a task is posted to the container; that task checks the fragment's f() and, when it
 * is non-null, clears c().a and passes the fragment to the manager's T.
 */
package androidx.fragment.app;

import android.view.ViewGroup;
import android.view.animation.Animation;

class FragmentManagerImpl$2 extends FragmentManagerImpl.AnimationListenerWrapper {
    public final FragmentManagerImpl fragmentManager;
    public final ViewGroup container;
    public final Fragment fragment;

    public FragmentManagerImpl$2(FragmentManagerImpl fragmentManagerImpl, Animation.AnimationListener animationListener, ViewGroup viewGroup, Fragment fragment) {
        super(animationListener);
        this.fragmentManager = fragmentManagerImpl;
        this.container = viewGroup;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // Posting puts the work on the container's message queue, so it runs after this callback
        // has returned.
        this.container.post(new Runnable() {
            @Override
            public final void run() {
                if (FragmentManagerImpl$2.this.fragment.f() != null) {
                    FragmentManagerImpl$2.this.fragment.c().a = null;
                    FragmentManagerImpl fragmentManagerImpl = FragmentManagerImpl$2.this.fragmentManager;
                    Fragment fragment = FragmentManagerImpl$2.this.fragment;
                    Fragment.AnimationInfo animationInfo = fragment.L;
                    // With no AnimationInfo the state passed is 0; otherwise it is that info's c
                    // field.
                    int newState = animationInfo == null ? 0 : animationInfo.c;
                    fragmentManagerImpl.T(fragment, newState, 0, 0, false);
                }
            }
        });
    }
}
