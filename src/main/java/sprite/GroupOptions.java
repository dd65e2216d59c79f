package sprite;

/** Options of a SpriteGroup; a group passes its own as an anonymous subclass. */
public abstract class GroupOptions
{
}
