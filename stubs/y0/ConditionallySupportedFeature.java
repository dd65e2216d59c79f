// Stand-in for androidx.webkit's feature interface: what FeatureCheck collects by name.
package y0;

public interface ConditionallySupportedFeature {
}
