// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

import standin.CancellableEvent;

public class EntityDamageByEntityEvent extends CancellableEvent {

	private final Entity damager, entity;
	private final double damage;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
		this.damager = damager;
		this.entity = entity;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getDamager() {
		return damager;
	}

	public double getDamage() {
		return damage;
	}
}
