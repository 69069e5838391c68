/*
 * Compresses and decompresses byte arrays to and from GZIP entirely in memory through byte-array
 * streams, printing any IOException instead of throwing it.
 */
package com.zalvovan.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtil {

	/**
	 * Closing the GZIP stream writes its trailer, so the array is read only after close; on an
	 * IOException whatever bytes were written are returned.
	 */
	public static byte[] compress(byte[] b) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gout = new GZIPOutputStream(out);
			gout.write(b);
			gout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return out.toByteArray();
	}

	public static byte[] uncompress(byte[] b) {
		// Null is returned for null or empty input and for any read failure, so callers must check
		// it; data is copied in 256-byte chunks until read returns -1.
		if (b == null || b.length == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(b);
		try {
			GZIPInputStream gin = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int offset = -1;
			while ((offset = gin.read(buffer)) >= 0) {
				out.write(buffer, 0, offset);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return out.toByteArray();
	}

}
