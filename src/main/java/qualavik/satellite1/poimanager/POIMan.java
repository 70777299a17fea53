/*
 * Starts the plugin by saving the default config and binding each command name to its own executor
 * instance. Static helpers split and join command arguments.
 */
package qualavik.satellite1.poimanager;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public final class POIMan extends JavaPlugin {

	@Override
	public void onEnable() {

		//Copy the default entries to the config file if they don't exist yet.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		
		//Set executors
		getCommand("newpoi").setExecutor(new POINew(this));
		getCommand("deletepoi").setExecutor(new POIDelete(this));
		getCommand("refreshpoi").setExecutor(new POIRefresh(this));
		getCommand("modifypoi").setExecutor(new POIModify(this));
		getCommand("telepoi").setExecutor(new POITeleport(this));
		getCommand("listpoi").setExecutor(new POIList(this));
		getCommand("navpoi").setExecutor(new POINavigate(this));
	
		//Save anything that needs to be saved.
		saveConfig();
	}
	
	@Override
	public void onDisable() {}
	
	/**
	 * Joins arr from start through end, clamped to the last index, with separator only between
	 * items; ["a","b","c"] with start 1, end 5 and a space gives "b c".
	 */
	public static String joinStringFrom(String arr[], int start, int end, String separator) {
	    StringBuilder builder = new StringBuilder();
	    for (int i = start; i < arr.length && i <= end; i++) {
	        builder.append(arr[i]);
	        if ((i != arr.length - 1) && (i != end)) {
	            builder.append(separator);
	        }
	    }
	    return builder.toString();
	}
	
	/**
	 * Rejoins words that were split at spaces but wrapped in double quotes: ["\"my", "home\"",
	 * "x"] becomes ["my home", "x"], and "\"a\"" alone becomes "a". A quote that is never closed
	 * takes in every remaining word.
	 */
	public static String[] parseArgs(String[] args) {
		int i = 0;
		int k = 0;
		int n = 0;
		ArrayList<String> compArgs = new ArrayList(0);
		StringBuilder sb = new StringBuilder();
		while (i < args.length) {
			// A slot is reserved on each pass and filled at index n, which keeps the list size and
			// n in step.
			compArgs.add(null);
			if (args[i].startsWith("\"")) {
				// A single quoted word closes its own quote
				if (args[i].length() > 1 && args[i].endsWith("\"")) {
					compArgs.set(n,args[i].substring(1,args[i].length() - 1));
					i++;
					n++;
					continue;
				}
				k = i + 1;
				sb = new StringBuilder(args[i].substring(1,args[i].length()));
				for (; k < args.length; k++) {
					if (args[k].endsWith("\"")) {
						sb.append(' ');
						sb.append(args[k].substring(0,args[k].length() - 1));
						break;
					}
					else {
						sb.append(' ');
						sb.append(args[k]);
					}
				}
				i = k + 1;
				compArgs.set(n,sb.toString());
				n++;
			}
			else {
				compArgs.set(n,args[i]);
				i++;
				n++;
			}
		}
		String[] out = new String[compArgs.size()];
		return compArgs.toArray(out);
	}
}
