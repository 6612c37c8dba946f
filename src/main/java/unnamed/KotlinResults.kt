package unnamed

/**
 * Reads a kotlin.Result that Kotlin code hands to Java: as an Object it arrives boxed, and Java
 * cannot unbox it itself.
 */
object KotlinResults {
  /** The failure held by the boxed result, or null for a success. */
  @JvmStatic
  fun failureOf(boxed: Any?): Throwable? = (boxed as Result<*>).exceptionOrNull()
}
