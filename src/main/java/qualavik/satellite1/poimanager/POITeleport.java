/*
 * Handles the teleport command: it loads the saved points, matches the first argument against
 * point names and moves the player to the chosen point. It runs only for players. It teleports at
 * once when exactly one name matches, and starts a conversation listing the matches when several
 * do. The sender and the loaded point store are kept in inherited fields, so actOnSelected works
 * only after onCommand has set them. doTeleport is a static twin of actOnSelected that picks the
 * point by its index in the match list.
 */
package qualavik.satellite1.poimanager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationAbandonedEvent;
import org.bukkit.entity.Player;

public class POITeleport extends PMPromptCommand {
    
    public POITeleport(POIMan plugin){
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Stored before any check so that actOnSelected and the prompt clone can reach the sender
        // later.
        this.sender = sender;
        // Returning false makes Bukkit show the command's usage text.
        if (args.length == 0) return false;
        if (sender instanceof Player) {
            args = POIMan.parseArgs(args);
            pstruct = new POIStruct(plugin);
            
            // A missing file is caught before the general IOException, because
            // FileNotFoundException is a subclass and would otherwise be swallowed by the broader
            // handler.
            try {
                pstruct.loadPois();
            }catch (FileNotFoundException fnfe){
                sender.sendMessage("[POIManager] No points saved!");
                return true;
            }catch (IOException ioe){
                sender.sendMessage("IOException: error in POI file.");
                return true;
            }
            
            // Only the first parsed argument is used as the name to match.
            ArrayList<Point> pmatch = pstruct.findPois("name", args[0]);
            if (pmatch.size() == 0){
                sender.sendMessage("[POIManager] No points found with that name.");
            }else if (pmatch.size() == 1){
                actOnSelected(pmatch.get(0));
            }else{
                // The prompt gets a clone of this command together with the matches, and it calls
                // back with the player's choice.
                convoFactory.withFirstPrompt(new POIListPrompt(clone(), pmatch));
                Conversation convo = convoFactory.buildConversation((Conversable)sender);
                convo.begin();
            }
            return true;
        }else{
            sender.sendMessage("[POIManager] Command must be run as a player.");
            return true;
        }
    }
    
    /**
     * Looks up pmatch.get(selected) in the full list, using Point.equals (name and id), and
     * teleports to that stored point in the player's current world. The selected index must be
     * valid for pmatch.
     */
    public static void doTeleport(Player player, POIStruct pstruct, ArrayList<Point> pmatch, int selected){
        ArrayList<Point> fullList = pstruct.getPois();
        Point p = null;
        for (Iterator<Point> it = fullList.iterator(); it.hasNext();){
            p = it.next();
            if (p.equals(pmatch.get(selected))) break;
        }
        
        double x = p.getX();
        double y = p.getY();
        double z = p.getZ();
        
        // teleport returns false when the move is refused, which gives the failure message.
        if (player.teleport(new Location(player.getWorld(),x,y,z))){
            player.sendMessage("[POIManager] Teleported to " + p.getName());
        }else{
            player.sendMessage("[POIManager] Teleport failed!");
        }
    }

    @Override
    public void actOnSelected(Point selected) {
        // Resolves the selection against the stored list, so the stored coordinates are used even
        // if selected carries other ones.
        ArrayList<Point> fullList = pstruct.getPois();
        Player player = (Player)sender;
        Point p = null;
        for (Iterator<Point> it = fullList.iterator(); it.hasNext();){
            p = it.next();
            if (p.equals(selected)) break;
        }
        
        double x = p.getX();
        double y = p.getY();
        double z = p.getZ();
        
        // Whole-number coordinates put the player at the block corner, not its centre.
        if (player.teleport(new Location(player.getWorld(),x,y,z))){
            player.sendMessage("[POIManager] Teleported to " + p.getName());
        }else{
            player.sendMessage("[POIManager] Teleport failed!");
        }
        
    }

    @Override
    public void conversationAbandoned(ConversationAbandonedEvent abandonedEvent) {
        // Sent whenever the match-list conversation ends, whether or not a point was chosen.
        abandonedEvent.getContext().getForWhom().sendRawMessage("[POIManager] Done.");
    }
    
}
