/* Replacement of the Var3D UI framework's ReturnKeyType: return-key labels (no effect on desktop). */
package var3d.net.center;

public enum ReturnKeyType {
	Next, Join
}
