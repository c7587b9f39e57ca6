/**
 * Payload for Solver notifications; ivObject stays null unless assigned after construction.
 */
final class SolverEvent {
static final int
	cNoEvent			= 0,
	cStatusChanged		= 1,
	cSolutionFound		= 2,
	cPieceAdded			= 3,
	cPieceRemoved		= 4;

int		ivWhat			= cNoEvent;
int		ivData;
Object	ivObject;					// can carry extra info

    SolverEvent(int aWhat, int aData)
{
	ivWhat = aWhat;
	ivData = aData;
}

/*
    <SolverEvent>
		cNoEvent			: untriggered initial state
        cStatusChanged		: ivData holds new Status
        cSolutionFound		: ivData holds Cardinal #solution
*/

}
