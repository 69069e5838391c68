/*
 * Rotation and vector helpers built on coarse steps and hundredth units. setYaw, setPitch and
 * setRoll copy entries from two parallel tables, indexed by a step from 0 to 120, into a libGDX
 * Matrix4. calYaw picks a step from the grid direction between two points, norDegrees wraps a step
 * sum back into range, and changeDir chains them to turn a model and leave its forward vector in
 * tmpDir. add, sub and scl truncate coordinates to hundredths, compute in ints and convert back.
 */
package com.zalvovan.viewt.fixedmath;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class FixedMath {
	
	/** 15档度数val */
	public static final float[] degX = new float[] {	
		+8, +7.99f, +7.96f, +7.90f, +7.82f, +7.73f, +7.61f, +7.47f, +7.31f, +7.13f, +6.93f,
		+6.71f, +6.47f, +6.22f, +5.95f, +5.66f, +5.35f, +5.03f, +4.70f, +4.36f, +4.00f, +3.63f,
		+3.25f, +2.87f, +2.47f, +2.07f, +1.66f, +1.25f, +0.84f, +0.42f, -0.00f, -0.42f, -0.84f,
		-1.25f, -1.66f, -2.07f, -2.47f, -2.87f, -3.25f, -3.63f, -4.00f, -4.36f, -4.70f, -5.03f,
		-5.35f, -5.66f, -5.95f, -6.22f, -6.47f, -6.71f, -6.93f, -7.13f, -7.31f, -7.47f, -7.61f,
		-7.73f, -7.82f, -7.90f, -7.96f, -7.99f, -8.00f, -7.99f, -7.96f, -7.90f, -7.82f, -7.73f,
		-7.61f, -7.47f, -7.31f, -7.13f, -6.93f, -6.71f, -6.47f, -6.22f, -5.95f, -5.66f, -5.35f,
		-5.03f, -4.70f, -4.36f, -4.00f, -3.63f, -3.25f, -2.87f, -2.47f, -2.07f, -1.66f, -1.25f,
		-0.84f, -0.42f, +0.00f, +0.42f, +0.84f, +1.25f, +1.66f, +2.07f, +2.47f, +2.87f, +3.25f,
		+3.63f, +4.00f, +4.36f, +4.70f, +5.03f, +5.35f, +5.66f, +5.95f, +6.22f, +6.47f, +6.71f,
		+6.93f, +7.13f, +7.31f, +7.47f, +7.61f, +7.73f, +7.82f, +7.90f, +7.96f, +7.99f, +8.00f
	};
	
	/** 15档度数val */
	public static final float[] degY = new float[] {	
		+0, +0.42f, +0.84f, +1.25f, +1.66f, +2.07f, +2.47f, +2.87f, +3.25f, +3.63f, +4.00f,
		+4.36f, +4.70f, +5.03f, +5.35f, +5.66f, +5.95f, +6.22f, +6.47f, +6.71f, +6.93f, +7.13f,
		+7.31f, +7.47f, +7.61f, +7.73f, +7.82f, +7.90f, +7.96f, +7.99f, +8.00f, +7.99f, +7.96f,
		+7.90f, +7.82f, +7.73f, +7.61f, +7.47f, +7.31f, +7.13f, +6.93f, +6.71f, +6.47f, +6.22f,
		+5.95f, +5.66f, +5.35f, +5.03f, +4.70f, +4.36f, +4.00f, +3.63f, +3.25f, +2.87f, +2.47f,
		+2.07f, +1.66f, +1.25f, +0.84f, +0.42f, -0.00f, -0.42f, -0.84f, -1.25f, -1.66f, -2.07f, 
		-2.47f, -2.87f, -3.25f, -3.63f, -4.00f, -4.36f, -4.70f, -5.03f, -5.35f, -5.66f, -5.95f, 
		-6.22f, -6.47f, -6.71f, -6.93f, -7.13f, -7.31f, -7.47f, -7.61f, -7.73f, -7.82f, -7.90f,
		-7.96f, -7.99f, -8.00f, -7.99f, -7.96f, -7.90f, -7.82f, -7.73f, -7.61f, -7.47f, -7.31f, 
		-7.13f, -6.93f, -6.71f, -6.47f, -6.22f, -5.95f, -5.66f, -5.35f, -5.03f, -4.70f, -4.36f,
		-4.00f, -3.63f, -3.25f, -2.87f, -2.47f, -2.07f, -1.66f, -1.25f, -0.84f, -0.42f, +0.00f
	};

	/** 15档角度val */
	public static final float[] M00_M22 = new float[] {	
		1f, .999f, .995f, .988f, .978f, .966f, .951f, .934f, .914f, .891f, .866f,
		.839f, .809f, .777f, .743f, .707f, .669f, .629f, .588f, .545f, .500f, .454f,
		.407f, .358f, .309f, .259f, .208f, .156f, .105f, .052f, .000f, -.052f, -.105f,
		-.156f, -.208f, -.259f, -.309f, -.358f, -.407f, -.454f, -.500f, -.545f, -.588f, -.629f,
		-.669f, -.707f, -.743f, -.777f, -.809f, -.839f, -.866f, -.891f, -.914f, -.934f, -.951f,
		-.966f, -.978f, -.988f, -.995f, -.999f, -1.000f, -.999f, -.995f, -.988f, -.978f, -.966f,
		-.951f, -.934f, -.914f, -.891f, -.866f, -.839f, -.809f, -.777f, -.743f, -.707f, -.669f,
		-.629f, -.588f, -.545f, -.500f, -.454f, -.407f, -.358f, -.309f, -.259f, -.208f, -.156f,
		-.105f, -.052f, .000f, .052f, .105f, .156f, .208f, .259f, .309f, .358f, .407f, .454f,
		.500f, .545f, .588f, .629f, .669f, .707f, .743f, .777f, .809f, .839f, .866f, .891f,
		.914f, .934f, .951f, .966f, .978f, .988f, .995f, .999f,	1f
	};

	/** 15档角度val */
	public static final float[] M02_M20 = new float[] {	
		0f, .052f, .105f, .156f, .208f, .259f, .309f, .358f, .407f, .454f, .500f,
		.545f, .588f, .629f, .669f, .707f, .743f, .777f, .809f, .839f, .866f, .891f, .914f,
		.934f, .951f, .966f, .978f, .988f, .995f, .999f, 1f, .999f, .995f, .988f, .978f,
		.966f, .951f, .934f, .914f, .891f, .866f, .839f, .809f, .777f, .743f, .707f, .669f,
		.629f, .588f, .545f, .500f, .454f, .407f, .358f, .309f, .259f, .208f, .156f, .105f,
		.052f, -.000f, -.052f, -.105f, -.156f, -.208f, -.259f, -.309f, -.358f, -.407f, -.454f,
		-.500f, -.545f, -.588f, -.629f, -.669f, -.707f, -.743f, -.777f, -.809f, -.839f, -.866f,
		-.891f, -.914f, -.934f, -.951f, -.966f, -.978f, -.988f, -.995f, -.999f, -1f, -.999f,
		-.995f, -.988f, -.978f, -.966f, -.951f, -.934f, -.914f, -.891f, -.866f, -.839f, -.809f,
		-.777f, -.743f, -.707f, -.669f, -.629f, -.588f, -.545f, -.500f, -.454f, -.407f, -.358f,
		-.309f, -.259f, -.208f, -.156f, -.105f, -.052f, 0f
	};

	/** 整数COS */
	public static final int[] COS = new int[]{
		100, -98, 96, -91, 84, -75, 66, -54, 42, -29, 15, -1, -12, 26, -39, 52, -64, 74,
		-82, 89, -95, 98, -99, 99, -96, 92, -85, 77, -68, 56, -44, 31, -18, 3, 10, -24, 37, 
		-50, 61, -72, 81, -88,	94, -98, 99, -99, 97, -93, 87, -79, 69, -59, 47, -34, 20, 
		-6, -7, 21, -35, 47, -59, 70, -79, 87, -93, 97,	-99, 99, -97, 94, -88, 80, -71, 61, 
		-49, 36, -23, 9, 4, -18, 32, -45, 57, -68, 78, -86, 92, -96, 99, -99, 98, -94, 89, 
		-82, 73, -63, 51, -39, 25, -11, -2, 16, -30, 43, -55, 66, -76, 84, -91, 96, -99, 99, 
		-98, 95, -90, 83, -75, 65, -54, 41, -28
	};
	
	/** 整数SIN */
	public static final int[] SIN = new int[]{
		0, 14, -27, 41, -53, 65, -75, 83, -90, 95, -98, 99, -99, 96, -91, 85, -76, 67, -55,
		43, -30, 16, -2, -11, 25, -38, 51, -62, 73, -82, 89, -94, 98, -99, 99, -97, 92,
		-86, 78, -68, 58, -45, 32, -19, 5, 8, -22, 36, -49, 60, -71, 80, -88, 93, -97, 99, -99, 97,
		-93, 87, -80, 70, -60, 48, -35, 21, -7, -6, 20, -33, 46, -58, 69, -79, 86, -93, 97,
		-99, 99, -98, 94, -89, 81, -72, 62, -50, 37, -24, 10, 3, -17, 31, -44, 56, -67, 77,
		-85, 92, -96, 99, -99, 98, -95, 90, -83, 74, -64, 52, -40, 27, -13, 0, 14, -28, 42, -54,
		65, -75, 84, -90, 95
	};
	
	/**
	 * Fixed-point fraction bits for atan2_fp: a ratio of 1 is held as 1 << 15 = 32768.
	 */
	private static final int BITS = 15;
	/**
	 * With coeff_1b and coeff_1c, this forms the cubic in atan2_fp; 45 is the result for x >= 0
	 * when r is 0, as when y == x.
	 */
	private static final int coeff_1 = 45;
	private static final int coeff_1b = -56;
	private static final int coeff_1c = 11;

	/**
	 * Base angle for the x < 0 branch: x = -1, y = 1 gives r = 0 and so 135.
	 */
	private static final int coeff_2 = 135;
	
	/**
	 * Fills only the four Y-axis rotation entries: M00_M22[idx] on both diagonal slots,
	 * M02_M20[idx] in M02 and its negation in M20. Other entries, translation included, keep their
	 * values, and idx must stay within 0..120.
	 */
	public static void setYaw(Matrix4 transform, int idx) {
		transform.val[Matrix4.M00] = FixedMath.M00_M22[idx];
		transform.val[Matrix4.M02] = FixedMath.M02_M20[idx];
		transform.val[Matrix4.M20] = -FixedMath.M02_M20[idx];
		transform.val[Matrix4.M22] = FixedMath.M00_M22[idx];
	}

	/**
	 * Same pattern about X. M22 is shared with setYaw, so the later of the two calls decides it;
	 * the rotations are not combined.
	 */
	public static void setPitch(Matrix4 transform, int idx) {
		transform.val[Matrix4.M11] = FixedMath.M00_M22[idx];
		transform.val[Matrix4.M12] = -FixedMath.M02_M20[idx];
		transform.val[Matrix4.M21] = FixedMath.M02_M20[idx];
		transform.val[Matrix4.M22] = FixedMath.M00_M22[idx];
	}

	/**
	 * Same pattern about Z; M00 is shared with setYaw, so the later call sets it.
	 */
	public static void setRoll(Matrix4 transform, int idx) {
		transform.val[Matrix4.M00] = FixedMath.M00_M22[idx];
		transform.val[Matrix4.M01] = -FixedMath.M02_M20[idx];
		transform.val[Matrix4.M10] = FixedMath.M02_M20[idx];
		transform.val[Matrix4.M11] = FixedMath.M00_M22[idx];
	}
	
	/**
	 * Ignores vec's old value and stores the matrix's third column, where local +Z points. After
	 * setYaw(m, 30) with M12 at 0, this yields (1, 0, 0).
	 */
	public static Vector3 rot(Vector3 vec, Matrix4 matrix) {
		return vec.set(
				matrix.val[Matrix4.M02],
				matrix.val[Matrix4.M12],
				matrix.val[Matrix4.M22]);
	}
	
	public static Vector3 add(Vector3 vec1, Vector3 vec2) {
		return add(vec1, vec2.x, vec2.y, vec2.z);
	}
	
	/**
	 * Both operands are truncated to hundredths before adding: 1.239 + 0.5 becomes 123 + 50 = 173,
	 * i.e. 1.73. vec1 is overwritten and returned.
	 */
	public static Vector3 add(Vector3 vec1, float x, float y, float z) {
		int x0 = toInt(vec1.x);
		int y0 = toInt(vec1.y);
		int z0 = toInt(vec1.z);
		
		int x1 = toInt(x);
		int y1 = toInt(y);
		int z1 = toInt(z);
		
		return vec1.set(toFloat(x0 + x1), toFloat(y0 + y1), toFloat(z0 + z1));
	}
	
	public static Vector3 sub(Vector3 vec1, Vector3 vec2) {
		return sub(vec1, vec2.x, vec2.y, vec2.z);
	}
	
	/**
	 * Only x and z are combined; the y argument is ignored and the result's y is always 0. For
	 * example, (2.5, 7, 1) minus (1.25, 3, 0.5) gives (1.25, 0, 0.5).
	 */
	public static Vector3 sub(Vector3 vec1, float x, float y, float z) {
		int x0 = toInt(vec1.x);
		int z0 = toInt(vec1.z);
		
		int x1 = toInt(x);
		int z1 = toInt(z);
		
		return vec1.set(toFloat(x0 - x1), 0, toFloat(z0 - z1));
	}
	
	/**
	 * 按百分比缩放
	 */
	public static Vector3 scl(Vector3 vec, int scale) {
		// scale is a percentage, and the int division truncates: x = 1.55 at scale 50 gives 155 *
		// 50 = 7750, then 77, so 0.77.
		int x = toInt(vec.x) * scale;
		int y = toInt(vec.y) * scale;
		int z = toInt(vec.z) * scale;
		
		return vec.set(toFloat(x / 100), toFloat(y / 100), toFloat(z / 100));
	}
	
	public static int toInt(float f) {
		// The cast truncates toward zero, so -1.239 becomes -123, not -124.
		return (int)(f * 100);
	}
	
	public static float toFloat(int i) {
		return i / 100f;
	}
	
	/**
	 * Shared scratch vector; changeDir leaves its result here, and the next changeDir call
	 * overwrites it.
	 */
	public static final Vector3 tmpDir = new Vector3();
	
	/**
	 * 角度和方向的改变
	 */
	public static void changeDir(ModelInstance mi, int orgYaw, int changeYaw) {
		//角度
		int yaw = norDegrees(orgYaw + changeYaw);
		// setYaw turns the model to the wrapped step, then rot replaces tmpDir with the
		// transform's forward column.
		FixedMath.setYaw(mi.transform, yaw);
		FixedMath.tmpDir.set(0, 0, 1);
		FixedMath.rot(FixedMath.tmpDir, mi.transform);
	}
	
	/**
	 * a->g角度档位
	 */
	public static int calYaw(int ax, int az, int gx, int gz) {
		// Maps the direction from a to g onto one of eight steps from 0 to 105. For a = (0,0) and
		// g = (3,0), the result is 30, which setYaw points toward +x. If a equals g, this branch
		// returns 60.
		if(gx == ax) {
			if(gz > az) {
				return 0;
			} else{
				return 60;
			}
		} else if(gz == az) {
			if (gx > ax) {
				return 30;
			} else {
				return 90;
			}
		} else if(gx < ax && gz < az) {
			return 75;
		} else if(gx < ax && gz > az) {
			return 105;
		} else if(gx > ax && gz > az) {
			return 15;
		} else if(gx > ax && gz < az) {
			return 45;
		} else {
			return 0;
		}
	}
	
	/**
	 * Wraps only once: -15 gives 105 and 135 gives 15, but 250 is still 130 after one wrap, so it
	 * returns 0.
	 */
	public static int norDegrees(int degrees) {
		if(degrees < 0) {
			degrees += 120;
		}
		if(degrees > 120) {
			degrees -= 120;
		}
		
		if(degrees < 0 || degrees > 120) {
			return 0;
		}
		return degrees;
	}
	
	/**
	 * 曼哈顿距离
	 */
	public static int calcH(int ax, int az, int bx, int bz) {
		// For (1, 2) and (4, 0), this gives 3 + 2 = 5.
		return Math.abs(ax - bx) + Math.abs(az - bz);
	}


		/**
		 * 返回坐标(x, y)的正切角, 值域：-180-180
		 */
		public static int atan2_fp(int y, int x) {
			
			int angle;
			final int ay = y < 0 ? -y : y;
			if (y == 0) {
				if (x >= 0) {
					angle = 0;
				} else {
					angle = 180;
				}
			} else {
				if (x >= 0) {
					// Computes r = (x - |y|) / (x + |y|) in 15-bit fixed point; the denominator is
					// positive since y != 0. For y = 1 and x = 0, r = -32768 and the angle is 90.
					// The shift overflows int once |x - |y|| reaches 65536.
					final int r = ((x - ay) << BITS) / (x + ay);
					angle = coeff_1 + ((coeff_1b * r + coeff_1c * ((((r * r) >> BITS) * r) >> BITS)) >> BITS);
				} else {
					// Mirror case for x < 0: r = (x + |y|) / (|y| - x), which has a positive
					// denominator.
					final int r = ((x + ay) << BITS) / (ay - x);
					angle = coeff_2 + ((coeff_1b * r + coeff_1c * ((((r * r) >> BITS) * r) >> BITS)) >> BITS);
				}
			}
			
			// The angle was computed from |y|; negating it restores the sign, so y = -1, x = 1
			// gives -45.
			return y < 0 ? -angle : angle;
		}
}
