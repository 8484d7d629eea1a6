package androidx.fragment.app;

import android.view.ViewGroup;
import android.view.animation.Animation;

class FragmentManagerImpl$2 extends FragmentManagerImpl.AnimationListenerWrapper {
    public final FragmentManagerImpl d;
    public final ViewGroup b;
    public final Fragment c;

    public FragmentManagerImpl$2(FragmentManagerImpl fragmentManagerImpl, Animation.AnimationListener animationListener, ViewGroup viewGroup, Fragment fragment) {
        super(animationListener);
        this.d = fragmentManagerImpl;
        this.b = viewGroup;
        this.c = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // Posts the follow-up through the container so it runs after this end callback has
        // returned.
        this.b.post(new Runnable() {
            @Override
            public final void run() {
                // Does nothing unless f() is non-null when the posted task runs, which can be
                // later than the animation end.
                if (FragmentManagerImpl$2.this.c.f() != null) {
                    FragmentManagerImpl$2.this.c.c().a = null;
                    FragmentManagerImpl fragmentManagerImpl = FragmentManagerImpl$2.this.d;
                    Fragment fragment = FragmentManagerImpl$2.this.c;
                    Fragment.AnimationInfo animationInfo = fragment.L;
                    // Falls back to state 0 when the fragment has no AnimationInfo.
                    int newState = animationInfo == null ? 0 : animationInfo.c;
                    fragmentManagerImpl.T(fragment, newState, 0, 0, false);
                }
            }
        });
    }
}
