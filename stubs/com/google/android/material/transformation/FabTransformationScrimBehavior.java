// Stand-in for Material's FabTransformationScrimBehavior (the app names only the type).
package com.google.android.material.transformation;

public abstract class FabTransformationScrimBehavior extends ExpandableTransformationBehavior {
}
