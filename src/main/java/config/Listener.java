package config;

import D1.x_2;

public interface Listener {
    /**
     * Implementations receive each result; nothing is returned to the caller.
     */
    void onResult(x_2 result);
}
