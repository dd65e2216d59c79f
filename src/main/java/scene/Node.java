package scene;

/** A child node of a SceneNode2 (SceneNode2.addNode); SceneNode is the one implementation. */
public interface Node {
}
