package com.alvenix.wildslotsggen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
