package coreimpl;

/**
 * The default core provider; ProviderRegistry stores it in core.CoreHolder.
 */
public class CoreImpl {
}
