// Stand-in for Tencent MMKV's MMKVLogLevel (com.tencent:mmkv), whose native library cannot load on
// the JVM that Robolectric runs on. Only the levels the app uses.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelNone
}
