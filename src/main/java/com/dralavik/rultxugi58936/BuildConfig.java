package com.dralavik.rultxugi58936;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
