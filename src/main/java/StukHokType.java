/**
 * Holds a stukNr and a hokNr, both set by the constructor.
 */
final class StukHokType {

	int stukNr;
	int hokNr;

StukHokType(int aStukNr, int aHokNr)
{
	stukNr = aStukNr;
	hokNr = aHokNr;
}



}
