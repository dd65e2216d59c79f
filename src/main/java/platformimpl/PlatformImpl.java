package platformimpl;

/**
 * The default platform provider; ProviderRegistry stores it in platform.PlatformHolder.
 */
public class PlatformImpl {
}
