package events

/** EventBus event: the followed causes changed; [causeIds] are the ids the home cause filter applies. */
class FollowedOrganizationsEvent(val causeIds: List<String>)
