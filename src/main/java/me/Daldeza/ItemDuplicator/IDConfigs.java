/*
 * Keeps blacklist.yml from the plugin's data folder in memory, loading it on first access and
 * writing it back on request. The file path is resolved once and reused by later reloads and
 * saves.
 */
package me.Daldeza.ItemDuplicator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class IDConfigs {
	
	private ItemDuplicator plugin;
	
	public IDConfigs(ItemDuplicator plugin) {
		this.plugin = plugin;
	}
	
	private FileConfiguration blacklistConfig = null;
	private File blacklistConfigFile = null;
	
	/**
	 * Rereads the file from disk and drops any unsaved in-memory changes; a blacklist.yml bundled
	 * in the plugin jar, when present, supplies default values.
	 */
	public void reloadBlacklistConfig() {
		if(blacklistConfigFile == null) {
			blacklistConfigFile = new File(plugin.getDataFolder(), "blacklist.yml");
		}
		blacklistConfig = YamlConfiguration.loadConfiguration(blacklistConfigFile);
		
		InputStream defConfigStream = plugin.getResource("blacklist.yml");
		if(defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			blacklistConfig.setDefaults(defConfig);
		}
	}
	
	public FileConfiguration getBlacklistConfig() {
		if(blacklistConfig == null){
			reloadBlacklistConfig();
		}
		return blacklistConfig;
	}
	
	public void saveBlacklistConfig() {
		// Nothing is written until the config has been loaded at least once.
		if(blacklistConfig == null || blacklistConfigFile == null){
			return;
		}
		try {
			getBlacklistConfig().save(blacklistConfigFile);
		} catch (IOException ex){
			plugin.getLogger().log(Level.SEVERE, "Could not save config to " + blacklistConfigFile, ex);
		}
	}

}
