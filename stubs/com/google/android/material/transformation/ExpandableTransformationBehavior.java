// Stand-in for Material's ExpandableTransformationBehavior: currentAnimation is the running transformation.
package com.google.android.material.transformation;

import android.animation.AnimatorSet;

public abstract class ExpandableTransformationBehavior extends ExpandableBehavior {
    public AnimatorSet currentAnimation;
}
