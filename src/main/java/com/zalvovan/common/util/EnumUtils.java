/*
 * Looks up enum constants by name, which throws for unknown names, or by ordinal position, which
 * returns null instead of failing.
 */
package com.zalvovan.common.util;

public class EnumUtils {

	public static <T extends Enum<T>> T valueOf(Class<T> clazz, String str) {
		return Enum.valueOf(clazz, str);
	}

	public static <T extends Enum<T>> T getEnum(Class<T> clazz, Integer index) {
		try {
			if (index == null || index < 0) {
				return null;
			}
			// Calls the enum's static values() reflectively, so the index follows declaration
			// order.
			T[] enums = (T[]) clazz.getMethod("values").invoke(clazz);
			if (enums == null || enums.length <= index) {
				return null;
			}
			return enums[index];
		} catch (Exception e) {
			return null;
		}
	}
}
