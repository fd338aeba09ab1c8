/*
 * Simulates and draws a particle effect whose behaviour is chosen by a type byte. Type 0 moves
 * rectangle streaks diagonally downward, type 2 moves sprite particles that sway sideways, and the
 * constructor creates no particles for types 1 and 3. The constructor spawns particles around the
 * camera, update advances them and recycles or removes those that pass a layer-dependent line near
 * the view bottom, and paint draws them over the game scene. Positions are stored in tenths of a
 * pixel, and each particle's layer sets a horizontal parallax offset from the camera that paint
 * and wrapX compute the same way. When the last particle is removed, the inherited end is called.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;

public final class ParticleEffect extends Effect
{
	/**
	 * Loaded once and kept across instances; sprite is pointed at it for drawing.
	 */
	private static Sprite spriteImage;
	
	private static Sprite sprite;

	private byte type = 0;

	private int particleCount = 0;

	private Vector particles = new Vector();

	public final void end()
	{
		super.end();
	}

	public ParticleEffect(byte effectType)
	{
		type = effectType;

		switch (type)
		{
		case 0:
			// For a 240 by 320 screen this gives 50 + 76800 / 1000 = 126 particles.
			particleCount = 50 + Game.width * Game.height / 1000;
			break;
		case 1:
			return;
		case 2:
			// Sparser than type 0: a 240 by 320 screen gives 76800 / 2000 = 38 particles.
			particleCount = Game.width * Game.height / 2000;
			if (spriteImage == null)
			{
				ResourceLoader.startLoad(Strings.loadingText);
				spriteImage = Sprite.create("flD", 7 * Scale.factor, 4 * Scale.factor);
				ResourceLoader.finishLoad();
			}
			sprite = spriteImage;

			for (int i = 0; i < particleCount; i++)
			{
				// Pixel coordinates are multiplied by 10 because positions are kept in tenths of a
				// pixel.
				Particle particle = new Particle((Camera.instance().x - Game.spawnMargin + Random.nextInt(Game.width << 1)) * 10,
						(Camera.instance().y + Game.height - Random.nextInt(Game.height << 1)) * 10);
				particle.state = 1;
				particle.layer = 1 + Random.nextBounded(3);
				particle.drift = Random.nextBounded(2);
				// A zero drift is turned into -1, so the drift's sign picks the sprite frame in
				// paint.
				if (particle.drift == 0)
				{
					particle.drift = -1;
				}

				particles.addElement(particle);
			}
			return;

		case 3:
			return;
		}

		for (int i = 0; i < particleCount; i++)
		{
			Particle particle = new Particle((Camera.instance().x - Game.spawnMargin + Random.nextBounded((Game.width + 40) / 5) * 5) * 10,
					(Camera.instance().y - 20 + Random.nextBounded(Game.height / 5) * 5) * 10);
			particle.layer = Random.nextBounded(4);
			particle.drift = 16 + (Random.nextBounded(3) << 2);
			particle.velocityX = Random.nextRange(-1, 1);
			particle.phase = Random.nextBounded(particle.drift);

			particles.addElement(particle);
		}
	}

	public final void paint(Graphics graphics)
	{
		Game.paint(graphics);
		graphics.translate(-Camera.instance().x, -Camera.instance().y);

		switch (type)
		{
		case 0:
			graphics.setColor(0xDDDDDD);
			for (int i = 0; i < particleCount; i++)
			{
				Particle particle = (Particle) particles.elementAt(i);
				// The parallax offset is camera.x * (2 - layer) * 20 / 120, which is a third of
				// camera.x for layer 0 and nothing for layer 2; the streak also lengthens with its
				// layer.
				graphics.fillRect((Camera.instance().x * ((2 - particle.layer) * 20) / 120) + particle.x / 10, particle.y / 10, 1, particle.layer + 1);
			}

			break;
		case 1:
			return;
		case 2:
			for (int i = 0; i < particleCount; i++)
			{
				int frameIdx;
				Particle particle = (Particle) particles.elementAt(i);

				if (particle.drift == -1)
				{
					frameIdx = 0;
				}
				else
				{
					frameIdx = 1;
				}

				int offsetX = Camera.instance().x * ((2 - particle.layer) * 20) / 120;

				sprite.drawFrame(frameIdx, offsetX + particle.x / 10, particle.y / 10, 0, graphics);
			}

			break;
		}
	}

	public final void update()
	{
		switch (type)
		{
		case 0:
			for (int i = 0; i < particleCount; i++)
			{
				Particle particle = (Particle) particles.elementAt(i);

				// Higher layers fall faster: layer 0 moves 15 + 9 = 24 tenths (2.4 px) per tick,
				// and layer 3 moves 60.
				particle.y += (particle.layer + 1) * 15 + ((3 - particle.layer) * 3);
				particle.age++;

				particle.x += (particle.layer + 1) << 2;

				// Layer 0 is recycled 200 px above the view bottom, and layer 3 only 50 px above
				// it.
				if (particle.y / 10 > Camera.instance().y + Game.height - 50 * (4 - particle.layer))
				{
					respawn(particle);
				}

				wrapX(particle);
			}
			break;

		case 1:
			return;

		case 2:
			for (int i = 0; i < particles.size(); i++)
			{
				Particle particle = (Particle) particles.elementAt(i);

				particle.y += 20;

				// Reversing drift here also switches the frame that paint draws.
				if (Random.nextBounded(5) == 2)
				{
					particle.drift = -particle.drift;
				}

				particle.x += particle.drift * 10;

				if (particle.y / 10 > Camera.instance().y + Game.height - 40 * (3 - particle.layer))
				{
					particle.age++;

					// A particle is recycled at most five times; after that, or in one-shot mode,
					// it is removed.
					if (particle.age <= 5 && !oneShot)
					{
						respawn(particle);
					} else
					{
						particles.removeElement(particle);
						// Stepping i back keeps the element that slid into this slot from being
						// skipped.
						i--;
						particleCount = particles.size();

						if (particles.size() == 0)
						{
							super.end();
						}
					}
				}

				wrapX(particle);
			}

			break;
		}
	}

	// Wraps a particle horizontally around the visible area, taking its layer's parallax offset into account.
	private static void wrapX(Particle particle)
	{
		int offsetX = Camera.instance().x * ((2 - particle.layer) * 20) / 120;

		if (particle.x / 10 + offsetX < Camera.instance().x - 10)
		{
			// The wrap distance is the view width plus the two 10 px margins tested above and
			// below.
			particle.x += (Game.width + 20) * 10;
		}

		if (particle.x / 10 + offsetX > Camera.instance().x + Game.width + 10)
		{
			particle.x -= (Game.width + 20) * 10;
		}
	}

	private void respawn(Particle particle)
	{
		// In one-shot mode particles are dropped instead of recycled, and the effect ends once
		// none remain.
		if (oneShot)
		{
			particles.removeElement(particle);
			particleCount = particles.size();

			if (particles.size() == 0)
			{
				super.end();
			}
		} else
		{
			particle.x = (Camera.instance().x - Game.spawnMargin + Random.nextBounded((Game.width + 40) / 5) * 5) * 10;
			particle.y = (Camera.instance().y - Game.topMargin + Random.nextBounded(Game.height / 5) * 5) * 10;

			if (type == 3)
			{
				particle.layer = Random.nextBounded(3);
			} else
			{
				particle.layer = Random.nextBounded(4);
			}
		}
	}
}
