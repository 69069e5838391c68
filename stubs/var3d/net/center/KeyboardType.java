/* Replacement of the Var3D UI framework's KeyboardType: soft-keyboard kinds (no effect on desktop). */
package var3d.net.center;

public enum KeyboardType {
	ASCIICapable
}
