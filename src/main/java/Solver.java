import java.applet.Applet;
import java.awt.Point;
import java.io.PrintStream;
import java.util.BitSet;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

/** Solve a puzzle.
 * Solve a puzzle. While running this will widely consume processor time.
 * The solver can post notify messages when it finds a solution, or when
 * it is done solving.
 */

final class Solver extends Observable {
	static final int cStatusNotReady = 0;
	static final int cStatusReadyToRun = 1;
	static final int cStatusRunning = 2;
	static final int cStatusCompleted = 3;
	static final int cStatusAborted = 4;
	static final int cStatusInitError = 5;
	static final int cStatusAbortedWithError = 6;
	
	// Rangordetabellen voor de vrijheidssignaturen: de index is de
	// signatuur, de waarde de rangorde bij het kiezen van het LVP.
	// Het veld met de laagste waarde wordt als eerste gevuld.
	static final int[] cSignatuurOrde1 = {
		15,14,13,9,12,6,8,4,11,10,5,3,7,2,1,0
	};

	static final int[] cSignatuurOrde2 = {
		15,14,13,9,12,5,8,3,11,10,6,4,7,1,2,0
	};

	static final int[] cSignatuurOrde3 = {
		5,4,4,3,4,2,3,1,4,3,2,1,3,1,1,0
	};

	static final int[] cSignatuurOrde4 = {
		5,4,4,3,4,1,3,2,4,3,1,2,3,2,2,0
	};

	// Alle signaturen gelijkwaardig.
	static final int[] cSignatuurOrde5 = new int[16];

	Vector ivStukVerzameling;					// Global; no sync needed
	                          		// De vector bevat alle mogelijke stukken
	                          		// in alle standen en alle instanties.
	                          		// Het eerste stuk ligt op positie nul.
	                          		// Gestalte: StukType
	int[] ivStukAantal;						// Global; no sync needed
	                    		// Dit is een array die per stuk aangeeft, hoevaak het er
	                    		// nog is.
	int[] ivStukIndex;						// Global; no sync needed
	                          		// De hierboven genoemde vector is onderverdeeld
	                          		// in segmenten. Elk segment bevat de 
                              // verschillende stukstanden van een stuk.
                              // Deze array bevat per stuk de positie
                              // van het eerste stuk in de vector stukverzameling.
                              // Element 0 van de array bevat de waarde 0.
                              // Gevolg is dat de array meer elementen nodig heeft
                              // dan het aantal stukken. De laatste waarde
                              // bevat de grootte van de vector.
	OplosCelType[] ivOplossing;						// Global; no sync needed
	                              	// De oplossing is een tweedimensionale array, die
	                              	// we lezen als een eendimensionale array.
	                              	// De puzzel wordt omsloten door een
	                              	// ivRand van posities buiten de puzzel.
	                              	// Bezetting: 0 = onbezet
	                              	// -1 = buiten puzzel
	                              	// -2 = gat in de puzzel
	                              	// n: bezet door stuk n. 
	OplosCelType[] ivHulpOplossing;				// Global; no sync needed
	                              	// Bevat een kopie van de puzzel en wordt gebruikt om te
	                              	// controleren op opsluitingen.
	int ivOplossingHoogte;				// Global; no sync needed
	int ivOplossingBreedte;				// Global; no sync needed
	int ivTotaleHoogte;						// Global; no sync needed
							// Dit is de hoogte van de array die een oplossing bevat.
							// Dit is gelijk aan de hoogte van de oplossing plus
							// tweemaal ivRand.
	int ivRand;									// Global; no sync needed
							// Grootte van de ivRand
							// Is ofwel breedte plus oppervlakte of hoogte plus oppervlakte,
							// kiezen we de grotere
	int ivAllocRand;							// Global; no sync needed
	
	int ivAantalStukken;					// Global; no sync needed
	int ivCheckIsoFreq;						// Global; no sync needed
	
	boolean ivLVPInKleinste = false;	// Global; no sync needed
										// Bepaalt of het eerste lege vierkant zoeken
										// altijd in het kleinste gebied gebeurt
										// Standaard is hij uitgeschakeld.
	int ivCheckIsoTeller;					// Global; no sync needed
	int ivIsoKVP;								// Global; no sync needed
	int ivRefKleur;							// Global; no sync needed
										// if ( ivLVPInKleinste == true ) deze
										// variabele bevat de referentiekleur voor
										// vinden LVP na controle.

	// We gebruiken voor ivVrijheden signaturen. Deze worden gevormd door
	// de 4 richtingen links (8), onder (4), rechts (2) en boven (1) als
	// bitpositie in een 4 bits nummer, waarbij een bit 1 is als die
	// richting bezet is (bv door rand van bord, gat of ander stuk) en 0 als
	// de richting vrij is.

	Vector[] ivVrijheden;						// Global; no sync needed
	// Vrijheden[0..15]
	
	int[][] ivVrijhedenIndex;				// Global; no sync needed
	// Eerste index is signatuur, tweede is stuknr
							// Voor elk stuk wordt de verzameling opgedeeld
							// in segmenten, die corresponderen met de verschillende signaturen.
							// Net zoals bij de stukverzameling nu een array met indices.
							// 0 <= stuknummer <= aantal stukken
							// Het laatste element bevat een indexwaarde gelijk aan de grootte
							// van de vector.

	int[] ivSignatuurOrde;					// Global; no sync needed
	int ivLaagsteSignatuurWaarde;			// Global; no sync needed

	int ivAantalOplossingen;				// Global; no sync needed

	int ivMinOpp = Integer.MAX_VALUE;
    int ivMaxOpp;
    
    boolean ivStopSolving = false;			// Global; no sync needed
	
	int ivNumPiecesInPuzzle;					// Global; no sync needed
	PieceInPuzzle[] ivPiecesInPuzzle;	// Global; no sync needed
	
	boolean ivNotifyPerPiece = false;		// Global; no sync needed
	boolean ivMustReportPieces = false;

	LVPInfo[] ivLVPStack;			// Stores information from recursive routine ZoekOplossingen
	int ivLVPStackPointer;		// Stack pointer into array of LVPInfo

	Vector ivSolutions;
	Vector ivSolutionChecksum;

	int ivStatus = cStatusNotReady;		// Get and Set are synchronized.
	
	int ivOplSym = -1;				// Global; no sync needed
															// Symmetrie van de oplossing als bitmask.
	
	Object ivTotaalGeplaatstSync;	
	long ivTotaalGeplaatst;					// Sync via ivTotaalGeplaatstSync
					// Totaal aantal keren dat tijdens het zoeken
					// een stuk geplaatst is.

	Clock ivClock;										// Global; no getters

	Applet ivApplet;									// Global; no sync needed




	// Constructor

	public Solver( Polyomino polyomino) {
		this( polyomino, false, true );
	}
	// LET OP : notifyPerPiece and mustReportPieces can *not* be set with using methods!
	// They are set here.
	public Solver( Polyomino polyomino, boolean _notifyPerPiece, boolean _mustReportPieces ) {
		String s;
		
                ivApplet = polyomino;

                ivTotaalGeplaatstSync = new Object();
                ivMustReportPieces = _mustReportPieces;
		ivNotifyPerPiece = _notifyPerPiece;
		
		// AFPInSmallest forces a check on every call, because BepaalLVP then needs the region
		// colours from CheckIsolaties to be fresh.
		s = polyomino.getParameter( "CheckIsoFreq" );
		if ( s != null ) {
			ivCheckIsoFreq = Integer.parseInt( s );
		}

		s = polyomino.getParameter( "AFPInSmallest" );
		if ( s != null ) {
			ivLVPInKleinste = (new Boolean( s )).booleanValue();
			if ( ivLVPInKleinste ) {
				ivCheckIsoFreq = 1;
			}
		}

		if ( InitPuzzle( polyomino ) == 0 ) {
			SetStatus( cStatusInitError );
			return;
		}
		if ( InitPieces( polyomino ) == 0 ) {
			SetStatus( cStatusInitError );
			return;
		}
		if ( InitVrijheden() == 0 ) {
			SetStatus( cStatusInitError );
			return;
		}
		ivSolutions = new Vector( 100, 100 );
		ivSolutionChecksum = new Vector( 100, 100 );

		ivClock = new Clock();

		// With cSignatuurOrde5 every value is 0, so the first empty field ends the scan. Another
		// table only needs its lowest value found here.
		ivSignatuurOrde = cSignatuurOrde5;
		ivLaagsteSignatuurWaarde = Integer.MAX_VALUE;
		for ( int i=0; i<ivSignatuurOrde.length; i++ ) {
			if ( ivSignatuurOrde[i] < ivLaagsteSignatuurWaarde ) {
				ivLaagsteSignatuurWaarde = ivSignatuurOrde[i];
			}
		}
		
		SetStatus( cStatusReadyToRun );
	}


	// System Methods

	/** Observable method setChanged() is not public. We must distill it and offer it to
	 * our own methods. */
	synchronized void SetStatus( int newStatus ) {
		ivStatus = newStatus;
		setChanged();
		// Event 1: status gewijzigd
		notifyObservers( new SolverEvent( SolverEvent.cStatusChanged, ivStatus ) );
	}

	/** See method SetStatus() for more info about obtaining a monitor
	    lock. Make sure this method doesn't take up too much run time which is 
      interruptable.  */
	synchronized int GetStatus() {
		return ivStatus;
	}
	
	public void Solve() {
		if ( GetStatus() != cStatusReadyToRun ) {
			return;
		}
		SetStatus( cStatusRunning );
		try {
			ivClock.Start();
			// The start cell is XYToIndex(1, 1), the bottom-left puzzle cell; BepaalLVP scans
			// upward through each column and then moves right, so every empty cell lies at or
			// after it.
			ZoekOplossingen( (1+ivRand-1) * ivTotaleHoogte + (1+ivRand-1) );
			ivClock.Stop();
		}
		catch ( Error e ) {
			ivClock.Stop();
			SetStatus( cStatusAbortedWithError );
			throw e;
		}
		catch ( RuntimeException e ) {
			ivClock.Stop();
			SetStatus( cStatusAbortedWithError );
			throw e;	
		}
		catch ( Throwable t ) {
			ivClock.Stop();
			SetStatus( cStatusAbortedWithError );
		}
		
		if ( ivStopSolving ) {
			SetStatus( cStatusAborted );
		} else {
			SetStatus( cStatusCompleted );
		}
	}



	// Application Methods

	int GetTimeElapsed() {
		return ivClock.GetClockTime();
	}
	
	// Zoekt recursief alle oplossingen vanaf kleinsteIndex.
	// Levert true op als er een opsluiting gevonden is.
	private boolean ZoekOplossingen( int kleinsteIndex ) {
		LVPInfo info;
		int stukInd;
		int ind;
		StukHokType sh;
		StukType s;
		int minInd, plusInd; // Index van waar een vrijheidssignatuur wel, resp. niet voorkomt.
		int verschuivingsWaarde;
		int velIndex;
		boolean gelukt;
		boolean opsluiting;
		
		// With ivCheckIsoFreq 0 no isolation check runs, and ivIsoKVP is reset so BepaalLVP
		// recomputes it when ivLVPInKleinste is set.
		if ( ivCheckIsoFreq > 0 ) {
			ivCheckIsoTeller++;
			if ( ivCheckIsoTeller >= ivCheckIsoFreq ) {
				ivCheckIsoTeller = 0;
				if ( CheckIsolaties( kleinsteIndex, true ) ) {
					ivIsoKVP = 0;
					return true;
				}
			}
		} else {
			ivIsoKVP = 0;
		}
		// ivLVPStack holds total + 1 frames, one for each placed piece plus the frame of a full
		// board, so the recursion depth must never exceed the total number of pieces.
		info = ivLVPStack[ivLVPStackPointer];
		info.kleinsteIndex = kleinsteIndex;
		if ( BepaalLVP( info ) ) {
			for ( stukInd=0; stukInd<ivAantalStukken; stukInd++ ) {
				if ( ivStukAantal[ stukInd ] > 0 ) {
					minInd = ivVrijhedenIndex[ info.signatuur ][ stukInd ];
					plusInd = ivVrijhedenIndex[ info.signatuur ][ stukInd + 1 ];
					for ( ind=minInd; ind<plusInd; ind++ ) {
						sh = (StukHokType) ivVrijheden[ info.signatuur ].elementAt( ind );
						s = (StukType) ivStukVerzameling.elementAt( sh.stukNr );
						// The shift moves hok hokNr of this stand onto the chosen LVP; every other
						// cell of the stand moves by the same amount.
						verschuivingsWaarde = info.LVP - s.coord[ sh.hokNr ];

						// Kijk of dit stuk past
						gelukt = true;
						for ( velIndex=0; velIndex<s.oppervlakte; velIndex++ ) {
							// This read can reach outside the puzzle without bounds checks because
							// ivRand is at least the largest piece plus the larger board side. The
							// cells a shifted piece can touch are expected to be non-null border
							// cells with bezet -1, which fail the test.
							if ( ivOplossing[ ( s.coord[ velIndex ] + verschuivingsWaarde ) ].bezet != OplosCelType.cVrij	) {
								gelukt = false;
								break;
							}
						}
						if ( gelukt ) {
							// The post-decrement passes the count from before removal as the
							// instance number, so instance numbers run from the full count down to
							// 1.
							Plaats( sh, info.LVP, stukInd, 1, ivStukAantal[ stukInd ]-- );
							ivLVPStackPointer++;
							opsluiting = ZoekOplossingen( info.kleinsteIndex );
							ivLVPStackPointer--;
							// Removal runs in the exact reverse of placement: adding -stukInd - 1
							// cancels the +stukInd + 1 added to bezet, and the same XORs undo the
							// signature changes. The count is restored before the next stand is
							// tried.
							Plaats( sh, info.LVP, -stukInd, -1, ++ivStukAantal[ stukInd ] );
							if ( ivStopSolving ) {
								return false;
							}
							// Na een opsluiting dieper kijken of die hier ook al bestaat
							if ( opsluiting && ivCheckIsoFreq > 1 ) {
								if ( CheckIsolaties( kleinsteIndex, false ) ) {
									return true;
								}
							}
						}
					} // for ind
				} // if ( ivStukAantal[ stukInd ] > 0 ) 
			} // for stukInd
			return false;
		} else {
			// Geen LVP gevonden, dus volledige tegel.
			// We hebben een volledige tegel gevonden, dus
			// we zeggen: een oplossing!
			AddSolution();
			return false;
		}
	}

	private int FindKVP( int start ) {
		int index, velBrdB, velBrdH, velTestenTot;
		
		velBrdB = ivOplossingBreedte;
		velBrdH = ivOplossingHoogte;
		// Scanning stops just past the top-right puzzle cell, XYToIndex(breedte, hoogte) + 1;
		// border cells inside that range are skipped because their bezet is -1 or they are null.
		velTestenTot = ( velBrdB + ivRand - 1 ) * ivTotaleHoogte + ( velBrdH + ivRand - 1 ) + 1;
		
		index = start;
		
		while ( index < velTestenTot ) {
			// Cells outside the allocated border are null and are skipped. A cell coloured by an
			// earlier flood fill is negative, so each region is counted only once.
			if ( ( ivHulpOplossing[index] != null ) && ( ivHulpOplossing[index].bezet == OplosCelType.cVrij ) ) {
				return index;
			}
			index++;
        }
		return -1;
	}

	/**
	 * This is a recursive flood fill over the copy. It recolours every empty cell it reaches with
	 * kleur and returns the region size. Each helper leaves out the direction it came from, and
	 * the border keeps it from walking out of the puzzle. Recursion depth grows with region size.
	 */
	private int TelOpp( OplosCelType[] geheugen, int kvp, int kleur ) {
		int oppervlakte = 0;
		geheugen[kvp].bezet = kleur;
		oppervlakte += 1;
		oppervlakte += TelOppBoven( geheugen, kvp, kleur );
		oppervlakte += TelOppRechts( geheugen, kvp, kleur );
		oppervlakte += TelOppOnder( geheugen, kvp, kleur );
		oppervlakte += TelOppLinks( geheugen, kvp, kleur );
		return oppervlakte;
	}
	private int TelOppBoven( OplosCelType[] geheugen, int kvp, int kleur ) {
		int oppervlakte = 0;
        int i = kvp + 1;	// omdat we in een 1-dimensionele array werken boven = kvp + 1
		
		if ( geheugen[i].bezet == OplosCelType.cVrij ) {
			geheugen[i].bezet = kleur;
			oppervlakte += 1;
			oppervlakte += TelOppBoven( geheugen, i, kleur );
			oppervlakte += TelOppLinks( geheugen, i, kleur );
			oppervlakte += TelOppRechts( geheugen, i, kleur );
		}
		return oppervlakte;	
	}
	private int TelOppOnder( OplosCelType[] geheugen, int kvp, int kleur ) {
		int oppervlakte = 0;
        int i = kvp - 1;	// omdat we in een 1-dimensionele array werken onder = kvp - 1
		
		if ( geheugen[i].bezet == OplosCelType.cVrij ) {
			geheugen[i].bezet = kleur;
			oppervlakte += 1;
			oppervlakte += TelOppOnder( geheugen, i, kleur );
			oppervlakte += TelOppLinks( geheugen, i, kleur );
			oppervlakte += TelOppRechts( geheugen, i, kleur );
		}
		return oppervlakte;
	}
	private int TelOppRechts( OplosCelType[] geheugen, int kvp, int kleur ) {
		int oppervlakte = 0;
        int i = kvp + ivTotaleHoogte;	// omdat we in een 1-dimensionele array werken rechts = kvp + ivTotaleHoogte
		
		if ( geheugen[i].bezet == OplosCelType.cVrij ) {
			geheugen[i].bezet = kleur;
			oppervlakte += 1;
			oppervlakte += TelOppOnder( geheugen, i, kleur );
			oppervlakte += TelOppBoven( geheugen, i, kleur );
			oppervlakte += TelOppRechts( geheugen, i, kleur );
		}
		return oppervlakte;
	}
	private int TelOppLinks( OplosCelType[] geheugen, int kvp, int kleur ) {
		int oppervlakte = 0;
        int i = kvp - ivTotaleHoogte;	// omdat we in een 1-dimensionele array werken links = kvp - ivTotaleHoogte
		
		if ( geheugen[i].bezet == OplosCelType.cVrij ) {
			geheugen[i].bezet = kleur;
			oppervlakte += 1;
			oppervlakte += TelOppOnder( geheugen, i, kleur );
			oppervlakte += TelOppBoven( geheugen, i, kleur );
			oppervlakte += TelOppLinks( geheugen, i, kleur );
		}
		return oppervlakte;
	}

	private boolean CheckIsolaties( int kleinsteIndex, boolean kvpOpslaan ) {
		// Controleert of er ergens nog opsluitingen liggen
		// De ondergrens voor een geldig gebied is minOpp
		// Ergens waar dit niet het geval is, is een opsluiting.
		// Als kvpOpslaan gezet is, bewaren we in ivIsoKVP de opsluiting
		// of anders het kleinste gevonden gebied.
		
		int grootteVanKVP;
		boolean gevonden;
		int kleinsteKVP;
		int aKleur;
		int kvpIndex;
		
		kvpIndex = 0;
		// Each region gets its own negative colour, starting at -10, so it cannot clash with -1,
		// -2 or a piece number. BepaalLVP later compares against these colours.
		aKleur = -10;
		kleinsteKVP = Integer.MAX_VALUE;
		gevonden = false;
		CopyOplossingToHulp();
		kvpIndex = FindKVP( kleinsteIndex );
		while ( ( kvpIndex != -1 ) && ( !gevonden ) ) {
			grootteVanKVP = TelOpp( ivHulpOplossing, kvpIndex, aKleur );
			// When all pieces have the same area, a region can only be filled if its size is a
			// multiple of that area; for example 4-cell pieces cannot fill a region of 6. With
			// mixed sizes only regions smaller than the smallest piece are rejected.
			if ( ivMinOpp == ivMaxOpp ) {
				if ( ( grootteVanKVP % ivMinOpp ) != 0 ) {
					// Opsluiting gevonden!
					gevonden = true;
				}
			}
			else if ( grootteVanKVP < ivMinOpp ) {
				// Opsluiting gevonden!
				gevonden = true;
			}
			if ( kvpOpslaan ) { // Tijdens de loop wordt ivIsoKVP gezet
				if ( gevonden ) {
					// Opsluiting gevonden. Deze blijft.
					ivIsoKVP = kvpIndex;
				} else if ( grootteVanKVP < kleinsteKVP ) { // Kleinste gebied tot nu toe
					kleinsteKVP = grootteVanKVP;
					ivIsoKVP = kvpIndex;
				}
			}
			if ( !gevonden ) {
				aKleur--;
				// The search continues from this region's start cell, because every empty cell
				// before it has already been coloured.
				kvpIndex = FindKVP( kvpIndex );
			}
		}
		return gevonden;
	}

	/**
	 * Only bezet and the signature are copied into the existing cell objects; null cells stay null
	 * in both arrays.
	 */
	private void CopyOplossingToHulp() {
		OplosCelType oc, hoc;
		
		for ( int i=0; i<ivOplossing.length; i++ ) {
			oc = ivOplossing[i];
			if ( oc != null ) {
				hoc = ivHulpOplossing[i];
				hoc.bezet = oc.bezet;
				hoc.vrijheidsSignatuur = oc.vrijheidsSignatuur;
			}
		}
	}

	private boolean BepaalLVP( LVPInfo ptr ) {
		// Zoekt kolom voor kolom vanaf ptr.kleinsteIndex het lege veld
		// met de laagste signatuurwaarde (LVP).
		
		boolean lvpRand;
		int minIndex, lvpIndex, minRand;
		int rand;
		int kolom;
		int start;
		OplosCelType x;
		int signatuur;
		
		if ( ivLVPInKleinste ) {
			if ( ivIsoKVP == 0 ) {
				CheckIsolaties( ptr.kleinsteIndex, true );
			}
			ivRefKleur = ivHulpOplossing[ivIsoKVP].bezet;

		}
		
		lvpRand = true;
		lvpIndex = 0;
		minIndex = Integer.MAX_VALUE;
		minRand = 0;
		signatuur = 0;

		// rand is the 1-based x of the column holding kleinsteIndex; kolom is the array index of
		// that column's y = 1 cell. With ivRand 8 and ivTotaleHoogte 20, index 170 gives rand = 8
		// + 1 - 8 = 1 and kolom = 160 + 8 = 168.
		rand = ( ptr.kleinsteIndex / ivTotaleHoogte ) + 1 - ivRand;
		kolom = ( ptr.kleinsteIndex / ivTotaleHoogte ) * ivTotaleHoogte + ivRand;
		start = ptr.kleinsteIndex;

		l1:
		for ( ; rand <= ivOplossingBreedte; rand++ ) {
			for ( int ind=start; ind < ( kolom + ivOplossingHoogte ); ind++ ) {
				x = ivOplossing[ind];
				if ( x.bezet == OplosCelType.cVrij ) {
					if ( lvpRand ) {
						lvpRand = false;
						minRand = rand;
						// The first empty cell found is stored back as kleinsteIndex, so deeper
						// recursion never scans the cells before it again.
						ptr.kleinsteIndex = ind;
					}
					// When ivRefKleur is 0 every empty cell counts; otherwise only cells coloured
					// with ivRefKleur by the last flood fill in ivHulpOplossing, so the choice
					// stays inside the region CheckIsolaties picked.
					if ( ( ivRefKleur == 0 ) || ( ivHulpOplossing[ind].bezet == ivRefKleur ) ) {
						if ( ivSignatuurOrde[x.vrijheidsSignatuur] < minIndex ) {
							minIndex = ivSignatuurOrde[x.vrijheidsSignatuur];
							lvpIndex = ind;
							signatuur = x.vrijheidsSignatuur;
							// Stopping early is only correct because no signature can rank lower
							// than ivLaagsteSignatuurWaarde; if the order table changes, the
							// constructor must recompute that value.
							if ( minIndex == ivLaagsteSignatuurWaarde ) {
								break l1;
							}
						}
					}
				}	
			}
			kolom += ivTotaleHoogte; // Opschuiven per kolom
			start = kolom;
		}
		ptr.LVP = lvpIndex;
		ptr.signatuur = signatuur;
		// Index 0 lies in the corner of the outer border and is never an empty puzzle cell, so 0
		// doubles as "no empty cell left", meaning the puzzle is full.
		if ( lvpIndex == 0 ) {
			return false;
		}
		return true;
	}
	
	// Plaatst het stuk zo dat hok sh.hokNr op LVP komt (of haalt het weg
	// bij negatieve _stNr en _hcor) en past de vrijheidssignaturen van
	// de buren aan.
	private synchronized void Plaats( StukHokType sh, int LVP, int _stNr, int _hcor, int _stuksInDoos ) {
		StukType s;
		int verschuivingsWaarde, velIndex;
		s = ( StukType ) ivStukVerzameling.elementAt( sh.stukNr );
		verschuivingsWaarde = LVP - s.coord[ sh.hokNr ];
		for ( velIndex=0; velIndex<s.oppervlakte; velIndex++ ) {
			int og=( s.coord[ velIndex ] + verschuivingsWaarde );
			// When placing, a cell goes from 0 to stuknr + 1, so piece 0 also marks cells as
			// occupied. Removal subtracts the same amount.
			ivOplossing[og].bezet += _stNr + _hcor;
			// EEN VRIJHEIDSSIGNATUUR WIJZIGEN
			// In een signatuur staan 4 bitposities.
			// 1 = bovenkant
			// 2 = rechterkant
			// 4 = onderkant
			// 8 = linkerkant
			// Het wijzigen gebeurt middels een XOR bij de buren.
			ivOplossing[og - ivTotaleHoogte].vrijheidsSignatuur ^= 2;
			ivOplossing[og + ivTotaleHoogte].vrijheidsSignatuur ^= 8;
			ivOplossing[og - 1].vrijheidsSignatuur ^= 1;
			ivOplossing[og + 1].vrijheidsSignatuur ^= 4;
		}
		
		if ( _hcor > 0 ) {
			IncrementTotaalGeplaatst();
		}
		
		if ( ivPiecesInPuzzle != null ) {
			if ( _hcor > 0 ) {
				PieceInPuzzle p = ivPiecesInPuzzle[ivNumPiecesInPuzzle];
				p.instance = _stuksInDoos;
				p.hetStukType = s;
				// The reported position is the piece's main hok converted back to 1-based x/y,
				// with the same formula as IndexToXY.
				int index = verschuivingsWaarde + s.coord[s.mainCoord];
				p.x = ( index / ivTotaleHoogte ) + 1 - ivRand;
				p.y = ( index % ivTotaleHoogte ) + 1 - ivRand;
				
				ivNumPiecesInPuzzle++;
			} else {
				// Removal is always the reverse of the latest placement, so dropping the top entry
				// is enough.
				ivNumPiecesInPuzzle--;
			}
		}
	}


	// Deze methode retourneert een kopie van
	// alle stukken die HUIDIG in de puzzel zijn.
	
	synchronized PieceInPuzzle[] CopyCurrentPiecesInPuzzle() {
		// This runs under the same monitor as Plaats, so the copy never sees a half-placed piece.
		PieceInPuzzle[] copy = new PieceInPuzzle[ ivNumPiecesInPuzzle ];
		try {
			for ( int i=0; i < copy.length; i++ ) {
				copy[i] = (PieceInPuzzle) ivPiecesInPuzzle[i].clone();
			}
		} catch (CloneNotSupportedException e1) {
			// muss nicht vorkommen
			throw new InternalError( e1.getMessage() );
		}
		return copy;
	}

	void IndexToXY( int index, Point outPoint ) {
		// Index = (x + ivRand - 1) * ivTotaleHoogte + (y + ivRand - 1). With ivRand 8 and
		// ivTotaleHoogte 20, (1,1) maps to 168 and back.
		outPoint.x = (index / ivTotaleHoogte) + 1 - ivRand;
		outPoint.y = (index  % ivTotaleHoogte) + 1 - ivRand;
	} 

	int XYToIndex( int x, int y ) {
		return (x + ivRand - 1) * ivTotaleHoogte + (y + ivRand - 1);
	}

	int GeefVeldBezet( int x, int y ) {
		OplosCelType oc;
		oc = ivOplossing[ XYToIndex(x, y) ];
		if ( oc == null ) {
			return 0;
		}
		return oc.bezet;
	}

	boolean IsPuzzleVeld( int x, int y ) {
		OplosCelType oc;
		oc = ivOplossing[ XYToIndex(x, y) ];
		if ( oc == null ) {
			return false;
		}
		if ( ( oc.bezet == OplosCelType.cRand ) || ( oc.bezet == OplosCelType.cGat ) ) {
			return false;
		}
		return true;
	}

	void VulVrijheidsWaardes() {
		int x, y;
		int ind;
		OplosCelType oc;

		for ( int i=0; i<ivOplossing.length; i++ ) {
			oc = ivOplossing[i];
			if ( oc != null  ) {
				// Every cell starts with all four sides closed (15). A side bit is cleared only
				// where the neighbour is a puzzle cell, so the border and holes stay closed.
				oc.vrijheidsSignatuur = 15;
			}
		}
		for ( x=1; x<=ivOplossingBreedte; x++ ) {
			for ( y=1; y<=ivOplossingHoogte; y++ ) {
				if ( IsPuzzleVeld(x, y) ) {
					ind = XYToIndex(x, y);
					if ( IsPuzzleVeld(x-1, y) ) {
						ivOplossing[ind].vrijheidsSignatuur = ivOplossing[ind].vrijheidsSignatuur ^ 8;
					}
					if ( IsPuzzleVeld(x, y-1) ) {
						ivOplossing[ind].vrijheidsSignatuur = ivOplossing[ind].vrijheidsSignatuur ^ 4;
					}
					if ( IsPuzzleVeld(x+1, y) ) {
						ivOplossing[ind].vrijheidsSignatuur = ivOplossing[ind].vrijheidsSignatuur ^ 2;
					}
					if ( IsPuzzleVeld(x, y+1) ) {
						ivOplossing[ind].vrijheidsSignatuur = ivOplossing[ind].vrijheidsSignatuur ^ 1;
					}
				}
			}
		}
	}
	
	int InitPuzzle( Polyomino polyomino ) {
		String s;
		int grootsteStuk;
		int maxMaat;

		// Parameterinterpretatie
		// 1) haal de grootste stukmaat op
		// 2) bepaal d.m.v. combinatie breedte en hoogte van de puzzel de maximum
		// grootte.
		// 3) initialiseer de bezetting van de puzzelcellen. 
		// Linksonderhoek is (1, 1)
		
		ivRefKleur = 0;
		ivIsoKVP = 0;
		ivCheckIsoTeller = 0;
		ivStopSolving = false;

		grootsteStuk = 0;
		s = polyomino.getParameter( "NumPieces" );
		if ( s == null ) {
			MessageBox.DoErrorMessage( "Polyomino", "Required parameter NumPieces is missing", ivApplet );
			return 0;
		}
		ivAantalStukken = Integer.parseInt( s );
		
		for ( int i=0; i<ivAantalStukken; i++ ) {
			maxMaat = GeefStukOppervlak( polyomino, i+1 );
			if ( maxMaat < 0 ) {
				return 0;
			}
			if ( maxMaat > grootsteStuk ) {
				grootsteStuk = maxMaat;
			}
		}
		
		s = polyomino.getParameter( "PuzzleHeight" );
		if ( s == null ) {
			MessageBox.DoErrorMessage( "Polyomino", "Required parameter PuzzleHeight is missing", ivApplet );
			return 0;
		}
		ivOplossingHoogte = Integer.parseInt( s );
		
		s = polyomino.getParameter( "PuzzleWidth" );
		if ( s == null ) {
			MessageBox.DoErrorMessage( "Polyomino", "Required parameter PuzzleWidth is missing", ivApplet );
			return 0;
		}
		ivOplossingBreedte = Integer.parseInt( s );
		
		// Binnen de puzzel kunnen we net doen of we een 1-dimensionele 'array'
		// hebben. We werken dan met 'links, rechts, boven of onder'. Buiten
		// de puzzel moeten we de grenzen respecteren bij het lezen van de
		// puzzel en zijn indexberekeningen ongeldig. Een rand van lege cellen
		// leent zich daar uitstekend voor.
		ivRand = grootsteStuk;
		// The border is the largest piece plus the larger board side. That keeps every shifted
		// index, and every neighbour of the puzzle, inside the array.
		if ( ivOplossingBreedte > ivOplossingHoogte ) {
			ivRand = ivRand + ivOplossingBreedte;
		} else {
			ivRand = ivRand + ivOplossingHoogte;
		}
		ivTotaleHoogte = ivOplossingHoogte + 2*ivRand;
		int puzzleArraySize = ivTotaleHoogte * ( ivOplossingBreedte + 2*ivRand );
		// Only cells within ivAllocRand (at least 1) of the puzzle get objects. Cells farther out
		// stay null and are skipped by the code that tests for null.
		ivAllocRand = grootsteStuk - 1;
		if ( ivAllocRand <= 0 ) {
			ivAllocRand = 1;
		}
		
		ivOplossing = new OplosCelType[ puzzleArraySize ];
		ivHulpOplossing = new OplosCelType[ puzzleArraySize ];

		Point posXY = new Point( 0, 0 );
		for ( int i = 0; i < puzzleArraySize; i++ ) {
			IndexToXY( i, posXY );
			if ( !( posXY.x < ( 1-ivAllocRand ) || posXY.x > ( ivOplossingBreedte+ivAllocRand )
					|| posXY.y < ( 1-ivAllocRand ) || posXY.y > ( ivOplossingHoogte+ivAllocRand ) ) ) {
						ivOplossing[ i ] = new OplosCelType();
						ivHulpOplossing[ i ] = new OplosCelType();
						ivOplossing[ i ].bezet = OplosCelType.cRand;
			}
			else {
				ivOplossing[ i ] = null;
				ivHulpOplossing[ i ] = null;
			}
		}

        // Initialiseren alle binnen-cellen op 0
		for ( int y=1; y <= ivOplossingHoogte; y++ ) {
            for( int x=1; x <= ivOplossingBreedte; x++ ) {
                // The formula is XYToIndex(x, y) written out.
                ivOplossing[(x + ivRand - 1) * ivTotaleHoogte + (y + ivRand - 1) ].bezet = OplosCelType.cVrij;
            }
        }
        
		// Op de opgegeven gaten mogen geen stukken komen
		s = polyomino.getParameter( "Holes" );
		if ( s != null ) {
			StringTokenizer st = new StringTokenizer( s, "," );
			while ( st.hasMoreTokens() ) {
				int x,y;
				x = Integer.parseInt( st.nextToken() );
				if ( st.hasMoreTokens() ) {
					y = Integer.parseInt( st.nextToken() );
				} else {
					MessageBox.DoErrorMessage( "Polyomino", "Odd number of values in coordinate list (parameter Holes)", ivApplet );
					return 0;
				}
				// Coordinates outside the board are dropped without a message. A trailing x
				// without a y fails the whole init.
				if ( ( x < 1 ) || ( x > ivOplossingBreedte ) || ( y < 1 ) || ( y > ivOplossingHoogte ) ) {
					// Silently ignore this entry
				} else {
					ivOplossing[ (x + ivRand - 1) * ivTotaleHoogte + (y + ivRand - 1) ].bezet = OplosCelType.cGat;
				}
			}
		}
		VulVrijheidsWaardes();
		return 1;
	}


	int GeefStukOppervlak( Polyomino polyomino, int i ) {
		String parm = "Piece" + i;
		String s = polyomino.getParameter( parm );
		if ( s == null ) {
			MessageBox.DoErrorMessage( "Polyomino",
			"Parameter Piece" + i + " not found", ivApplet );
			return -1;
		}
		int opp = StukType.GeefOppervlakteFromParm( polyomino.ivVersion, s );
		if ( opp == -1 ) {
			MessageBox.DoErrorMessage( "Polyomino", "Parameter Piece" + i + " invalid format", ivApplet );
		}
		return opp;
	}


	int LegPositieVastVersie1( Polyomino polyomino, int i, int stukPositie, String s ) {
		StukType tmpStukType = new StukType( 1, s, stukPositie, i+1, this );
		if ( tmpStukType.stukNr == 0 ) {
			MessageBox.DoErrorMessage( "Polyomino", "Could not create Piece"+(i+1), ivApplet );
			return 0;
		}
		if ( tmpStukType.oppervlakte < ivMinOpp ) {
			ivMinOpp = tmpStukType.oppervlakte;
		}
		if ( tmpStukType.oppervlakte > ivMaxOpp ) {
			ivMaxOpp = tmpStukType.oppervlakte;
		}
		if ( ivStukVerzameling.indexOf( tmpStukType, ivStukIndex[i] ) == -1 ) {
			int toEvaluate;
			if ( ( toEvaluate = StukType.GeefMaxRPFromParm( polyomino.ivVersion, s ) ) == -1 ) {
				MessageBox.DoErrorMessage( "Polyomino", "Could not create Piece"+(i+1), ivApplet );
				return 0;
			}
			// Version 1 keeps at most the number of distinct stands given by the parameter.
			// Duplicate stands are skipped by the indexOf test, which starts at this piece's
			// segment.
			if ( ( ivStukVerzameling.size() - ivStukIndex[i] ) < toEvaluate ) {
				ivStukVerzameling.addElement( tmpStukType );
			}
		}
		return 1;
	}	
		

	int LegPositieVastVersie2( Polyomino polyomino, int i, int stukPositie, String s ) {
		// Stands 5 to 8 are the flipped ones and are left out for pieces marked as not flippable.
		if ( stukPositie > 4 ) {
			if ( StukType.GeefCanFlipFromParm( 2, s ) == false ) {
				return 1;
			}
		}
		StukType tmpStukType = new StukType( 2, s, stukPositie, i+1, this );

		if ( tmpStukType.stukNr == 0 ) {
			MessageBox.DoErrorMessage( "Polyomino", "Could not create Piece"+(i+1), ivApplet );
			return 0;
		}
		if ( tmpStukType.oppervlakte < ivMinOpp ) {
			ivMinOpp = tmpStukType.oppervlakte;
		}
		if ( tmpStukType.oppervlakte > ivMaxOpp ) {
			ivMaxOpp = tmpStukType.oppervlakte;
		}
		if ( ivStukVerzameling.indexOf( tmpStukType, ivStukIndex[i] ) == -1 ) {
			ivStukVerzameling.addElement( tmpStukType );
		}
		return 1;
	}
	
	
	int LegPositieVast( Polyomino polyomino, int i, int stukPositie, String s ) {
    	switch ( polyomino.ivVersion ) {
    		case 1:
                return LegPositieVastVersie1( polyomino, i, stukPositie, s );
    		case 2:
                return LegPositieVastVersie2( polyomino, i, stukPositie, s );
    	    default:
    		    MessageBox.DoErrorMessage( "Polyomino", "Unknown version number", ivApplet );
				return 0;
		}
	}	
	
	
	// CheckOppervlakte vergelijkt de totale oppervlakte van de opgegeven
	// stukken met de oppervlakte van de puzzel.
	boolean CheckOppervlakte() {
		int i = 0;
		
		// Rekenen we het aantal te vullen cellen in de puzzel uit
		for ( int x=1; x<=ivOplossingBreedte; x++ ) {
			for ( int y=1; y<=ivOplossingHoogte; y++ ) {
				if ( IsPuzzleVeld( x, y ) ) {
					i++;
				}
			}
		}
		
		// Vervolgens sommeren we stukvelden zoals opgegeven in parameterlijst
		int j = 0;
		StukType s;
		for ( int l=0; l<ivAantalStukken; l++ ) {
			s = (StukType) ivStukVerzameling.elementAt( ivStukIndex[l] );
			j += ( ivStukAantal[l] * s.oppervlakte );
		}
		if ( i > j ) {
			MessageBox.DoWarningMessage( "Polyomino", "Total area covered by the pieces is " +
			j + ".\nThe area of the solution is " + i + ", so there are no solutions.", ivApplet );
			return false;
		}
		if ( i < j ) {
			MessageBox.DoInfoMessage( "Polyomino", "The area covered by all pieces is greater than the\n" +
			"area of the solution. As a result not all pieces can\n" +
			"be used at the same time in any solution.", ivApplet );
			return true;
		}
		return true;
	}


	void CheckSamenhang() {
		// Deze controleert of ieder stuk rp=1 goed samenhangend is.
		StukType stuk;
		String s;
        boolean b = false;

        s = "These pieces consist of two or more separate parts: ";
		for ( int j = 0; j<ivStukVerzameling.size(); j++ ) {
			stuk = (StukType) ivStukVerzameling.elementAt( j );
			if ( stuk.rp == 1 ) {
				if ( stuk.IsSamenHangend( this ) == false ) {
					s = s + stuk.stukNr + " ";
					b = true;
				}
			}
		}
		if ( b ) {
			MessageBox.DoWarningMessage( "Polyomino", s, ivApplet );
		}
	}


	int InitPieces( Polyomino polyomino ) {
		
		// ivStukVerzameling wordt opeenvolgend gevuld met de stukstanden.
		// In de array ivStukIndex komen de segmentindices.
		// In de array ivStukAantal staan de te verwerken aantallen.
		// Het laatste element van ivStukIndex wordt gevuld met de grootte
		// van de vector.
		int i;
		
		ivMinOpp = Integer.MAX_VALUE;
		ivMaxOpp = Integer.MIN_VALUE;
		
		ivStukVerzameling = new Vector( 100, 100 );
		// There is one extra slot in each array for the piece SplitsStuk may add; ivStukIndex
		// needs one more for the end marker.
		ivStukAantal = new int[ ivAantalStukken+1 ];
		ivStukIndex = new int[ ivAantalStukken+2 ];
		
		String s;
		int total = 0;
		for ( i=0; i<ivAantalStukken; i++ ) {
			String parm = "Piece" + (i+1);
			s = polyomino.getParameter( parm );
			if ( s == null ) {
				MessageBox.DoErrorMessage( "Polyomino", "Parameter Piece" + (i+1) + " not found", ivApplet );
				return 0;
			}
			ivStukAantal[ i ] = StukType.GeefExemplarenFromParm( polyomino.ivVersion, s );
			total += ivStukAantal[ i ];
			
			ivStukIndex[i] = ivStukVerzameling.size();
			for ( int j = 1; j <= 8; j++ ) {
				if ( LegPositieVast( polyomino, i, j, s ) == 0 ) {
					return 0;
				}
			}
        }
        ivStukIndex[ivAantalStukken] = ivStukVerzameling.size();

		int eersteSymmetrischeStuk;
		// Bepaal het eerste stuk zonder de symmetrie van de oplossing.
		if ( (eersteSymmetrischeStuk = BepaalSymmetrieStuk()) == 0 ) {
			eersteSymmetrischeStuk = 1;
		}
		// Only one instance of the symmetry-limited piece may keep the reduced stand set. The
		// other instances are split off into a new piece with the full stand set.
		if ( ivStukAantal[eersteSymmetrischeStuk-1] > 1 ) {
			// In het geval dat dit stuk meer dan eens voorhanden is...
			 SplitsStuk( eersteSymmetrischeStuk );
		}
		BeperkSymmRP( eersteSymmetrischeStuk );

		ivStukVerzameling.trimToSize();
		
		CheckSamenhang();
		
		if ( CheckOppervlakte() == false ) {
			return 0;
		}

		if ( ivMustReportPieces ) {
			ivPiecesInPuzzle = new PieceInPuzzle[total];
			for ( int j=0; j<total; j++ ) {
				ivPiecesInPuzzle[j] = new PieceInPuzzle();
			}
			ivNumPiecesInPuzzle = 0;
		}

		ivLVPStack = new LVPInfo[total+1];
		for ( int j=0; j<(total+1); j++ ) {
			ivLVPStack[j] = new LVPInfo();
		}
		ivLVPStackPointer = 0;
		return 1;
	}

	
	// Splits een stuk met meer dan een instantie in twee stukken:
	// Het eerste stuk krijgt 1 instantie voor de zoektocht, daarna
	// moeten er nog aantal - 1 instanties geplaatst worden.

	void SplitsStuk( int stuk ) {
		StukType s;
		int i = ivStukIndex[stuk-1];
		
		while ( i < ivStukIndex[stuk] ) {
			s = (StukType) ivStukVerzameling.elementAt( i );
			try {
				ivStukVerzameling.addElement( s.clone() );
			}
			catch ( CloneNotSupportedException e ) {
				//muss nicht vorkommen
				throw new InternalError( e.getMessage() );
			}
			i++;
		}
		// Creëer een nieuw stuk vanuit het bestaande,
		// en verlaag het totale aantal.
		// Deze verhuist naar het laatste segment.
		ivStukIndex[ivAantalStukken+1] = ivStukVerzameling.size();
		ivStukAantal[ivAantalStukken] = ivStukAantal[stuk-1] - 1;
		ivStukAantal[stuk-1] = 1;

		ivAantalStukken++;
	}
	
	// Levert het nummer (vanaf 1) van het eerste stuk dat geen symmetrie
	// met de oplossing deelt, of 0 als er zo geen stuk is.
	int BepaalSymmetrieStuk() {
		int symm; // symmetrie van het stuk
		
		if ( ivOplSym < 0 ) {
			ivOplSym = (new StukType( this ) ).BepaalSymmetrie( this );
		}
		
		// Controleer nu alle stukken
		for ( int i=0; i<ivAantalStukken; i++ ) {
			symm = ((StukType)ivStukVerzameling.elementAt( ivStukIndex[i] )).BepaalSymmetrie( this );
			if ( ( ivOplSym & symm ) == 0 ) {
				return i+1;
			}
		}
		return 0;
	}


	// Verwijdert bij het gegeven stuk de standen die door de symmetrie
	// van de oplossing tot dubbele oplossingen zouden leiden.
	void BeperkSymmRP( int stuk ) {
		
		if ( ivOplSym < 0 ) {
			ivOplSym = ( new StukType( this ) ).BepaalSymmetrie( this );
		}
		
		// Oplossing zonder symmetrie: niets verwijderen
		if ( ivOplSym == 0 ) {
			return;
		}
		
		// Stand 7 and stand 8 are always removed whenever the solution has any symmetry. Other
		// stands depend on the symmetry bits.
		BitSet toRemove = new BitSet( 9 );
		toRemove.set( 7 );
		toRemove.set( 8 );
		if ( ( ivOplSym & StukType.cFlipSymmetry ) == StukType.cFlipSymmetry ) {
			toRemove.set( 5 );
			toRemove.set( 6 );
		}
		if ( ( ivOplSym & StukType.cRotate180Symmetry ) == StukType.cRotate180Symmetry ) {
			toRemove.set( 3 );
			toRemove.set( 4 );
		}
		if ( ( ivOplSym & StukType.cRotate90Symmetry ) == StukType.cRotate90Symmetry ) {
			toRemove.set( 2 );
			toRemove.set( 6 );
		}
		for ( int i=1; i<9; i++ ) {
			if ( toRemove.get( i ) ) {
				VerwijderRPUitStukverzameling( stuk, i );
			}
		}
	}
	
	void VerwijderRPUitStukverzameling( int stuk, int rp ) {
		for ( int j = ivStukIndex[stuk-1]; j < ivStukIndex[stuk]; j++ ) {
			if ( ((StukType)ivStukVerzameling.elementAt( j )).rp == rp ) {
				// Only the first match is removed. All later segment starts shift down by one, up
				// to the end marker.
				ivStukVerzameling.removeElementAt( j );
				for ( int l = stuk; l <= ivAantalStukken; l++ ) {
					ivStukIndex[ l ]--;
				}
				// Returning right away avoids carrying on with index j after the vector has
				// shifted.
				return;
			}
		}
	}

	// Voegt hok hNr van stand sNr toe aan ivVrijheden[vrijheid] als het
	// stuk geen hok heeft in de richtingen die in deze signatuur bezet zijn.
	int BehandelVrijheid( int vrijheid, StukType s, int sNr, int hNr ) {
		
		boolean toevoegen = true;
		
		// A candidate is kept only if the piece has no cell of its own on the sides that are
		// closed in this signature; such a cell would fall on the border or on an occupied field.
		if ( ( vrijheid & 8 ) != 0  ) {
			toevoegen = !s.heeftcoord( s.coord[hNr] - ivTotaleHoogte ); //Links
		}
		if ( toevoegen && ( vrijheid & 4 ) != 0 ) {
			toevoegen = !s.heeftcoord( s.coord[hNr] - 1 ); //Onder
		}
		if ( toevoegen && ( vrijheid & 2 ) != 0 ) {
			toevoegen = !s.heeftcoord( s.coord[hNr] + ivTotaleHoogte ); //Rechts
		}
		if ( toevoegen && ( vrijheid & 1 ) != 0  ) {
			toevoegen = !s.heeftcoord( s.coord[hNr] + 1 ); //Boven
		}
		
		if ( toevoegen ) {
			ivVrijheden[vrijheid].addElement( new StukHokType( sNr, hNr ) );
		}

		return 1;
	}
	
	int InitVrijheden() {

		// Per signatuur een vector met alle (stand, hok) combinaties die
		// op een veld met die signatuur passen.
		ivVrijheden = new Vector[16];
		ivVrijhedenIndex = new int[16][];
				
		// Alleen een deel van de signaturen wordt gebruikt; de rest blijft null
		for ( int i=0; i<16; i++ ) {
			ivVrijheden[i] = null;
			ivVrijhedenIndex[i] = null;
		}
		// Only these signatures get a candidate list. A field whose signature has no list would
		// index null, so the signatures fields can actually have must be among these.
		ivVrijhedenIndex[5] = new int[ ivAantalStukken + 1 ];
		ivVrijhedenIndex[7] = new int[ ivAantalStukken + 1 ];
		ivVrijhedenIndex[10] = new int[ ivAantalStukken + 1 ];
		ivVrijhedenIndex[11] = new int[ ivAantalStukken + 1 ];
		ivVrijhedenIndex[12] = new int[ ivAantalStukken + 1 ];
		ivVrijhedenIndex[13] = new int[ ivAantalStukken + 1 ];
		ivVrijhedenIndex[14] = new int[ ivAantalStukken + 1 ];
		ivVrijhedenIndex[15] = new int[ ivAantalStukken + 1 ];

		ivVrijheden[5] = new Vector( 100, 100 );
		ivVrijheden[7] = new Vector( 100, 100 );
		ivVrijheden[10] = new Vector( 100, 100 );
		ivVrijheden[11] = new Vector( 100, 100 );
		ivVrijheden[12] = new Vector( 100, 100 );
		ivVrijheden[13] = new Vector( 100, 100 );
		ivVrijheden[14] = new Vector( 100, 100 );
		ivVrijheden[15] = new Vector( 100, 100 );
		
		StukType s;
		for ( int k /*stuksoort*/ = 0, l /*en -index*/ = 0; k < ivAantalStukken; k++ ) {
			for ( int m = 0; m < 16; m++ ) {
				if ( ivVrijheden[m] != null  ) {
					// Each piece's segment starts where the list ended before the piece was added,
					// so index [sig][k]..[sig][k+1] gives piece k's candidates.
					ivVrijhedenIndex[m][k] = ivVrijheden[m].size();
				}
			}
			for ( l = ivStukIndex[k]; l < ivStukIndex[k+1]; l++ ) {
				s = (StukType) ivStukVerzameling.elementAt( l );
				int maxHokIndex = s.oppervlakte;
				for ( int hokNr = 0; hokNr < maxHokIndex; hokNr++ ) {
					for ( int vrijheid=0; vrijheid < 16; vrijheid++ ) {
						if ( ivVrijheden[vrijheid] != null ) {
							if ( BehandelVrijheid( vrijheid, s, l, hokNr ) == 0 ) {
								return 0;
							}
						}
					}
				}
			}
		}
		// Trim all Vectoren and set last index
		for ( int m = 0; m < 16; m++ ) {
			if ( ivVrijheden[m] != null ) {
				ivVrijheden[m].trimToSize();
				ivVrijhedenIndex[m][ivAantalStukken] = ivVrijheden[m].size();
			}
		}
		return 1;
	}

	void SolutionFound() {
		AddSolution();
	}

	
	// Add Solution, return boolean
	// true : added solution
	// false: not added solution

	synchronized boolean AddSolution() {
		// The solution is rebuilt from the pieces Plaats reports, so it needs ivMustReportPieces;
		// the one-argument constructor sets it.
		PieceInPuzzle[] rebuiltSol = new PieceInPuzzle[ ivNumPiecesInPuzzle ];
		for ( int i=0; i<ivNumPiecesInPuzzle; i++ ) {
			try {
				rebuiltSol[i] = (PieceInPuzzle) ivPiecesInPuzzle[i].clone();
			} catch (CloneNotSupportedException e) {
				throw new InternalError( e.getMessage() );
			}
		}
		SolutionSignature checksum = new SolutionSignature( this, rebuiltSol );
	
		// A new solution is kept only if its SolutionSignature is not already present, so repeats
		// produced by symmetry are dropped.
		if ( ivSolutionChecksum.indexOf( checksum ) == -1 ) {
			ivSolutions.addElement( rebuiltSol );
			ivSolutionChecksum.addElement( checksum );

			setChanged();
			// Event 2: oplossing gevonden
            notifyObservers( new SolverEvent( SolverEvent.cSolutionFound, GetNumSolutions() ) );
			return true;
        }
        return false;
	}
	
	synchronized int GetHighSolutionIndex() {
	    int r = -1;
	    
		if ( ivSolutions != null ) {
            r = ivSolutions.size() -1;
		}

		return r;
	}
	
	synchronized int GetNumSolutions() {
		return GetHighSolutionIndex() + 1;
	}
	
	// Levert -1 op voor een veld buiten de puzzel of een gat; anders een
	// bitmask van de zijden die aan de rand of aan een gat grenzen.
	int GeefRandVrijheid( int xCoord, int yCoord ) {
		int aWaarde = 0;
		int index;
		
		index = (xCoord + ivRand - 1) * ivTotaleHoogte + (yCoord + ivRand - 1);
		if ( ( ivOplossing[index].bezet == OplosCelType.cGat ) ||
			( ivOplossing[index].bezet == OplosCelType.cRand ) ) {
				return -1;
		}
		if ( ( ivOplossing[index - ivTotaleHoogte].bezet == OplosCelType.cRand ) || // Buiten bord links?
				( ivOplossing[index - ivTotaleHoogte].bezet == OplosCelType.cGat ) ) {
			aWaarde = aWaarde | 8;
		}
		if ( ( ivOplossing[index - 1].bezet == OplosCelType.cRand ) || // Buiten bord onder?
				( ivOplossing[index - 1].bezet == OplosCelType.cGat ) ) {
			aWaarde = aWaarde | 4;
		}
		if ( ( ivOplossing[index + ivTotaleHoogte].bezet == OplosCelType.cRand ) || // Buiten bord rechts?
				( ivOplossing[index + ivTotaleHoogte].bezet == OplosCelType.cGat ) ) {
			aWaarde = aWaarde | 2;
		}
		if ( ( ivOplossing[index + 1].bezet == OplosCelType.cRand ) || // Buiten bord boven?
				( ivOplossing[index + 1].bezet == OplosCelType.cGat ) ) {
			aWaarde = aWaarde | 1;
		}
		return aWaarde;
	}

	long GetTotaalGeplaatst() {
		synchronized (ivTotaalGeplaatstSync) {
			return ivTotaalGeplaatst;
		}
	}
	
	void IncrementTotaalGeplaatst() {
		synchronized (ivTotaalGeplaatstSync) {
			ivTotaalGeplaatst++;
		}
	}
	
	// Schrijft deze naar bijv. System.out
	void SchrijfOplossing( PrintStream fo ) {
    	int bezet;
        
        fo.println( "Oplossing nr. " + ivSolutions.size() );
        for ( int y=ivOplossingHoogte; y>=1; y-- ) {
            for ( int x=1; x<=ivOplossingBreedte; x++ ) {
                bezet = ivOplossing[(x + ivRand - 1) * ivTotaleHoogte + (y + ivRand - 1) ].bezet;
                if ( bezet == OplosCelType.cGat ) {
                    fo.print( "   " );
                }
                else {
                    fo.print( " " );
                    if ( bezet < 10 && bezet >=0 ) {
                        fo.print( " " );
                    }
                    fo.print( bezet );
                }
            }
            fo.println();
        }
        fo.println();
        fo.flush();
	}
}
