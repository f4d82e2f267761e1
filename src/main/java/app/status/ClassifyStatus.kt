package app.status

/**
 * A request's outcome:
 * answered, refused by the server, failed to reach it, or no access token to send.
 */
enum class ClassifyStatus { SUC, FAIL, EXCEPTION, NULL_TOKEN }
