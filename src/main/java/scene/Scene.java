package scene;

/** The scene an EntityWorld draws into; SceneRenderer is the one implementation. */
public interface Scene {
}
