/*
 * Returns true at the first UTF-16 unit outside the XML 1.0 legal character ranges.
 */
package com.zalvovan.common.util;

public class EmojiUtils {

	/** 含有XML合法字符以外的字符(表情等) */
	public static boolean isContainEmoji(String source) {
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			// Surrogate units fall outside these ranges, so any supplementary character is
			// flagged.
			boolean plain = c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
			if (!plain) {
				return true;
			}
		}
		return false;
	}
}
