/*
 * Holds the points read from the configured POI file and writes them back. loadPois adds one Point
 * per line beginning with "{", findPois filters the list, setPois appends new points and writePois
 * rewrites the whole file. getPois hands out the list itself, so callers that remove from it
 * change what writePois saves.
 */
package qualavik.satellite1.poimanager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class POIStruct {

	private final POIMan plugin;
	private ArrayList<Point> points;
	
	public POIStruct(POIMan man) {
		plugin = man;
		points = new ArrayList(0);
	}
	
	public void loadPois() throws FileNotFoundException, IOException {
		BufferedReader br;
		String poiFile = plugin.getConfig().getString("poifile");
		try {
			br = new BufferedReader(new FileReader(poiFile));
		}
		catch (FileNotFoundException fnfe) {
			// Create an empty POI file, then report the missing file
			writePois();
			throw fnfe;
		}
		String bStr;
		while ((bStr = br.readLine()) != null) {
			if (bStr.startsWith("{")) {
				// Points are appended to whatever the list already holds.
				points.add(new Point(plugin,bStr));
			}
		}
		br.close();
	}
	
	public ArrayList<Point> getPois() {
		return points;
	}
	
	public void setPois(Point... newPois) {
		boolean exists;
		for (Point nxtPt : newPois) {
			exists = false;
			for (Point p : points) {
				// When an equal point is already held, the held one stays and the new one is not
				// added.
				if (nxtPt.equals(p)) {
					exists = true;
					p = nxtPt;
					break;
				}
			}
			if (!exists) {
				points.add(nxtPt);
			}
		}
	}
	
	public void writePois() throws IOException {
		//Prevent directly saving over mapcrafter POI files
		if (!(plugin.getConfig().getString("mapper").equalsIgnoreCase("mapcraft"))) {
			// Nothing is written when the mapper setting is "mapcraft", in any letter case.
			StringBuilder sb = new StringBuilder();
			sb.append("manPOIList = [\n");
			int i = 0;
			for (Point nxtPt : points) {
				sb.append(nxtPt.toString());
				i++;
				// Separators go only between entries, so points A and B give "manPOIList =
				// [\nA,\nB]" and an empty list gives "manPOIList = [\n]".
				if (i < points.size()) {
					sb.append(",\n");
				}
			}
			sb.append("]");
			String poiFile = plugin.getConfig().getString("poifile");
			BufferedWriter bw = new BufferedWriter(new FileWriter(poiFile));
			bw.write(sb.toString());
			bw.close();
		}
	}
	
	public ArrayList<Point> findPois(String property, String value) {

		ArrayList<Point> results = new ArrayList(0);
		int numval;
		switch (property.toLowerCase()) {
		case "id":
			for (Point p : points) {
				if (value.equals(p.getID())) {
					results.add(p);
				}
			}
			return results;
		case "x":
			// A non-numeric value makes Integer.parseInt throw NumberFormatException to the
			// caller.
			numval = Integer.parseInt(value);
			for (Point p : points) {
				if (p.getX() == numval) {
					results.add(p);
				}
			}
			return results;
		case "y":
			numval = Integer.parseInt(value);
			for (Point p : points) {
				if (p.getY() == numval) {
					results.add(p);
				}
			}
			return results;
		case "z":
			numval = Integer.parseInt(value);
			for (Point p : points) {
				if (p.getZ() == numval) {
					results.add(p);
				}
			}
			return results;
		// by default, assume the user wanted to search by name
		case "name":
		default:
			for (Point p : points) {
				if (value.equals(p.getName())) {
					results.add(p);
				}
			}
			return results;
		}
	}
}
