// Stand-in for Kotlin's FunctionBase: d() is the number of parameters the function takes.
package E2;

public interface g_2 {
    int d();
}
