/*
 * Contract for an operation that emits one Result holding a success flag through an RxJava Single.
 * Result is an immutable value with equality based only on that flag. By default, executeOnce
 * delegates straight to execute.
 */
package com.talvevan.fazonplus.interactors;

public interface BooleanResultInteractor {

	public static final class Result {
		private final boolean success;

		public Result(boolean success) {
			this.success = success;
		}

		public final boolean getSuccess() {
			return this.success;
		}

		/**
		 * Equal when other is the same object, or is a Result with the same flag; null and other
		 * types give false.
		 */
		public boolean equals(Object other) {
			if (this != other) {
				if (other instanceof Result) {
					Result otherResult = (Result) other;
					if (this.success == otherResult.success) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}

		public int hashCode() {
			// Maps true to 1 and false to 0, which keeps it consistent with equals.
			return this.success ? 1 : 0;
		}

		public String toString() {
			return "Result(success=" + this.success + ")";
		}
	}

	io.reactivex.Single<Result> execute();

	/**
	 * Adds nothing over execute unless an implementation overrides it.
	 */
	default io.reactivex.Single<Result> executeOnce() {
		return execute();
	}
}
