package app.ads2;

import android.content.Context;

// runs a task after its delay, on a thread of its own
public class Scheduler {
    public interface Task {
        int getDelay();

        void execute(Context context);
    }

    final Context context;
    final Task task;

    public Scheduler(Context context, Task task) {
        this.context = context;
        this.task = task;
    }

    public void start() {
        new DelayedTask2(this).start();
    }

    static Task getTask(Scheduler scheduler) {
        return scheduler.task;
    }

    static Context getContext(Scheduler scheduler) {
        return scheduler.context;
    }
}
