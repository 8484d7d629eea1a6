/*
 * Builds a String array of the requested length; a negative length throws.
 */
package com.xiaomi.cameratools.camera;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
	@Override
	public final Object apply(int size)
	{
		return new String[size];
	}
}
