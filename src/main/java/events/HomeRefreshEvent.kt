package events

/** EventBus event from RefreshHomeViewWorker: the home feed reloads at once. */
class HomeRefreshEvent
