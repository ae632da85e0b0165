package events

/** EventBus event: the profile was edited, so the profile screen reloads on resume. */
class EditProfileFinishedEvent
