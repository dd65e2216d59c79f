// Stand-in for Material's ShadowViewDelegate: the FloatingActionButton side that FabImpl draws for.
package shadow;

public interface ShadowConfig {
}
