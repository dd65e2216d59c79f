// Stand-in for constraintlayout's BasicMeasure.Measurer: what measures a widget's view (the app
// casts it to ConstraintLayout.Measurer).
package constraint;

public interface LayoutMeasurer {
}
