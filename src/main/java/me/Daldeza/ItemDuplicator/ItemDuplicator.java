/*
 * Handles the itemduplicator command for players. With no argument, or a number from 1 to 64, it
 * sets the size of the held stack after checking permission, the blacklist in blacklist.yml and,
 * when payment is on, charging configured currency items. The words "info" and "reload" print
 * plugin details and reread both configs. onEnable builds the message prefix and writes default
 * values into config.yml and blacklist.yml, with IDConfigs holding the blacklist file. Both
 * configs are read from their in-memory objects on every command, so a reload takes effect on the
 * next use.
 */
package me.Daldeza.ItemDuplicator;

import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemDuplicator extends JavaPlugin {
	
	/**
	 * Shared server logger; entries carry the colored prefix built in onEnable.
	 */
	public static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Created along with the plugin; IDConfigs only stores the reference and touches the data
	 * folder on first load.
	 */
	public IDConfigs idc = new IDConfigs(this);
	/**
	 * Gold plugin name in brackets followed by gray, put before chat and log messages; null until
	 * onEnable runs.
	 */
	public String prefix;
	/**
	 * Full no-permission chat line, built from prefix in onEnable.
	 */
	public String permission;

	@Override
        public void onDisable() {
		log.info(prefix + ChatColor.RESET + "Disabled!");
		super.onDisable();
        }

        @Override
        public void onEnable() {
        	prefix = ChatColor.GOLD + "[" + this.getDescription().getName() + "] " + ChatColor.GRAY;
        	permission = prefix + ChatColor.RED + "You do not have permission to perform this command!";
        	// Defaults are written before the enabled message, so config.yml and blacklist.yml
        	// exist on disk once the plugin is running.
        	loadConfigs();
        	log.info(prefix + ChatColor.RESET + "Enabled!");
		super.onEnable();
	}
        
        @Override
    	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    		// Only players are served. Other senders, more than one argument and unknown words
    		// fall through to return false, which lets Bukkit show the command's usage text.
    		if (sender instanceof Player) {
    			Player player = (Player) sender;
    			if (command.getLabel().equalsIgnoreCase("itemduplicator")) {
    				// arguments == 0
    				if (args.length == 0) {
    					// Either the itemDuplicator permission or operator status allows
    					// duplication.
    					if (player.hasPermission("itemDuplicator") || player.isOp()) {
    						ItemStack item = player.getItemInHand();
    						if (item != null) {
    							if (item.getType() != Material.AIR) {
    								// Indexes before the last compare the held item's numeric id
    								// with one entry each. At the last index, or at index 0 when
    								// the list is empty (0 >= -1), a contains check over the whole
    								// list decides, and only then does duplication go ahead.
    								// Example: a three-entry list checks entries 0 and 1 singly,
    								// then all three at i = 2.
    								for (int i = 0; i < Math.max(1, idc.getBlacklistConfig().getIntegerList("blacklist").size()); i++) {
    									if (i >= idc.getBlacklistConfig().getIntegerList("blacklist").size() - 1) {
    										if (idc.getBlacklistConfig().getIntegerList("blacklist").contains(item.getTypeId())) {
    											player.sendMessage(prefix + ChatColor.RED + "This item is on the blacklist and can not be duplicated!");
    											return true;
    										} else {
    											// Currencies are tried in list order, and the first
    											// one the player holds enough of is charged. Each
    											// entry is "id:amount". With the defaults "264:5",
    											// "265:64", "266:32", a player holding 64 of id 265
    											// but fewer than 5 of id 264 pays the 64. The
    											// not-enough message appears only after the last
    											// entry fails.
    											if (getConfig().getBoolean("payment") == true) {
    												for (int j = 0; j < getConfig().getStringList("currencies").size(); j++) {
    														if (j == getConfig().getStringList("currencies").size() - 1) {
    															// contains(Material, int) is true when stacks of
    															// that material add up to at least the amount;
    															// removeItem then takes exactly that amount.
    															if (player.getInventory().contains(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1]))) {
																	player.getInventory().removeItem(new ItemStack(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1])));
																	// The held stack is set to 64 and put back in the
																	// hand.
																	item.setAmount(64);
																	player.getInventory().setItemInHand(item);
																	player.sendMessage(prefix + item.getType().name().toLowerCase() + " duplicated!");
																	return true;
    															} else {
    																player.sendMessage(prefix + ChatColor.RED + "You do not have enough \"item money\" to duplicate this item!");
    																return true;
    															}
    														} else {
    															if (player.getInventory().contains(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1]))) {
    																player.getInventory().removeItem(new ItemStack(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1])));
    																item.setAmount(64);
    																player.getInventory().setItemInHand(item);
    																player.sendMessage(prefix + item.getType().name().toLowerCase() + " duplicated!");
    																return true;
    															}
    															// This currency is not affordable, so the next one
    															// is tried.
    															continue;
    														}
    												}
    											} else {
    												// With payment off, nothing is charged and the held
    												// stack's amount is set to 64.
    												item.setAmount(64);
    												player.sendMessage(prefix + item.getType().name().toLowerCase() + " duplicated!");
    												return true;
    											}
    										}
    									} else {
    										if (item.getTypeId() == idc.getBlacklistConfig().getIntegerList("blacklist").get(i)) {
    											player.sendMessage(prefix + ChatColor.RED + "This item is on the blacklist and can not be duplicated!");
    											return true;
    										}
    									}
    								}
									// Reached only when payment is on and the currency list is
									// empty, since every other path returns inside the loop.
									return false;
    							} else {
    								player.sendMessage(prefix + ChatColor.RED + "Cannot duplicate \"air\"!");
    								return true;
    							}
    						} else {
    							player.sendMessage(prefix + ChatColor.RED + "Invalid item!");
    							return true;
    						}
    					} else {
    						player.sendMessage(permission);
    						return true;
    					}
    				} else if (args.length == 1) {
    					// "stacksize", "/idup info", "/idup reload"
    					if (args[0].matches("^[0-9]+$")) {
    						if (player.hasPermission("itemDuplicator") || player.isOp()) {
    							ItemStack item = player.getItemInHand();
    							if (item != null) {
    								if (item.getType() != Material.AIR) {
    									int amount = Integer.parseInt(args[0]);
    									// Sizes outside 1 to 64, including 0, get an error message
    									// instead of duplication.
    									if (amount <= 64 && amount >= 1) {
    										for (int i = 0; i < Math.max(1, idc.getBlacklistConfig().getIntegerList("blacklist").size()); i++) {
    											if (i >= idc.getBlacklistConfig().getIntegerList("blacklist").size() - 1) {
    												if (idc.getBlacklistConfig().getIntegerList("blacklist").contains(item.getTypeId())) {
    													player.sendMessage(prefix + ChatColor.RED + "This item is on the blacklist and can not be duplicated!");
    													return true;
    												} else {
    													if (getConfig().getBoolean("payment") == true) {
    														for (int j = 0; j < getConfig().getStringList("currencies").size(); j++) {
    																if (j == getConfig().getStringList("currencies").size() - 1) {
    																	if (player.getInventory().contains(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1]))) {
    																		player.getInventory().removeItem(new ItemStack(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1])));
    																		item.setAmount(amount);
    																		player.getInventory().setItemInHand(item);
    																		player.sendMessage(prefix + item.getType().name().toLowerCase() + " duplicated!");
    																		return true;
    																	} else {
    																		player.sendMessage(prefix + ChatColor.RED + "You do not have enough \"item money\" to duplicate this item!");
    																		return true;
    																	}
    																} else {
    																	if (player.getInventory().contains(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1]))) {
    																		player.getInventory().removeItem(new ItemStack(Material.getMaterial(Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[0])), Integer.parseInt(getConfig().getStringList("currencies").get(j).split(":")[1])));
    																		item.setAmount(amount);
    																		player.getInventory().setItemInHand(item);
    																		player.sendMessage(prefix + item.getType().name().toLowerCase() + " duplicated!");
    																		return true;
    																	}
    																	continue;
    																}
    														}
    													} else {
    														item.setAmount(amount);
    														player.sendMessage(prefix + item.getType().name().toLowerCase() + " duplicated!");
    														return true;
    													}
    												}
    											} else {
    												if (item.getTypeId() == idc.getBlacklistConfig().getIntegerList("blacklist").get(i)) {
    													player.sendMessage(prefix + ChatColor.RED + "This item is on the blacklist and can not be duplicated!");
    													return true;
    												}
    											}
    										}
    										// As in the no-argument case, reached only with
    										// payment on and no currencies configured.
    										return false;
    									} else {
    										player.sendMessage(prefix + ChatColor.RED + "The stacksize must be a number between 1 and 64");
    										return true;
    									}
    								} else {
    									player.sendMessage(prefix + ChatColor.RED + "Cannot duplicate \"air\"!");
    									return true;
    								}
    							} else {
    								player.sendMessage(prefix + ChatColor.RED + "Invalid item!");
    								return true;
    							}
    						} else {
    							player.sendMessage(permission);
    							return true;
    						}
    					} else {
    						// Words match case-insensitively; any other word falls through to
    						// return false.
    						if (args[0].equalsIgnoreCase("info")) {
	    						if (player.hasPermission("itemDuplicator.info") || player.isOp()) {
	    							player.sendMessage(prefix + ChatColor.UNDERLINE + "Item Duplicator:");
	    							player.sendMessage(prefix + "Version: " + getDescription().getVersion());
	    							// Only the first author listed in plugin.yml is shown.
	    							player.sendMessage(prefix + "Author: " + getDescription().getAuthors().get(0));
	    							player.sendMessage(prefix + "Website: " + ChatColor.DARK_BLUE + getDescription().getWebsite());
	    							player.sendMessage(prefix + "Type \"/idup <stacksize>\" to duplicate the item!");
	    							return true;
	    						} else {
	    							player.sendMessage(permission);
	    							return true;
	    						}
	    					} else if (args[0].equalsIgnoreCase("reload")) {
	    						if (player.hasPermission("itemDuplicator.reload") || player.isOp()) {
	    							// Both files are reread from disk, so hand edits take effect
	    							// and unsaved in-memory values are replaced.
	    							reloadConfig();
	    							idc.reloadBlacklistConfig();
	    							player.sendMessage(prefix + "Configs reloaded!");
	    							return true;
	    						} else {
	    							player.sendMessage(permission);
	    							return true;
	    						}
	    					}
    					}
    				}
    			}
    		}
   			return false;
   		}
        
        /**
         * Adds defaults and copies them into the loaded configs, so keys missing from the files
         * are filled in while existing values stay. Saving then writes the merged result to disk.
         */
        public void loadConfigs() {
        	
        	//config.yml
        	getConfig().options().header("Configuration");
        	getConfig().addDefault("payment", false);
        	String[] currencies = {"264:5", "265:64", "266:32"};
    		getConfig().addDefault("currencies", Arrays.asList(currencies));
        	getConfig().options().copyDefaults(true);
    		saveConfig();
    		
    		//blacklist.yml
        	idc.getBlacklistConfig().options().header("Blacklist");
        	// Default blacklist of numeric item ids, copied in only when the file lacks a
        	// blacklist key.
        	Integer[] blacklist = {267, 268, 269, 270, 271, 272, 273, 274, 275, 276, 277, 278, 279, 283, 284, 285, 286, 291, 292, 293, 294};
    		idc.getBlacklistConfig().addDefault("blacklist", Arrays.asList(blacklist));
        	idc.getBlacklistConfig().options().copyDefaults(true);
        	// The save goes through because getBlacklistConfig above has already loaded the config
        	// and set its file.
        	idc.saveBlacklistConfig();
        }

}
