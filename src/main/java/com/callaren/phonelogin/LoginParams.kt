package com.callaren.phonelogin

/** The app's identity for the login server: a = applicationId, b = tk (the device's uuid). */
class LoginParams(
    val applicationId: String,
    val versionCode: Int,
    val versionName: String,
    val channel: String,
    val tk: String
)

/** The carrier SDK's key and whether the test server is meant. */
class KeyParams(val appId: String, val isTestEnv: Boolean)

/** The protocol pages shown from the login pages. */
class ProtocolParams(val userAgreementUrl: String, val privacyPolicyUrl: String)
