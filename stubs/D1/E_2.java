// Stand-in for the consent SDK's notice that no form parameters yet: the flow ends.
package D1;

public class E_2 extends D_2 {
    public E_2(s2.b_2 listener) {
        super(listener);
    }
}
