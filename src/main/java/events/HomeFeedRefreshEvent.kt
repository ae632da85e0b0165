package events

/** EventBus event: the home and profile feeds should reload when next shown. */
class HomeFeedRefreshEvent
