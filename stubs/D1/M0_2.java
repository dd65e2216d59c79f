// Stand-in for the consent SDK's error builder: makes a form error from a code and a message.
package D1;

public class M0_2 {
    final int code;
    final String message;

    public M0_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public config.Result a() {
        return new config.Result(code, message);
    }
}
