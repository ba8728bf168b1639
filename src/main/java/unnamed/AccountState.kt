package unnamed

/** Whether a new account is shown to everyone or only to its followers. */
enum class AccountState { Public, Private }
