package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image of frames laid left to right.
 */
public final class Sprite
{
	private final Image image;

	private final int frameWidth;

	private final int frameHeight;

	private Sprite(Image image, int frameWidth, int frameHeight)
	{
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	/** Loads the image /name.png from the resources. */
	public static Sprite create(String name, int frameWidth, int frameHeight)
	{
		try
		{
			// The name goes without slash or extension: "snow" loads /snow.png.
			return new Sprite(Image.createImage("/" + name + ".png"), frameWidth, frameHeight);
		} catch (IOException e)
		{
			// The failure becomes unchecked, so a missing image stops the caller instead of
			// leaving a sprite without an image.
			throw new RuntimeException(e.toString());
		}
	}

	/** Draws the frame with its top-left corner at x, y. */
	public void drawFrame(int frame, int x, int y, int transform, Graphics graphics)
	{
		// Frame n starts at n times frameWidth: with frames 8 wide, frame 2 starts at x 16.
		graphics.drawRegion(image, frame * frameWidth, 0, frameWidth, frameHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
