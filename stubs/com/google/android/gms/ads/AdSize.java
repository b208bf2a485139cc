/*
 * Stand-in for the AdMob ad size, which no registry here serves: it names the size that a
 * layout gives.
 */
package com.google.android.gms.ads;

public final class AdSize {
	private final String name;

	AdSize(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
