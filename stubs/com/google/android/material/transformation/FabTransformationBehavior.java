// Stand-in for Material's FabTransformationBehavior (the app names only the type).
package com.google.android.material.transformation;

public abstract class FabTransformationBehavior extends ExpandableTransformationBehavior {
}
