package com.rallenor.stubserver;

/** One API path of the stand-in server: reads the request and the store, returns the JSON text to answer. */
public interface Route {
    String handle(Request req, Store store);

    /** Wraps a route that needs a logged-in user: a missing or unknown token answers the session error. */
    static Route login(Route route) {
        return (req, store) -> req.user() == null ? Json.sessionError() : route.handle(req, store);
    }
}
