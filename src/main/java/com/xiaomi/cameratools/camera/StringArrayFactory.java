package com.xiaomi.cameratools.camera;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
	@Override
	public final Object apply(int n)
	{
		int i = Camera2BasicFragment.sSessionType;
		return new String[n];
	}
}
