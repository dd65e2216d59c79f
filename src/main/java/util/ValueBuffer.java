package util;

/** A buffer of values kept by a Context2; nothing reads or writes it yet. */
public class ValueBuffer {
}
