package net.zallario;

import java.io.IOException;

/** io task */
public interface IoTask<T> {

    // execute the io task
    T run() throws IOException;
}
