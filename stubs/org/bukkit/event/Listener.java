// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.event;

public interface Listener {
}
