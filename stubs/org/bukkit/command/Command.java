// Stand-in for the Bukkit server API (see README), not the real one.
package org.bukkit.command;

/**
 * Bukkit's Command also declares an abstract execute method; this stub has none.
 */
public abstract class Command {

	private final String name;
	private String permission;
	private String permissionMessage;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPermissionMessage() {
		return permissionMessage;
	}

	public Command setPermissionMessage(String permissionMessage) {
		this.permissionMessage = permissionMessage;
		return this;
	}
}
