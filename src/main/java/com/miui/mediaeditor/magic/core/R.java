package com.miui.mediaeditor.magic.core;

public final class R {
}
