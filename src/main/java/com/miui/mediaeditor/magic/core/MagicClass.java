package com.miui.mediaeditor.magic.core;

/**
 * 占位类
 */
public class MagicClass {
}
