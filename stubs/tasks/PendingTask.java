// Stand-in for the task type a merged item decoration runs as a Runnable.
package tasks;

public interface PendingTask extends Runnable {
}
