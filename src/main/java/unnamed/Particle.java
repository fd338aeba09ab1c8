package unnamed;

/**
 * One particle of an effect; x and y are in tenths of a pixel.
 */
public final class Particle
{
	public int x;

	public int y;

	public int state;

	public int layer;

	public int drift;

	public int velocityX;

	public int phase;

	public int age;

	/**
	 * The other fields start at zero; x and y are given in tenths of a pixel.
	 */
	public Particle(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
