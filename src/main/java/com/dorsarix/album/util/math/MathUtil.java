package com.dorsarix.album.util.math;

public class MathUtil {
	private MathUtil() {
	}

	public static float toRadians(float degrees) {
		return (float) (degrees * Math.PI / 180.0);
	}
}
