package unnamed;

/**
 * The game's random numbers.
 */
public final class Random
{
	private static final java.util.Random random = new java.util.Random();

	/** Returns 0 to n - 1. */
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}

	/** Returns 0 to n - 1. */
	public static int nextBounded(int n)
	{
		return nextInt(n);
	}

	/** Returns min to max, both included. */
	public static int nextRange(int min, int max)
	{
		// max must not be below min, as nextInt rejects a bound of 0 or less; nextRange(3, 5)
		// gives 3, 4 or 5.
		return min + nextInt(max - min + 1);
	}
}
