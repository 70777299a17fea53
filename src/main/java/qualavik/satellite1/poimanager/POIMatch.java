package qualavik.satellite1.poimanager;

/**
 * Pairs an array of strings with an int array unboxed one by one from the given Integer indexes.
 */
public class POIMatch {
	
	public final String matches[];
	public final int indices[];
	
	public POIMatch(String[] matches,Integer[] indexes) {
		this.matches = matches;
		this.indices = new int[indexes.length];
		int index = 0;
		for (int i : indexes) {
			this.indices[index] = i;
			index = index + 1;
		}
	}
}
