package unnamed;

/**
 * The game's texts.
 */
public final class Strings
{
	/**
	 * A compile-time constant, so users get the text built in.
	 */
	public static final String loadingText = "Loading...";
}
