package com.miui.bugreport.logprovider;

public final class R {
	public static final class xml {
	}

	public static final class string {
	}
}
