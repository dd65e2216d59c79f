/*
 * An immutable value with six final fields. equals and hashCode both cover all six, so two
 * messages with the same lines, repeat count and priority count as one in hashed collections.
 */
package flight.game;

/**
 * A radio message of up to four lines, shown repeat times by the MessageQueue pump; a lower
 * priority is shown first. Equal messages are equal by value, so the queue can drop duplicates.
 */
public class ToastMessage {
    public final String line1;
    public final String line2;
    public final String line3;
    public final String line4;
    public final int repeat;
    public final int priority;

    public ToastMessage(String line1, String line2, String line3, String line4, int repeat, int priority) {
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.repeat = repeat;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ToastMessage))
            return false;
        ToastMessage o = (ToastMessage) other;
        // Objects.equals lets any line be null; a null line matches only another null line.
        return java.util.Objects.equals(line1, o.line1) && java.util.Objects.equals(line2, o.line2)
                && java.util.Objects.equals(line3, o.line3) && java.util.Objects.equals(line4, o.line4)
                && repeat == o.repeat && priority == o.priority;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two methods consistent.
        return java.util.Objects.hash(line1, line2, line3, line4, repeat, priority);
    }
}
