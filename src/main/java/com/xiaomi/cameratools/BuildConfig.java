package com.xiaomi.cameratools;

public final class BuildConfig {
}
