/*
 * Runs each submitted task on its own newly started thread.
 */
package app.zaltanix.com.hotelmanagement.Util;

import java.util.concurrent.Executor;

public class ThreadExecuter implements Executor{

    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
