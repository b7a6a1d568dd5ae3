/*
 * Gives each thread its own SimpleDateFormat for timestamps down to the second, which
 * CommentAdapter's parseDateTime uses for parsing.
 */
package com.ixtetec.secret;

import java.text.SimpleDateFormat;

class FullDateFormatHolder extends ThreadLocal {
    final CommentAdapter owner;

    FullDateFormatHolder(CommentAdapter owner) {
        this.owner = owner;
    }
    protected SimpleDateFormat newFormat() {
        // Built lazily, once per thread, on that thread's first get().
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    @Override
    protected  Object initialValue() {
        return newFormat();
    }
}
