package app.login

/** A mainland China mobile number: 11 digits, 1 then 3-9. */
object PhoneValidator {
    private val PHONE = Regex("1[3-9]\\d{9}")

    fun isPhoneNumber(phone: String): Boolean = PHONE.matches(phone)
}
