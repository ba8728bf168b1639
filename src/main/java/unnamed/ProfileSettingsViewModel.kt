package unnamed

/**
 * The profile settings screen's view model: its rows save through EditProfileViewModel's calls.
 */
class ProfileSettingsViewModel(userRepository: UserRepository2) : EditProfileViewModel(userRepository)
