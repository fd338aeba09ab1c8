/*
 * Starts the game headless once, then builds ParticleEffect instances directly and drives update
 * and paint by hand, checking each frame through a Graphics subclass that records fills and sprite
 * frames. All tests share the static screen size that the canvas sets on first show and the one
 * camera position set at start. The paint helper checks and strips the scene fill, so the recorded
 * lists hold only particles. The tests cover snow motion and count, flake respawns and drift
 * frames, one-shot ending, and that types 1 and 3 draw nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Game;

public class ParticleEffectTest
{
	/** Records, in screen coordinates, the rects {x, y, width, height} and frames {x, y, frame} painted. */
	static final class Recorder extends Graphics
	{
		final Vector rects = new Vector();

		final Vector frames = new Vector();

		public void setColor(int rgb)
		{
		}

		public void fillRect(int x, int y, int width, int height)
		{
			// The translation is added so the record stays in screen coordinates even if the
			// effect moves the Graphics origin.
			rects.addElement(new int[] {x + getTranslateX(), y + getTranslateY(), width, height});
		}

		public void drawRegion(Image image, int sx, int sy, int width, int height, int transform, int x, int y, int anchor)
		{
			// Sprite.drawFrame passes frame * frameWidth as sx, so sx / width gives the frame
			// index; for example sx 16 with width 8 records frame 2.
			frames.addElement(new int[] {x + getTranslateX(), y + getTranslateY(), sx / width});
		}
	}

	@BeforeClass
	public static void startGame() throws InterruptedException
	{
		org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "main.Game"});
		// Waits up to about ten seconds (1000 waits of 10 ms) for showNotify to set the screen
		// size.
		for (int wait = 0; Game.width == 0 && wait < 1000; wait++)
		{
			Thread.sleep(10);
		}
		assertTrue(Game.width > 0);
		Camera.instance().x = 60;
	}

	/** Paints the effect, checks that the scene comes first, and returns what it drew over it. */
	private static Recorder paint(Effect effect)
	{
		Recorder graphics = new Recorder();
		effect.paint(graphics);
		int[] scene = (int[]) graphics.rects.elementAt(0);
		// The first fill must be the scene: at the origin and covering width by height.
		assertEquals(0, scene[0] + scene[1]);
		assertEquals(Game.width * Game.height, scene[2] * scene[3]);
		graphics.rects.removeElementAt(0);
		return graphics;
	}

	@Test
	public void snowFallsRightWrapsAndRecyclesAboveItsLine()
	{
		ParticleEffect snow = new ParticleEffect((byte) 0);
		Vector before = paint(snow).rects;
		// On a 240 by 320 screen this is 50 + 76800 / 1000 = 126 rects.
		assertEquals(50 + Game.width * Game.height / 1000, before.size());
		for (int update = 0; update < 200; update++)
		{
			snow.update();
			Vector after = paint(snow).rects;
			for (int i = 0; i < after.size(); i++)
			{
				int[] was = (int[]) before.elementAt(i);
				int[] is = (int[]) after.elementAt(i);
				// The rect's height tells the layer: height 1 is layer 0.
				int layer = is[3] - 1;
				assertEquals(1, is[2]);
				assertTrue(is[0] >= -10 && is[0] <= Game.width + 10);
				// Layer 0 must stay at or above height - 200 and layer 3 at or above height - 50.
				assertTrue(is[1] <= Game.height - 50 * (4 - layer));
				// It falls and drifts right, wrapping by the band's width, or it comes back from above.
				assertTrue(is[1] < 0 || is[1] > was[1] && (is[0] >= was[0] || was[0] - is[0] >= Game.width));
			}
			before = after;
		}
		assertFalse(snow.ended);
	}

	@Test
	public void flakesShowTheirDriftAndLeaveAtTheSixthArrival()
	{
		ParticleEffect flakes = new ParticleEffect((byte) 2);
		Vector before = paint(flakes).frames;
		assertEquals(Game.width * Game.height / 2000, before.size());
		// Until the first flake leaves, each keeps its place in the list.
		int[] respawns = new int[before.size()];
		int most = 0;
		for (int update = 0; update < 20 * Game.height && !flakes.ended; update++)
		{
			flakes.update();
			Vector after = paint(flakes).frames;
			for (int i = 0; i < after.size() && after.size() == respawns.length; i++)
			{
				int[] was = (int[]) before.elementAt(i);
				int[] is = (int[]) after.elementAt(i);
				// Moving up means the flake came back from above, so it counts as a respawn.
				if (is[1] < was[1])
				{
					most = Math.max(most, ++respawns[i]);
				} else if (Math.abs(is[0] - was[0]) == 1)
				{
					// A one-pixel sideways step must show frame 0 when going left and frame 1 when
					// going right.
					assertEquals(is[0] < was[0] ? 0 : 1, is[2]);
				}
			}
			before = after;
		}
		assertEquals(5, most);
		assertTrue(flakes.ended);
		// Once ended, the effect paints the scene only.
		assertEquals(0, paint(flakes).frames.size());
	}

	@Test
	public void oneShotSnowRunsOutAndEnds()
	{
		ParticleEffect snow = new ParticleEffect((byte) 0);
		snow.oneShot = true;
		// Without oneShot particles recycle and snow never ends.
		for (int update = 0; update < Game.height && !snow.ended; update++)
		{
			snow.update();
		}
		assertTrue(snow.ended);
		assertEquals(0, paint(snow).rects.size());
	}

	@Test
	public void typesOneAndThreeAreEmptyAndNeverEnd()
	{
		for (byte type = 1; type <= 3; type += 2)
		{
			ParticleEffect empty = new ParticleEffect(type);
			for (int update = 0; update < 100; update++)
			{
				empty.update();
			}
			Recorder graphics = paint(empty);
			assertEquals(0, graphics.rects.size() + graphics.frames.size());
			assertFalse(empty.ended);
		}
	}
}
