/*
 * Holds the settings for a login flow as one immutable value, built only through the four-argument
 * constructor, which fills version, channel and secret with fixed values.
 */
package app.login

/**
 * Being a data class, equality, hashCode and toString use all eight properties, so toString output
 * includes tk and loginSecret.
 */
data class LoginConfig private constructor(
    val applicationId: String,
    val versionCode: Int,
    val versionName: String,
    val channel: String,
    val tk: String,
    val privacyUrl: String,
    val agreementUrl: String,
    val loginSecret: String
) {
    /**
     * Callers supply four fields; versionCode, versionName, channel and loginSecret are fixed
     * constants here.
     */
    constructor(applicationId: String, tk: String, privacyUrl: String, agreementUrl: String) : this(
        applicationId,
        100070,
        "1.0.7",
        "oppo",
        tk,
        privacyUrl,
        agreementUrl,
        "j7vS/VOdo9MXq9nC2RHDVJBRY5wOW1V4cNYeoy7uCHWQnfQHn586OeGPM1t2aKX+yUopoji+LqQSaRVSe99VOC3zzLhh2ibVe5sepRa7Y7ca3IzSKD6M8TX3X2blyGlNYBrQLr46STi+Xz6tabriPA8svosMQMLNsf5Fqe0cv18c2zjVCd8BD/q/RxgWUtcQGrRhfQIuBUMOc6zVuFVsppnFWDF8Jqn4Felgs0hQcsgpf7MCTlRFevM+0IgGF0aLpi1HbExt9Wsg0kEC579DvKJ/4nRhez86tVTWfaZYFcDiFyldoA7WZg=="
    )
}
