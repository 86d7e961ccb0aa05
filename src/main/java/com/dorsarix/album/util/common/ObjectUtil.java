package com.dorsarix.album.util.common;

public class ObjectUtil {
	private ObjectUtil() {
	}

	public static boolean notNull(Object object) {
		return object != null;
	}
}
