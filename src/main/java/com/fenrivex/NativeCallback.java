package com.fenrivex;

/**
 * The game's callback, handed in by Unity's C# through initSDK and kept by MainActivity.
 */
public interface NativeCallback {
}
