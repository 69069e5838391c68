/*
 * Computes an approximate angle in whole degrees from an integer pair in two independent ways, and
 * main prints both results side by side for comparison. atan2_fp evaluates a cubic polynomial on a
 * fixed-point ratio, while i_atan2 narrows the angle by rotating through steps of 45, 26, 14 and 7
 * degrees; neither method touches shared mutable state.
 */
package com.zalvovan.viewt.fixedmath;

import java.util.Random;

public class TEST1 {



    public static void main(String[] args) {
        Random r = new Random();
        // Both inputs are drawn from 0 to 9999, so only non-negative pairs are exercised.
        for (int i = 0; i < 100; i++) {
            int x = r.nextInt(10000);
            int y = r.nextInt(10000);
            int a_fp = atan2_fp(x, y);
            int a_5 = i_atan2(x, y);

            System.out.println(a_fp + " =?=" + a_5);

        }


    }


    /**
     * Fixed-point scale: ratios carry 15 fractional bits, so 1.0 is 32768.
     */
    private static final int BITS = 15;
    private static final int coeff_1 = 45; // PI / 4
    private static final int coeff_2 = 3 * coeff_1;
    private static final int coeff_1b = -56;
    private static final int coeff_1c = 11;

    public static int atan2_fp(int x, int y) {

        int angle;

        int x_abs = x < 0 ? -x : x;

        // A zero x is treated as lying straight along y, giving 0 or 180 without dividing.
        if (x == 0) {
            angle = y >= 0 ? 0 : 180;
        } else if (y >= 0) {
            // The ratio lies in -1..1 scaled by 2^15, and the polynomial sum is shifted back down
            // by BITS; with x equal to y the ratio is 0, so the angle stays at 45.
            int r = ((y - x_abs) << BITS) / (y + x_abs);
            angle = coeff_1
                    + ((coeff_1b * r + coeff_1c * ((((r * r) >> BITS) * r) >> BITS) >> BITS));

        } else {
            int r = ((y + x_abs) << BITS) / (x_abs - y);
            angle = coeff_2
                    + ((coeff_1b * r + coeff_1c * ((((r * r) >> BITS) * r) >> BITS) >> BITS));
        }

        if (x < 0) {
            return -angle;
        } else {
            return angle;
        }
    }

    public static int i_atan2(int xx, int yy) {

        int angle = 0;

        // When both inputs are zero it returns 0 before any division by yy can happen.
        if ((yy | xx) == 0)
            return 0;
        if (xx < 0) {
            angle = -180;
            xx = -xx;
            yy = -yy;
        }
        if (yy < 0) {
            angle += 90;
            int temp = -yy;
            yy = xx;
            xx = temp;
        }
        if (xx > yy) {
            angle += 45;
            int temp = xx - yy;
            yy += xx;
            xx = temp;
        }
        // Each step adds a smaller angle when the ratio exceeds that step's tangent, then rotates
        // the pair. For 1,1 the steps add 26 and 14 and leave 1 and 13, so the result is 40 +
        // 56/13 = 44.
        if (xx * 2 > yy) {
            angle += 26;
            int temp = xx * 2 - yy;
            yy = yy * 2 + xx;
            xx = temp;
        }
        if (xx * 4 > yy) {
            angle += 14;
            int temp = xx * 4 - yy;
            yy = yy * 4 + xx;
            xx = temp;
        }
        if (xx * 8 > yy) {
            angle += 7;
            int temp = xx * 8 - yy;
            yy = yy * 8 + xx;
            xx = temp;
        }

        // The remaining angle is approximated linearly at 56 degrees per unit of xx/yy.
        return angle + xx * 56 / yy;
    }

}
