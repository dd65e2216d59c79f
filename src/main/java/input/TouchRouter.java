package input;

/** Routes the touches of a view to its TouchTargets; TouchHandler is the one implementation. */
public interface TouchRouter {
}
