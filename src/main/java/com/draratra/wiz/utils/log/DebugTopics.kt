/*
 * Lists the topics that debug logs can be tagged with. Each topic's flag decides whether printLog
 * emits its messages; only NoTopic, the three pairing topics, Rhythm and Network are on.
 */
package com.draratra.wiz.utils.log

enum class DebugTopics(val isEnabled: Boolean) {
    NoTopic(true),
    Pairing(true),
    BluetoothPairing(true),
    APPairing(true),
    SceneMapping(false),
    IntentionTimeout(false),
    CreateLightFail(false),
    TemperatureColor(false),
    MultipleLightType(false),
    MultipleLightDisplay(false),
    Threading(false),
    FixGroup(false),
    ModelIcon(false),
    RealmSize(false),
    Crash(false),
    UDPSubject(false),
    MomentListUpdate(false),
    StackTrace(false),
    DeleteEntity(false),
    Piloting(false),
    Rhythm(true),
    Network(true)
}
