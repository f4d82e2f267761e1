package app.pay.model

/** A view model's result: data on success (code 0), else an error code or the exception. */
class ApiResult<T>(
    val code: Int = 0,
    val data: T? = null,
    val errorCode: Int? = null,
    val errorMessage: Throwable? = null,
) {
    fun isSuccess(): Boolean = code == 0
}
