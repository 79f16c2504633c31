// Stand-in for Glide's renamed transformation (transform.Transform): only its constructor.
package transform;

public class Transform {
	public Transform(int kind, float value, boolean flag) {
	}
}
