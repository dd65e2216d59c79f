package scene;

/** Something an entity is drawn by; SceneNode2 is the one implementation. */
public interface EntityHost {

	/** Makes the given host a child of this one. */
	void attach(EntityHost child);
}
