package br.com.selteren.flamboia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
