// Stand-in for the consent SDK's ConsentInformation: what is known about the person's consent.
package s2;

import config.Requirement;

public interface ConsentInformation {
    // Whether ads may be requested.
    boolean canRequestAds();

    // Whether a privacy options form has to be offered.
    Requirement getPrivacyOptionsRequirementStatus();

    // Whether an update has been asked for.
    boolean isUpdateCalled();
}
