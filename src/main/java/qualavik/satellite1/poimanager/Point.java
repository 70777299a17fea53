/*
 * Holds a named point of interest with an id and whole-number block coordinates. It is written out
 * by toString and read back by the string constructor. The config key "mapper" picks the text
 * form: for "mapcraft" only the name is written and parsing is skipped, while any other value uses
 * a braced key/value form. Equality depends on name and id only, so the coordinates do not matter
 * when points are matched.
 */
package qualavik.satellite1.poimanager;

import java.util.Objects;

import org.bukkit.Location;

public class Point {
    private final POIMan plugin;
    private String name;
    private String id;
    private int x;
    private int y;
    private int z;
    
    /**
     * Takes id last, while the other positional constructor takes it right after name.
     */
    public Point(POIMan plugin, String name, int x, int y, int z, String id){
        this.plugin = plugin;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.id = id;
    }
    
    // Parses a point from the {'id':...,'x':...,'y':...,'z':...,'name':...} form written by toString()
    public Point(POIMan plugin, String inStr){
        this.plugin = plugin;
        // In mapcraft mode nothing is parsed, leaving id and name null and the coordinates 0.
        if (!plugin.getConfig().getString("mapper").equalsIgnoreCase("mapcraft")){
            // For "{'id':'a1','x':5,...": "id':" is found at 2, and adding 5 gives 7, which skips
            // the opening quote. The first comma is at 10, so end becomes 9 and the id is "a1". An
            // id containing a comma would cut the value short.
            int start = inStr.indexOf("id':") + 5;
            int end = inStr.indexOf(',') - 1;
            this.id = inStr.substring(start, end);
            
            // Adding 3 lands just after the colon, and the next comma ends the number, so the
            // value must be a plain integer or parseInt throws.
            start = inStr.indexOf("x':") + 3;
            end = inStr.indexOf(',',start);
            this.x = Integer.parseInt(inStr.substring(start, end));
            
            start = inStr.indexOf("y':") + 3;
            end = inStr.indexOf(',',start);
            this.y = Integer.parseInt(inStr.substring(start, end));
            
            start = inStr.indexOf("z':") + 3;
            end = inStr.indexOf(',',start);
            this.z = Integer.parseInt(inStr.substring(start, end));
            
            // Adding 7 skips "name':" and the opening quote, and the -1 drops the closing quote
            // before '}', so a name with '}' would be truncated.
            start = inStr.indexOf("name':") + 7;
            end = inStr.indexOf('}') - 1;
            this.name = inStr.substring(start, end);
        }
    }
    
    public Point(POIMan plugin, String name, String id, int x, int y, int z){
        this.plugin = plugin;
        this.name = name;
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getName(){
        return name;
    }
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
    
    public int getZ(){
        return z;
    }
    
    public String getID(){
        return id;
    }
    
    public void setName(String name){
        this.name = name;
    }
    
    public void setID(String id){
        this.id = id;
    }
    
    public void setX(int x){
        this.x = x;
    }
    
    public void setY(int y){
        this.y = y;
    }
    
    public void setZ(int z){
        this.z = z;
    }
    
    public void setLocation(Location location){
        // Rounds half up, so 10.5 gives 11 and -10.5 gives -10.
        this.x = (int)Math.round(location.getX());
        this.y = (int)Math.round(location.getY());
        this.z = (int)Math.round(location.getZ());
    }
    
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        String mapper = plugin.getConfig().getString("mapper");
        
        if (mapper.equalsIgnoreCase("mapcraft")){
            sb.append(name);
        }else{
            sb.append("{'id':'");
            sb.append(id);
            sb.append("','x':");
            sb.append(x);
            sb.append(",'y':");
            sb.append(y);
            sb.append(",'z':");
            sb.append(z);
            sb.append(",'name':'");
            sb.append(name);
            sb.append("'}");
        }
        return sb.toString();
    }
    
    @Override
    public boolean equals(Object o){
        if (!(o instanceof Point)){
            return false;
        }
        
        Point p = (Point)o;
        // Objects.equals lets two null names or ids count as equal.
        if (Objects.equals(p.getName(), name) && Objects.equals(p.getID(), id)) return true;
        return false;
    }
}
