package nl.veltabex.core.entity;

import java.util.ArrayList;

/** collection of actions, used to represent the list of tasks this agent wants to complete. **/
	public class ActionList extends ArrayList<Action>
	{
	private static final long serialVersionUID = 5169683328732903168L;

	/**MEMBERS**/

	Action						active = null;			//action currently being run (only the topmost action can run)
	private boolean				paused = false;			//if true then ActionList is in a paused state and will not run any states

	/**CONSTRUCTOR**/

	public ActionList()
		{
		// Initial capacity of three; the list still grows past it when needed.
		super(3);
		}

	/**METHODS**/

		/** returns whether no action should run: the list is paused and the topmost action is not blocking **/
	private boolean doPause()
		{
		if (!paused)
			return false;

		// A blocking topmost action keeps running even while the list is paused.
		return active() == null || !active().isBlocking();
		}
	/** decides which action (if any) should be 'active' **/
	private void setActive()
		{
		// Action that should be active now: null while paused, otherwise the head of the list.
		Action pre = doPause() ? null : active();
		final Action old = active;

		// Nothing to do if the right action is already active and started. A head that is the same
		// object but not yet started falls through and gets activated.
		if (old == pre && (pre == null || pre.started))
			return;

		// The old action is deactivated before the new one is activated.
		if (old != null)
			old.deactivate();

		active = doPause() ? null : active();

		if (active != null)
			{
			active.activate();

			// Activation runs callbacks that may change the list, so settle again until the head
			// stops changing.
			if (active != active())
				setActive();
			}
		}
	/** gets the currently active action (null if none) **/
	public Action active()
		{
		return isEmpty() ? null : get(0);
		}

	/** returns whether the user can interrupt the active action **/
	public boolean canUserInterrupt()
		{
		return active == null ? true : active.interruptible;
		}

	@Override
	public void clear()
		{
		super.clear();
		// Settling here deactivates the previously active action once the list is empty.
		setActive();
		}

	/** copies the contents from the given list into this one - this list will be cleared. **/	
	public void copyFrom(ActionList list, ViewEntity owner)
		{
		clear();

		for (int a=0; a<list.size(); a++)
			{
			final Action act = list.get(a);

			// Copied actions are stopped and re-owned. They start again only when this list next
			// settles its active action.
			act.deactivate();
			act.setOwner(owner);
			add(act);
			}
		}

	/** returns the current number of updates. allows us to detect if any updates occured. **/
	public int getModCount()
		{
		// Increases on every structural change (add, remove, clear), so comparing two reads shows
		// whether the list changed in between.
		return modCount;
		}

	/** inserts action into list, making it the active task **/
	public void insert(Action action)
		{
		// Inserting does not activate the action; the next run(), resume(), stop() or clear()
		// does.
		add(0, action);
		}

	/** move ahead to the next action in the list **/
	public void next()
		{
		if (size() > 0)
			remove(0);
		}

	/** resumes the action being performed **/
	public void resume()
		{
		paused = false;
		setActive();
		}
	/** invoked to update action execution **/		
	public void run()
		{
		setActive();

		if (active != null)
			active.tick();
		}

	/** stops the action being performed **/
	public void stop()
		{
		paused = true;
		setActive();
		}

	/** inserts action into list at the given position **/
	public void insert(int index, Action action)
		{
		add(index, action);
		}
	}
