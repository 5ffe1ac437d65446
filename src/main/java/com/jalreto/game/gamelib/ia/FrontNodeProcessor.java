package com.jalreto.game.gamelib.ia;

class FrontNodeProcessor<Coup extends CoupInterface> extends NodeProcessor<Coup> { 

	Coup old_best ;
	long old_score ;
	public FrontNodeProcessor(
			ScheduledAlphaBeta<Coup> alphabetax, int p) {
		super(alphabetax, p);
	}


	// conserve le meilleur coup précédent quand un meilleur coup est trouvé
	public void loop_1() {
		// Saved before super.loop_1 overwrites best and best_score. They are kept only when a new
		// best was found.
		Coup oldbest = best ;
		long oldscore = best_score ;
		super.loop_1() ;
		if(better) {
			old_best = oldbest ;
			old_score = oldscore ;
		}
	}

	public Coup getBest() {
		Coup coup ;
		if(old_best == null) {
			System.out.println("getbest : oldbest == null") ;
			coup = best ;
		}
		else {
			System.out.println("getbest test ?") ;
			// Not deterministic: when the old score is below half the current one (e.g. 40 against
			// 100), the old move is returned about 40% of the time.
			if(Math.random() < 0.4 && old_score < score/2) // magic test : il y a 40% de chance qu'on préfère le coup de secours à un autre
				coup = old_best ;
			else {
				System.out.println("getbest return best") ;
				coup = best ;
			}
		}
		return coup ;
	}
}
