package toolsimpl;

/**
 * The default tools provider; ProviderRegistry stores it in tools.ToolsHolder.
 */
public class ToolsImpl {
}
