// Stand-in for the runtime's Timer, written for this project: raises <event>_tick on the main
// looper every interval while enabled.
package anywheresoftware.b4a.objects;

import android.os.SystemClock;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	/** Each new schedule gets a new ticker; a ticker of an older schedule stops. */
	private Runnable ticker;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
		this.enabled = false;
		schedule();
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		schedule();
	}

	public void setInterval(long interval) {
		this.interval = interval;
		schedule();
	}

	/** Each tick is due one interval after the one before, however long the event took. */
	private void schedule() {
		BA.handler.removeCallbacks(ticker);
		ticker = null;
		if (!enabled)
			return;
		ticker = new Runnable() {
			private long due = SystemClock.uptimeMillis() + interval;

			public void run() {
				due += interval;
				ba.raiseEvent(Timer.this, eventName);
				if (ticker == this)
					BA.handler.postAtTime(this, due);
			}
		};
		BA.handler.postDelayed(ticker, interval);
	}
}
