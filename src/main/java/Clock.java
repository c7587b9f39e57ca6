/*
 * Measures elapsed time like a stopwatch and reports it to observers. A daemon thread wakes every
 * second and, while the clock runs, recomputes the elapsed millis from the wall clock and sends a
 * cChangedTime event with the whole seconds. Start, Stop and Reset change the running state and
 * also notify observers. All state is read and written under the instance lock, so observers are
 * called while that lock is held.
 */
import java.util.Observable;

public class Clock
	extends Observable
	implements Runnable 
{
	/**
	 * Wall-clock millis at which the elapsed time would have been zero; while running, elapsed =
	 * now - offset.
	 */
	long		ivLocalTimeOffset;	// time in millis
	long		ivClockMillis;		// time for clock in millis

	Thread	ivClockRunner;
	boolean	ivRunning = false;

	public Clock() {
		ivClockRunner = new Thread( this );
		ivClockRunner.setDaemon( true );
		ivClockRunner.start();
	}

	public synchronized String toString() {
		// Hours are not padded, so 3725 s prints as 1:02:05.
		int time = GetClockTime();
		int hrs = time / 3600;
		int min = time % 3600 / 60;
		int sec = time % 60;
		return new StringBuffer()
			.append( hrs ).append( ":" )
			.append( min < 10 ? "0" : "" ).append( min ).append( ":" )
			.append( sec < 10 ? "0" : "" ).append( sec )
			.toString();
	}

	public void run() {
		while( true ) {
			// An interrupt becomes an InternalError, which ends the ticking thread.
			try {Thread.sleep( 1000 );}
			catch( InterruptedException ex ) {throw new InternalError( ex.getMessage() );}
			synchronized( this ) {
				if( ivRunning ) {
					ivClockMillis = System.currentTimeMillis() - ivLocalTimeOffset;
					setChanged();
					notifyObservers( new ClockEvent( ClockEvent.cChangedTime, GetClockTime() ) );
				}
			}
		}
	}

	synchronized int GetClockTime() {
		// Truncates to whole seconds, so 1999 ms reads as 1.
		return (int) (ivClockMillis / 1000);
	}

	public synchronized void Start() {
		setChanged();
		notifyObservers( new ClockEvent( ClockEvent.cStartedClock, GetClockTime() ) );
		// The offset is moved so counting resumes from the stored time: stopped at 5000 ms with
		// now 100000 gives offset 95000, and a tick at 101000 yields 6000. The start event is sent
		// before this, carrying the old reading.
		ivLocalTimeOffset = System.currentTimeMillis() - ivClockMillis;
		ivRunning = true;
	}

	public synchronized void Stop() {
		// Only a running clock takes the time; a stopped one keeps the time it has.
		if( ivRunning )
			ivClockMillis	= System.currentTimeMillis() - ivLocalTimeOffset;
		ivRunning		= false;
		setChanged();
		notifyObservers( new ClockEvent( ClockEvent.cStoppedClock, GetClockTime() ) );
	}

	public synchronized void Reset() {
		// Stop reports the time before it is zeroed, and no event reports the zero.
		Stop();
		ivClockMillis	= 0;
	}

}
