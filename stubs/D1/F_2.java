// Stand-in for the consent SDK's notice that no privacy options form is required: the flow ends.
package D1;

public class F_2 extends D_2 {
    public F_2(s2.b_2 listener) {
        super(listener);
    }
}
