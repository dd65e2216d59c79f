/*
 * Callback that receives a ConsentForm result.
 */
package config;

import D1.ConsentForm;

public interface Listener {
    void onResult(ConsentForm result);
}
