package systemimpl;

/**
 * The default system provider; ProviderRegistry stores it in system.SystemHolder.
 */
public class SystemImpl {
}
