/*
 * A runnable with two behaviours chosen by kind: kind 0 posts a kind-1 copy of itself, with the
 * same owner, attempt and delay, onto the owner's executor, and any other kind calls owner.retry
 * with one fewer attempt.
 */
package unnamed;

public final class RetryRunnable implements Runnable {
	public final byte kind;
	public final RetryController owner;
	public final int attempt;
	public final int delayMs;

	public RetryRunnable(RetryController owner, int attempt, int delayMs, byte kind) {
		this.kind = kind;
		this.owner = owner;
		this.attempt = attempt;
		this.delayMs = delayMs;
	}

	@Override
	public void run() {
		int kind = this.kind;
		int delayMs = this.delayMs;
		int attempt = this.attempt;
		RetryController owner = this.owner;
		switch (kind) {
			// Re-posts itself onto the owner's executor
			case 0 -> {
				RetryRunnable retry = new RetryRunnable(owner, attempt, delayMs, (byte)1);
				owner.executor.execute(retry);
			}
			// For example attempt 3 with delay 500 calls retry(2, 500); through kind 0 this call
			// is made from the executor rather than the original caller.
			default -> owner.retry(attempt - 1, delayMs);
		}

	}

}
