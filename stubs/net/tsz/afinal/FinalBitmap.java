/*
 * Stand-in for afinal's FinalBitmap (afinal is not served here): the app only creates one.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}
}
