// Stand-in for Material's ExpandableWidget: a view that can be expanded into another.
package expandable;

public interface Anchor {
}
