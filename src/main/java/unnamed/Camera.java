package unnamed;

/**
 * The view onto the world; x and y are the world position of its top-left corner.
 */
public final class Camera
{
	/**
	 * One shared camera: every caller of instance() moves the same view.
	 */
	private static final Camera camera = new Camera();

	public int x;

	public int y;

	public static Camera instance()
	{
		return camera;
	}
}
