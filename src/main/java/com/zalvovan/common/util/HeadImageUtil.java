/*
 * Maps a head picture number from 1 to 12 to its resource path constant.
 */
package com.zalvovan.common.util;

import com.zalvovan.R;

public class HeadImageUtil {
	
	public static String getHeadPath(int index) {
		// Any index outside 1 to 12, such as 0 or 13, matches no case and keeps this first head
		// image.
		String path = R.head.head1;
		switch (index) {
		case 1:
			path = R.head.head1;
			break;
		case 2:
			path = R.head.head2;
			break;
		case 3:
			path = R.head.head3;
			break;
		case 4:
			path = R.head.head4;
			break;
		case 5:
			path = R.head.head5;
			break;			
		case 6:
			path = R.head.head6;
			break;
		case 7:
			path = R.head.head7;
			break;
		case 8:
			path = R.head.head8;
			break;
		case 9:
			path = R.head.head9;
			break;
		case 10:
			path = R.head.head10;
			break;
		case 11:
			path = R.head.head11;
			break;
		case 12:
			path = R.head.head12;
			break;
		}
		return path;
	}

}
