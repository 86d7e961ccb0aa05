package com.dorsarix.album.util;

/**
 * Dotted text of an IPv4 address held as an int with its first byte lowest, as WifiInfo gives
 * it.
 */
public class IpAddressUtil {

	public static String formatIp(int ip) {
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
