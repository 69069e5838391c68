/* Replacement of the Var3D UI framework's FreePaint: the default font's pixel size. */
package var3d.net.center.freefont;

public class FreePaint {
	final int size;

	public FreePaint(int size) {
		this.size = size;
	}
}
