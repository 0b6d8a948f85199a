/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * A refused request: thrown by a route, answered as {"code":<code>,"msg":<message>,"data":null}.
 */
package backend;

public class Refused extends RuntimeException {
    public final int code;

    public Refused(String message) {
        this(0, message);
    }

    public Refused(int code, String message) {
        super(message);
        this.code = code;
    }
}
