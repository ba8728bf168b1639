package unnamed

/**
 * The genders the profile steps offer ("M", "F" and "N" on the server).
 */
enum class Gender { Man, Woman, Uncertain }
