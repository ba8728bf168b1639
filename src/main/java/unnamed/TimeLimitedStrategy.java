package unnamed;

/**
 * {@link Timeout} 的时间限制版本
 * 限制{@link Timeout.Outcome}的返回时间
 */
public final class TimeLimitedStrategy implements Timeout {

	/**
	 * 监听函数的超时时间，以毫秒为单位
	 */
	public final long timeoutMillis;
	public final Timeout delegate;

	/**
	 * <p>
	 * The specified timeout must be non-negative,
	 * in which a value of zero means no time limit(unlimited).
	 *
	 * @param timeoutMillis The timeout in milliseconds.
	 * @param delegate      The delegate {@link Timeout}.
	 */
	public TimeLimitedStrategy(long timeoutMillis, Timeout delegate) {
		Conditions.check(timeoutMillis >= 0, "Timeout must be non-negative.");
		this.timeoutMillis = timeoutMillis;
		this.delegate = delegate;
	}

	@Override
	public long getTimeoutMillis() {
		return timeoutMillis;
	}

	@Override
	public Outcome execute(Invocation function) {
		Outcome outcome = delegate.execute(function);
		// Zero disables the limit. Example: timeout 1000, outcome elapsed 300, function elapsed
		// 700 gives TIMED_OUT.
		return getTimeoutMillis() > 0 && function.elapsedMillis() >= getTimeoutMillis() - outcome.elapsedMillis()
				? Outcome.TIMED_OUT : outcome;
	}
}
