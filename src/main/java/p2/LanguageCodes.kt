package p2

/** The languages the translator offers, in list order, with their locale codes. */
object LanguageCodes {
    val languages = listOf("English", "Korean", "Russian")
    private val codes = listOf("en", "ko", "ru")

    /** The code of a language as the screen shows it; English for a name it doesn't know. */
    fun languageCode(name: String?) = codes.getOrElse(languages.indexOf(name)) { "en" }
}
