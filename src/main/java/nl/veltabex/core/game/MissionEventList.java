/*
 * Polls delayed mission events every 500 ms. An event with a non-negative delay counts down and
 * fires its callback on reaching zero, then sits at -1. Events that fail are removed and reset.
 */
package nl.veltabex.core.game;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;

import timing.CooldownTimer;

import consent.RandomDelayTimer;

import java.util.ArrayList;

public class MissionEventList extends ArrayList<RandomDelayTimer> {
	private static final long serialVersionUID = 6765829610895524525L;
	private EntityWorld world;
	private int elapsed = 0;
	private final CooldownTimer tickTimer = new CooldownTimer(500);
	
	public MissionEventList() {
		world = Game.world;
	}
	
	public boolean run() {
		// Grows by frameMillis on every call; the total is subtracted from delays on each 500 ms
		// tick and then reset.
		elapsed += world.frameMillis;
		
		if(!tickTimer.isReady())
			return true;
		
		int s = size();
		for(int i = 0; i < s; i++) {
			RandomDelayTimer event = get(i);
			if(event.delay >= 0) {
				// With 520 ms accumulated, a delay of 400 becomes -120 and the event fires.
				if((event.delay -= elapsed) <= 0) {
					event.delay = -1;
					if(!event.runCallback()) {
						// Stepping back both i and s keeps the element that shifts into slot i
						// from being skipped.
						remove(i);
						s--;
						event.onReset();
						--i;
					}
				}
			} else if(!event.isReady() && !event.tryRetry()) {
				remove(i);
				s--;
				event.onReset();
				--i;
			}
		}
		
		elapsed = 0;
		// False tells the caller the list has run out.
		return size() > 0;
	}
}
