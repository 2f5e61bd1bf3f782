// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;

import standin.CancellableEvent;

public class FoodLevelChangeEvent extends CancellableEvent {

	private final HumanEntity entity;
	private final int level;

	public FoodLevelChangeEvent(HumanEntity entity, int level) {
		this.entity = entity;
		this.level = level;
	}

	public HumanEntity getEntity() {
		return entity;
	}

	public int getFoodLevel() {
		return level;
	}
}
