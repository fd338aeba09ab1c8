package unnamed;

/**
 * The scale of the art.
 */
public final class Scale
{
	/**
	 * A compile-time constant, so users get its value built in and need recompiling after a
	 * change.
	 */
	public static final int factor = 1;
}
