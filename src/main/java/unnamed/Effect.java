package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An effect that the game updates and paints on every frame until it ends.
 */
public abstract class Effect
{
	/** Set by the game to let the effect run out: its particles leave instead of coming back. */
	public boolean oneShot;

	/** Set by end(); the game then stops updating and painting the effect. */
	public boolean ended;

	/**
	 * Ending is one way: nothing here sets ended back to false.
	 */
	public void end()
	{
		ended = true;
	}

	public abstract void paint(Graphics graphics);

	public abstract void update();
}
