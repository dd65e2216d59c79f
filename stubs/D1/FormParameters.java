// Stand-in for the consent SDK's form parameters: where a form stores the answer.
package D1;

public class FormParameters {
    final ConsentInfoUpdater store;

    FormParameters(ConsentInfoUpdater store) {
        this.store = store;
    }
}
