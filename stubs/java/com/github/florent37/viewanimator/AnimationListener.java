// Stand-in for ViewAnimator's AnimationListener (com.github.florent37:viewanimator), which no
// registry here serves: only the callback the app uses.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
