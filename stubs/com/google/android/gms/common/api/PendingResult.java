// Stand-in for Google Play services' PendingResult: the call runs once its client is connected, and its result
// reaches the callback on the main thread.
package com.google.android.gms.common.api;

import java.util.function.Supplier;

public class PendingResult<R> {
	private R result;
	private ResultCallback<R> callback;

	public PendingResult(GoogleApiClient client, Supplier<R> call) {
		client.enqueue(() -> {
			result = call.get();
			deliver();
		});
	}

	public void setResultCallback(ResultCallback<R> callback) {
		this.callback = callback;
		deliver();
	}

	private void deliver() {
		if (result != null && callback != null) {
			callback.onResult(result);
			callback = null;
		}
	}
}
