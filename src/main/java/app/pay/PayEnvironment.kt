package app.pay

/** The pay backend's environment; TEST marks push binds as debug. */
enum class PayEnvironment { TEST, PROD }
