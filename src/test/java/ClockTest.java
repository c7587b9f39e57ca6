import java.util.List;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The clock tells its observers of start, ticks and stop with the time in whole seconds. */
public class ClockTest {

	@Test
	public void clockSendsItsEventsWithTheTime() throws Exception {
		Clock clock = new Clock();
		// Ticks arrive from another thread, hence a synchronized list.
		List<ClockEvent> events = new Vector<>();
		clock.addObserver((source, event) -> events.add((ClockEvent) event));

		clock.Start();
		assertEvent(events.get(0), ClockEvent.cStartedClock, 0);
		// 3.5 seconds leaves room for a whole second to pass.
		AppletHost.waitFor(() -> last(events).ivWhat == ClockEvent.cChangedTime && last(events).ivTime >= 1, 3500);
		clock.Stop();
		ClockEvent stopped = last(events);
		assertEquals(ClockEvent.cStoppedClock, stopped.ivWhat);
		assertTrue(stopped.ivTime >= 1);

		clock.Start();				// goes on from the stopped time
		assertEvent(last(events), ClockEvent.cStartedClock, stopped.ivTime);
		// Reset sends a stop event, then the time is 0.
		clock.Reset();				// its stop event still carries the old time
		assertEquals(ClockEvent.cStoppedClock, last(events).ivWhat);
		assertTrue(last(events).ivTime >= stopped.ivTime);
		assertEquals(0, clock.GetClockTime());
		clock.Stop();				// a stopped clock stays where it is
		// Stopping a stopped clock still sends an event.
		assertEvent(last(events), ClockEvent.cStoppedClock, 0);

		// 90061 s = 25 h 1 min 1 s; hours do not wrap at 24.
		clock.ivClockMillis = 90061 * 1000L;
		assertEquals("25:01:01", clock.toString());
	}

	static ClockEvent last(List<ClockEvent> pEvents) {
		return pEvents.get(pEvents.size() - 1);
	}

	static void assertEvent(ClockEvent pEvent, int pWhat, int pTime) {
		assertEquals(pWhat, pEvent.ivWhat);
		assertEquals(pTime, pEvent.ivTime);
	}
}
