package util;

/** A buffer of values kept by a VehicleContext; nothing reads or writes it yet. */
public class ValueBuffer {
}
