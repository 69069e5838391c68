/* Replacement of the Var3D UI framework's Android start: libGDX's AndroidApplication as the VListener. */
package var3d.net.center.android;

import com.badlogic.gdx.backends.android.AndroidApplication;

import var3d.net.center.VListener;

public class VAndroidLauncher extends AndroidApplication implements VListener {
}
