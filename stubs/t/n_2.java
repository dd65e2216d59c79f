// Stand-in for constraintlayout's VirtualLayout widget (the app names only the type).
package t;

public class n_2 extends g_2 {
}
