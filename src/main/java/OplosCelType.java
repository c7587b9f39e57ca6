final class OplosCelType{
	static final int cVrij 		=  0;	// vrij veldje. Andere waarden duiden op een stuknummer
	static final int cRand		= -1;
	static final int cGat		= -2;
	/**
	 * Non-negative values other than cVrij are piece numbers.
	 */
	int	bezet;					// cVrij, cRand, cGat of een stuknummer
	int	vrijheidsSignatuur;		// m.b.t. zoeken LVP.
}
