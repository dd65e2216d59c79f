// Stand-in for the consent SDK's ConsentInformation: what is known about the person's consent.
package s2;

import config.Requirement;

public interface f_2 {
    // Whether ads may be requested.
    boolean a();

    // Whether a privacy options form has to be offered.
    Requirement b();

    // Whether an update has been asked for.
    boolean c();
}
