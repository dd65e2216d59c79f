// Stand-in for the consent SDK's error builder: makes a form error from a code and a message.
package D1;

public class FormErrorBuilder {
    final int code;
    final String message;

    public FormErrorBuilder(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public config.Result build() {
        return new config.Result(code, message);
    }
}
