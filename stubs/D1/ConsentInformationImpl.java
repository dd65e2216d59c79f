// Stand-in for the consent SDK's ConsentInformation: the stored answer and the update state.
package D1;

import config.Requirement;

public class ConsentInformationImpl implements s2.ConsentInformation {
    public final ConsentInfoUpdater updater;
    public final FormManager forms;
    // Lock for updateCalled.
    public final Object updateLock = new Object();
    // Lock for retryInProgress.
    public final Object retryLock = new Object();
    // An update has been asked for.
    public boolean updateCalled;
    // A retried update is running.
    public boolean retryInProgress;
    // The request parameters of the last update.
    public config.RequestParameters parameters;

    ConsentInformationImpl(ConsentInfoUpdater updater, FormManager forms) {
        this.updater = updater;
        this.forms = forms;
    }

    // Ads may be requested once the person has consented in the form.
    @Override
    public boolean canRequestAds() {
        return updater.consented();
    }

    @Override
    public Requirement getPrivacyOptionsRequirementStatus() {
        return updater.requirement;
    }

    @Override
    public boolean isUpdateCalled() {
        synchronized (updateLock) {
            return updateCalled;
        }
    }
}
