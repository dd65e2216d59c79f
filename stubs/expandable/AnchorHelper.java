// Stand-in for Material's ExpandableWidgetHelper: b is whether the widget is expanded.
package expandable;

public class AnchorHelper {
    public boolean b;
}
