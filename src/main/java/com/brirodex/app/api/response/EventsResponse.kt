package com.brirodex.app.api.response

/**
 * The names of the analytics events the backend asks the app to log for the user.
 */
class EventsResponse : ArrayList<String>()
