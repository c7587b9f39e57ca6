/**
 * Event passed to Clock observers: ivWhat is one of the c* kinds, ivTime the clock reading in
 * seconds.
 */
final class ClockEvent 
{
	public static final int cNoEvent			= 0;
	public static final int cChangedTime		= 1;
	public static final int cStartedClock		= 2;
	public static final int cStoppedClock		= 3;

	int ivWhat		= cNoEvent;
	int ivTime;			// in seconds

	ClockEvent( int pWhat, int pTime ) {
		ivWhat	= pWhat;
		ivTime	= pTime;
	}

}
