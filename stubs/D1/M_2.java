// Stand-in for the consent SDK's form parameters: where a form stores the answer.
package D1;

public class M_2 {
    final a1_2 store;

    M_2(a1_2 store) {
        this.store = store;
    }
}
