package com.evnetia.crazyplane;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
