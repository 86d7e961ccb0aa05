/*
 * Holds one int id, config, as a compile-time constant.
 */
package com.dorsarix.album.activity;

public final class R$xml {
	public static final int config = 2131034112;

}
