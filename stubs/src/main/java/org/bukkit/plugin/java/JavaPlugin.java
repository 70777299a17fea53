// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: a plug-in's folder, its settings and the
// commands its plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private File configFile;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	// Called by the server before onEnable; the plug-in's folder is plugins/<name>.
	public final void init(String name, Map<String, PluginCommand> commands) {
		this.configFile = new File(new File("plugins", name), "config.yml");
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	// Null for a name that plugin.yml does not declare.
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	// The plug-in folder's config.yml over the defaults in the jar's config.yml.
	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream defaults = defaultConfig()) {
				config = new FileConfiguration(defaults, configFile);
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream defaults = defaultConfig()) {
				configFile.getParentFile().mkdirs();
				Files.copy(defaults, configFile.toPath());
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream defaultConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
