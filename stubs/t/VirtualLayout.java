// Stand-in for constraintlayout's VirtualLayout widget (the app names only the type).
package t;

public class VirtualLayout extends ConstraintWidget {
}
