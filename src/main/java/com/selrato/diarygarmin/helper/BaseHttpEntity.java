package com.selrato.diarygarmin.helper;

import java.io.IOException;
import java.net.URLConnection;

/*
Implement this base class to write a request payload.
 */
public abstract class BaseHttpEntity {
    /**
     * Package-private, so implementations must live in this package; writes the payload to the
     * connection.
     */
    abstract void write(URLConnection urlConnection) throws IOException;
}
