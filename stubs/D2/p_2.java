// Stand-in for Kotlin's Function2: a function of two arguments.
package D2;

public interface p_2 {
    Object invoke(Object first, Object second);
}
