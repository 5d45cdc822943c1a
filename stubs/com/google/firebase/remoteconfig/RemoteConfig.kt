package com.google.firebase.remoteconfig

/** Stand-in for Firebase Remote Config's settings builder function (not served). */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
