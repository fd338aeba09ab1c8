package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Shows a text on the game's canvas while resources load.
 */
public final class ResourceLoader
{
	/** The game's canvas, set by the start. */
	public static Canvas canvas;

	/** The text shown while a load runs, else null. */
	public static String text;

	public static void startLoad(String loadingText)
	{
		text = loadingText;
		canvas.repaint();
		// Paints the text now, before the caller's load holds up the thread; canvas must be set
		// first.
		canvas.serviceRepaints();
	}

	public static void finishLoad()
	{
		text = null;
	}
}
