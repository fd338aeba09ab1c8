package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Camera;
import unnamed.Effect;
import unnamed.ParticleEffect;
import unnamed.ResourceLoader;

/**
 * The game: a full-screen canvas whose current effect is updated and painted about 20 times a
 * second. Keys 0 to 3 start an effect of that type, * lets the current one run out, and left and
 * right move the camera.
 */
public final class Game extends MIDlet implements Runnable
{
	/** The size of the game's canvas as shown. */
	public static int width;

	public static int height;

	/** How far left of the view new particles start. */
	public static final int spawnMargin = 20;

	/** How far above the view recycled particles start: a screen's height, so they come in from above. */
	public static int topMargin;

	private Effect effect;

	private final Canvas canvas = new Canvas()
	{
		protected void showNotify()
		{
			// showNotify runs each time the canvas is shown; width stays 0 only until the first
			// time, so setup happens once, and the test waits on it.
			if (width == 0)
			{
				width = getWidth();
				height = getHeight();
				topMargin = height;
				effect = new ParticleEffect((byte) 0);
			}
		}

		protected void paint(Graphics graphics)
		{
			// Read once into a local: key and step may set effect to null on other threads between
			// a null check and the call.
			Effect current = effect;
			if (current == null)
			{
				Game.paint(graphics);
			} else
			{
				current.paint(graphics);
			}
		}

		protected void keyPressed(int keyCode)
		{
			key(keyCode);
		}
	};

	/** Paints the scene in screen coordinates: the screen filled dark, and the loading text while a load runs. */
	public static void paint(Graphics graphics)
	{
		graphics.setColor(0x102030);
		graphics.fillRect(0, 0, width, height);
		if (ResourceLoader.text != null)
		{
			graphics.setColor(0xFFFFFF);
			graphics.drawString(ResourceLoader.text, width / 2, height / 2, Graphics.HCENTER | Graphics.BASELINE);
		}
	}

	private synchronized void key(int keyCode)
	{
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM3)
		{
			// Until the new effect is made, the scene shows alone, with the loading text while it loads.
			effect = null;
			effect = new ParticleEffect((byte) (keyCode - Canvas.KEY_NUM0));
		} else if (keyCode == Canvas.KEY_STAR && effect != null)
		{
			effect.oneShot = true;
		} else if (canvas.getGameAction(keyCode) == Canvas.LEFT)
		{
			Camera.instance().x -= 10;
		} else if (canvas.getGameAction(keyCode) == Canvas.RIGHT)
		{
			Camera.instance().x += 10;
		}
	}

	/**
	 * Synchronized with key, so an effect is not replaced or nulled while it updates.
	 */
	private synchronized void step()
	{
		if (effect != null)
		{
			effect.update();
			if (effect.ended)
			{
				effect = null;
			}
		}
	}

	public void run()
	{
		while (true)
		{
			step();
			canvas.repaint();
			try
			{
				Thread.sleep(50);
			} catch (InterruptedException e)
			{
				// An interrupt ends the loop and the thread for good.
				return;
			}
		}
	}

	protected void startApp()
	{
		// startApp is called again after a pause; the check keeps it to one game thread and one
		// setup.
		if (ResourceLoader.canvas == null)
		{
			ResourceLoader.canvas = canvas;
			canvas.setFullScreenMode(true);
			new Thread(this).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
