// Stand-in for Material's ExpandableWidgetHelper: whether the widget is expanded.
package expandable;

public class AnchorHelper {
    public boolean expanded;
}
