package com.torletor.idverify.iddetector

// Log tag: the simple class name, at most 23 characters
val Any.TAG: String
    get() {
        val tag = javaClass.simpleName
        // Longer names are cut to 23 characters, the Android log tag limit before API 26.
        return if (tag.length > 23) tag.substring(0, 23) else tag
    }
