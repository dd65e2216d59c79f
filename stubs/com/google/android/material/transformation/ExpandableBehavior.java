// Stand-in for Material's ExpandableBehavior: c is the state it is in, w(dependency, child,
// expanded, animated) moves the child to the dependency's expanded state.
package com.google.android.material.transformation;

import android.view.View;

public abstract class ExpandableBehavior {
    public int c;

    public abstract boolean w(View dependency, View child, boolean expanded, boolean animated);
}
