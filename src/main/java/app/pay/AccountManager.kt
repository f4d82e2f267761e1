package app.pay

/** The user the pay module loaded; openId is its user id, empty until the user info came. */
class AccountManager private constructor() {

    fun userInfo() = UserInfo(PayCore.stateFlow.value?.userId().orEmpty())

    class UserInfo(private val id: String) {
        fun openId() = id
    }

    companion object {
        val instance = AccountManager()
    }
}
