/* Replacement of the Var3D UI framework's VListener: the platform start hands itself to VGame. */
package var3d.net.center;

public interface VListener {
}
