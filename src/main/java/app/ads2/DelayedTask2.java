/*
 * Background thread that sleeps for the parent scheduler's task delay, runs that task with the
 * scheduler's context, and then stores the current time in seconds under a fixed key through
 * Startup.
 */
package app.ads2;

class DelayedTask2 extends Thread {

	final Scheduler parent;
	private static final String DELAYED_TASK_TIME;
static {
char[] temp = "".toCharArray();
for (int i = 0, t = temp.length; i < t; i++) {
temp[i] ^= (i % 7 == 0) ? 112 : (i % 7 == 1) ? 20 : (i % 7 == 2) ? 73 : (i % 7 == 3) ? 55 : (i % 7 == 4) ? 84 : (i % 7 == 5) ? 36 : 51;
}
DELAYED_TASK_TIME = new String(temp).intern();
}
	@Override
	public void run() {
		try {
			// getDelay is multiplied by 1000 because sleep takes milliseconds, so a delay of 5
			// sleeps 5000 ms; an exception from sleeping or from the task is printed and the
			// timestamp is not written.
			sleep(Scheduler.getTask(parent).getDelay() * 1000);
			Scheduler.getTask(parent).execute(Scheduler.getContext(parent));
			Startup.saveJsonInt(Scheduler.getContext(parent), DELAYED_TASK_TIME, Startup.currentTimeSeconds());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	DelayedTask2(Scheduler parent) {
		this.parent = parent;
	}
}
