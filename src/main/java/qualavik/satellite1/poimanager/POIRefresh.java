package qualavik.satellite1.poimanager;

import java.io.IOException;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class POIRefresh implements CommandExecutor {

	private final POIMan plugin;
	
	public POIRefresh(POIMan plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		refresh(sender);
		return true;
	}
	
	/**
	 * Runs the configured renderCommand list directly, without a shell: the first element is the
	 * program and the rest are its arguments. waitFor blocks the calling thread until the render
	 * exits. Its output is discarded, so that it can't fill a pipe and stall. A null sender
	 * suppresses all messages.
	 */
	public void refresh(CommandSender sender) {
		List<String> command = plugin.getConfig().getStringList("renderCommand");
		if (command.size() > 0) {
			try {
				@SuppressWarnings("null")
				Process process = new ProcessBuilder(command).redirectErrorStream(true)
						.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
				int exVal = process.waitFor();
				if (sender != null) {
					// Only exit code 0 counts as success.
					if (exVal == 0) {
						sender.sendMessage("[POIManager] Map refreshed.");
					}
					else {
						sender.sendMessage("[POIManager] Map refresh process exited w/ error. Please inform the Admin(s)");
					}
				}
			}
			catch (IOException e) {
				if (sender != null) {
					sender.sendMessage("IOException: Couldn't start map refresh process");
				}
			}
			catch (InterruptedException e2) {
				if (sender != null) {
					sender.sendMessage("InterruptedException: Map render crashed");
				}
			}
		}
		else { 
			if (sender != null) {
				sender.sendMessage("[POIManager] Map render command not set. Please inform the Admin(s)");
			}
		}
	}
}
