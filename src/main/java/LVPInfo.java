final class LVPInfo {
	int LVP;
	/**
	 * Bits of the signatures of pieces that touch this LVP.
	 */
	int signatuur;				// signatuur v.d. stukken die de LVP raken
	int kleinsteIndex;			// van alle signaturen is deze de kleinste index
}
