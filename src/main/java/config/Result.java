/*
 * Keeps only the label; the code argument is discarded.
 */
package config;

import androidx.annotation.RecentlyNonNull;

public class Result {
    public final String label;

    public Result(int code, @RecentlyNonNull String label) {
        this.label = label;
    }
}
