package com.xiaomi.media.support;

public final class BuildConfig {
}
