// A stand-in for the Baidu location SDK's BDLocationListener (obfuscated callback names as the
// app implements them). Nothing calls it: without a location service no fix is ever reported.
package com.baidu.location;

public interface BDLocationListener {
	/** A location fix. */
	void a(BDLocation location);

	/** A fix from a location poll. */
	void b(BDLocation location);
}
