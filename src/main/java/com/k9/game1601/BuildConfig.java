package com.k9.game1601;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
