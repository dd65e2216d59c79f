// Stand-in for constraintlayout's BasicMeasure.Measurer: what measures a widget's view (the app
// casts it to ConstraintLayout.b_2).
package constraint;

public interface c_2 {
}
