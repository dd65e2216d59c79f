// Stand-in for the consent SDK's notice that no privacy options form is ready: the flow ends.
package D1;

public class G_2 extends D_2 {
    public G_2(s2.b_2 listener) {
        super(listener);
    }
}
