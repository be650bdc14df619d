/*
 * Restricts damage that players deal to entities to the materials named in the config list
 * "Whitelist", and provides a command to view and edit that list. onEnable registers the plugin as
 * its own listener and seeds the list. onCommand adds or removes the material held by the issuing
 * player and saves the config at once. hitEvent reads the same list on every hit, and players with
 * pw.admin or pw.bypass are exempt from it.
 */
package karsten.pvpwhitelist;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	
	public void onEnable(){
		
		// Registering this instance as the listener is what makes hitEvent receive damage events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		// The " " entry is shown as a header line by the list command
		List<String> stringList = getConfig().getStringList("Whitelist");
		stringList.add(" ");
		// addDefault only supplies a default, and with copyDefaults a list already in the config
		// file is kept, so the " " entry is saved only when the key was absent; on first run the
		// file gets Whitelist: [" "].
		getConfig().addDefault("Whitelist", stringList);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("pvpwhitelist") || cmd.getName().equalsIgnoreCase("pvpw") || cmd.getName().equalsIgnoreCase("pw")) {
			// No argument and "help" both print the help; "help" then still passes through the
			// subcommand checks below without matching any of them.
			if(args.length == 0 || args[0].equalsIgnoreCase("help")){
				sender.sendMessage(ChatColor.GREEN + "-----------------PvPWhitelist-----------------");
				sender.sendMessage(ChatColor.GOLD + "/" + cmd.getName() + " help " + ChatColor.GRAY + "- Shows help page");
				sender.sendMessage(ChatColor.GOLD + "/" + cmd.getName() + " add " + ChatColor.GRAY + "- Adds the material in your hand to the whitelist");
				sender.sendMessage(ChatColor.GOLD + "/" + cmd.getName() + " remove " + ChatColor.GRAY + "- Removes the material in your hand from the whitelist");
				sender.sendMessage(ChatColor.GOLD + "/" + cmd.getName() + " list " + ChatColor.GRAY + "- Shows the whole list of materials");
				sender.sendMessage(ChatColor.GREEN + "-----------------PvPWhitelist-----------------");
			}
			if(args.length == 0){
				return true;
			}
			// Without pw.list or pw.admin, a list request produces no message at all.
			if(args[0].equalsIgnoreCase("list") && (sender.hasPermission("pw.list") || sender.hasPermission("pw.admin"))){

				List<String> whitelist = getConfig().getStringList("Whitelist");
				for (String w : whitelist){
					// Material names contain no spaces, so only the header entry is rewritten and
					// every other line is sent unchanged.
					sender.sendMessage(w.replaceAll(" ", ChatColor.YELLOW + "" + ChatColor.BOLD + "------PvPWhitelist------"));
				}
			}
		if(args[0].equalsIgnoreCase("add")){
			if(args.length == 1){
				if(sender.hasPermission("pw.add") || sender.hasPermission("pw.admin")){
					if(sender instanceof Player){
						Player p = (Player) sender;
						Material mat = p.getItemInHand().getType();
						List<String> stringList = getConfig().getStringList("Whitelist");
						// There is no duplicate check, so adding the same held material twice
						// stores it twice.
						stringList.add(mat.toString());
						getConfig().set("Whitelist", stringList);
						saveConfig();
						sender.sendMessage(ChatColor.GREEN + "Material " + mat.toString() + " was succesfully added to the pvpWhitelist.");
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry console, you can't do this!");
					}
				} else{
					sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to do this.");
					sender.sendMessage(ChatColor.GREEN + "Permissions to use this: pw.add or pw.admin");
				}
			} else{
				sender.sendMessage(ChatColor.DARK_RED + "Usage: /pw add");
			}
		}
	}
		if (args[0].equalsIgnoreCase("remove")) {
			if (args.length == 1) {
				if (sender.hasPermission("pw.remove") || sender.hasPermission("pw.admin")) {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						Material mat = p.getItemInHand().getType();
						if (getConfig().getStringList("Whitelist").contains(mat.toString())) {
							List<String> stringList = getConfig().getStringList("Whitelist");
							// List.remove(Object) drops only the first match, so a material added
							// twice needs two removals.
							stringList.remove(mat.toString());
							getConfig().set("Whitelist", stringList);
							saveConfig();
							sender.sendMessage(ChatColor.GREEN + "Material " + mat.toString() + " was succesfully removed from the pvpWhitelist.");
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "The pvpwhitelist does not contain this material.");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "Sorry console, you can't do this!");
					}
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to do this.");
					sender.sendMessage(ChatColor.GREEN + "Permissions to use this: pw.remove or pw.admin");
				}
			} else {
				sender.sendMessage(ChatColor.DARK_RED + "Usage: /pw remove");
			}
		}
		return true;
	}
	
	@EventHandler
		public void hitEvent(EntityDamageByEntityEvent e){
			if(e.getDamager() instanceof Player){
				Player p = (Player) e.getDamager();
				// Holders of pw.admin or pw.bypass return before any item check, so their hits are
				// never cancelled.
				if(p.hasPermission("pw.admin") || p.hasPermission("pw.bypass")){
					return;
				} else {
					if(p.getItemInHand().getType() != null){
						Material mat = p.getItemInHand().getType();
						// The held material's enum name must match a list entry exactly; with ["
						// ", DIAMOND_SWORD], a hit made with an IRON_SWORD is cancelled.
						if(getConfig().getStringList("Whitelist").contains(mat.toString())){
						} else {
							e.setCancelled(true);
						}
					}
				}
			}
			
		}

}
