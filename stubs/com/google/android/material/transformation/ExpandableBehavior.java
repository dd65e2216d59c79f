// Stand-in for Material's ExpandableBehavior: currentState is the state it is in,
// onExpandedStateChange(dependency, child, expanded, animated) moves the child to the dependency's expanded state.
package com.google.android.material.transformation;

import android.view.View;

public abstract class ExpandableBehavior {
    public int currentState;

    public abstract boolean onExpandedStateChange(View dependency, View child, boolean expanded, boolean animated);
}
