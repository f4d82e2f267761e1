package app.error

/**
 * 自定义异常类
 * 用于链式异常处理，包含一个简短的错误消息和一个底层异常实例。
 *
 * @param message 第一个参数通常是自定义的错误消息
 * @param t 第二个参数是底层异常实例
 */
class ChainedException(message: String, t: Exception) : Exception(message, t)
