/*
 * Drives the POIManager plug-in through StandInServer with chat and console lines, then checks
 * what the senders are shown and the pois.py file the plug-in writes. Each test starts from an
 * emptied plugins/POIManager folder and a freshly enabled server, and restart rewrites config.yml
 * and enables another server that writes to the same output buffer. While Steve has an open
 * choice, every line goes to it. Otherwise a line starting with "/" is Steve's command, and any
 * other line answers the console's open choice or is a console command, so tests interleave the
 * two to keep pending choices apart. run clears the shared buffer first, so each result holds only
 * the output of its own lines.
 */
package qualavik.satellite1.poimanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import standin.StandInServer;

/**
 * Runs POIManager in the stand-in server; the tests' server folder is target/ (see pom.xml).
 */
class POIManTest {

	/**
	 * Relative paths resolve against the working folder, the tests' server folder, so this is the
	 * folder JavaPlugin.init names plugins/<name>.
	 */
	private static final Path FOLDER = Path.of("plugins", "POIManager");
	private static final Path POIS = FOLDER.resolve("pois.py");
	/**
	 * How the plug-in writes one point: Python dict syntax in single quotes, with fields in the
	 * order id, x, y, z, name.
	 */
	private static final String MARKET = "{'id':'shop','x':10,'y':64,'z':-5,'name':'Market'}";
	/**
	 * The listing and prompt shown when two points named Market, with ids a and b, both match;
	 * several tests expect it before a number is answered.
	 */
	private static final String TWO_MARKETS = "Steve: [POIManager] 2 Points Found:\nSteve: 1: <a> [10,64,-5] Market\n"
			+ "Steve: 2: <b> [1,2,3] Market\nSteve: [POIManager] Select a POI by its number:\n";

	/**
	 * Shared by every server a test starts, including those from restart, so run reads whichever
	 * server is current.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void startServer() throws Exception {
		if (Files.exists(FOLDER)) {
			try (Stream<Path> files = Files.walk(FOLDER)) {
				// Reverse order puts each file ahead of the folder that holds it, so each folder
				// is already empty when its turn to be deleted comes.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// Enabling reads plugin.yml from the test class path, so every test meets the plug-in as
		// on its first start.
		server = new StandInServer(getClass().getClassLoader(), new PrintStream(output, true));
	}

	/**
	 * Replaces config.yml and enables a new server on it; the previous plug-in gets no onDisable,
	 * and pois.py is left as it is.
	 */
	private void restart(String mapper, String renderCommand) throws Exception {
		Files.write(FOLDER.resolve("config.yml"), List.of("mapper: " + mapper,
				"poifile: plugins/POIManager/pois.py", "renderCommand: " + renderCommand));
		server = new StandInServer(getClass().getClassLoader(), new PrintStream(output, true));
	}

	// What the senders are shown while the lines run.
	private String run(String... lines) {
		// Without clearing, the result would also hold the output of setup lines run earlier in
		// the test.
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString();
	}

	private String pois() throws IOException {
		return Files.readString(POIS);
	}

	@Test
	void enableWritesTheDefaultConfig() throws IOException {
		// The folder was emptied before enabling, so this is the config that enabling writes on a
		// fresh folder, with an empty renderCommand list.
		assertEquals("mapper: overviewer\npoifile: plugins/POIManager/pois.py\nrenderCommand: []\n",
				Files.readString(FOLDER.resolve("config.yml")));
	}

	@Test
	void newpoiSavesAtCoordinatesAndWhereSteveStandsWithAQuotedName() throws IOException {
		// Steve stands at 0.5, 64, 0.5, which "here" saves as the block 0, 64, 0; the quoted words
		// are saved as the name Old Mill without quotes.
		String said = run("/newpoi shop 10,64,-5 Market", "/newpoi home here \"Old Mill\"");
		assertTrue(said.contains("Steve: [POIManager] <home> Old Mill created.\n"), said);
		assertEquals("manPOIList = [\n" + MARKET + ",\n{'id':'home','x':0,'y':64,'z':0,'name':'Old Mill'}]", pois());
	}

	@Test
	void listpoiListsAllOrByAProperty() {
		run("/newpoi shop 10,64,-5 Market", "/newpoi home 3,64,7 Mill");
		assertEquals("Steve: [POIManager] 2 Points Found:\nSteve: 1: <shop> [10,64,-5] Market\n"
				+ "Steve: 2: <home> [3,64,7] Mill\n", run("/listpoi"));
		// Without "/" the line is the console's; the filter compares one property's value, so z 7
		// keeps only the point at 3,64,7.
		assertEquals("CONSOLE: [POIManager] 1 Points Found:\nCONSOLE: 1: <home> [3,64,7] Mill\n", run("listpoi z 7"));
		assertEquals("CONSOLE: [POIManager] 1 Points Found:\nCONSOLE: 1: <shop> [10,64,-5] Market\n", run("listpoi id shop"));
	}

	@Test
	void deletepoiDeletesTheNamedPoint() throws IOException {
		run("/newpoi shop 10,64,-5 Market", "/newpoi home here Mill");
		assertTrue(run("/deletepoi Mill").startsWith("Steve: [POIManager] Mill deleted.\n"));
		assertEquals("manPOIList = [\n" + MARKET + "]", pois());
		// Console and Steve each open a choice between the two Markets; "/quit" goes to Steve's,
		// since his open conversation takes every line first, and cancels it.
		run("/newpoi b 1,2,3 Market", "deletepoi Market", "/deletepoi Market", "/quit");
		// With Steve's choice gone, "2" reaches the console's choice and deletes b, the second
		// Market.
		assertEquals("CONSOLE: [POIManager] Market deleted.\nCONSOLE: [POIManager] Done.\n", run("2"));
	}

	@Test
	void modifypoiChangesAProperty() throws IOException {
		run("/newpoi shop 10,64,-5 Market");
		assertEquals("Steve: [POIManager] Market modified.\n", run("/modifypoi y 70 Market"));
		assertEquals("manPOIList = [\n{'id':'shop','x':10,'y':70,'z':-5,'name':'Market'}]", pois());
		// The console's open choice keeps its own value and sender when Steve runs the command too.
		run("/newpoi b 1,2,3 Market", "modifypoi x 9 Market", "/modifypoi x 5 Market", "/quit");
		assertEquals("CONSOLE: [POIManager] Market modified.\n", run("2"));
		assertTrue(pois().endsWith("{'id':'b','x':9,'y':2,'z':3,'name':'Market'}]"));
	}

	@Test
	void navpoiPointsTheCompass() {
		run("/newpoi shop 10,64,-5 Market");
		assertEquals("* Steve's compass points to 10.0, 64.0, -5.0 in world\n"
				+ "Steve: [POIManager] Destination set! Follow your compass.\n", run("/navpoi Market"));
	}

	@Test
	void telepoiTeleportsToTheChosenPoint() {
		run("/newpoi a 10,64,-5 Market", "/newpoi b 1,2,3 Market", "/newpoi c 7,8,9 Home");
		assertEquals("* Steve now stands at 7.0, 8.0, 9.0 in world\nSteve: [POIManager] Teleported to Home\n",
				run("/telepoi Home"));
		// Two Markets match, so the plug-in lists them and waits for a number instead of
		// teleporting.
		assertEquals(TWO_MARKETS, run("/telepoi Market"));
		// Answer 2 picks b at 1,2,3, and Done. follows the teleport.
		assertEquals("* Steve now stands at 1.0, 2.0, 3.0 in world\nSteve: [POIManager] Teleported to Market\n"
				+ "Steve: [POIManager] Done.\n", run("2"));
		assertEquals("CONSOLE: [POIManager] Command must be run as a player.\n", run("telepoi Home"));
	}

	@Test
	@Timeout(20)
	void refreshpoiRunsTheRenderCommand() throws Exception {
		// Under the default empty renderCommand nothing can run.
		assertEquals("Steve: [POIManager] Map render command not set. Please inform the Admin(s)\n", run("/refreshpoi"));
		run("/newpoi shop 10,64,-5 Market");
		// Render command paths are relative to the server folder target/, so ../stubs reaches the
		// project's stubs folder.
		restart("overviewer", "[../stubs/render-map, plugins/POIManager/pois.py]");
		assertEquals("Steve: [POIManager] Map refreshed.\n", run("/refreshpoi"));
		restart("overviewer", "[../stubs/render-map, plugins/POIManager/config.yml]");
		// With config.yml in place of the POI file, the test expects the plug-in to report a
		// failed exit.
		assertEquals("Steve: [POIManager] Map refresh process exited w/ error. Please inform the Admin(s)\n",
				run("/refreshpoi"));
		// This command writes 200000 bytes to standard output; if refreshing blocked on that
		// output, the 20-second timeout would fail the test.
		restart("overviewer", "[head, -c, '200000', /dev/zero]");
		assertEquals("Steve: [POIManager] Map refreshed.\n", run("/refreshpoi"));
	}

	@Test
	void aWrongArgumentCountShowsTheUsage() {
		// Each usage line is plugin.yml's usage with <command> replaced by the typed label, shown
		// when the executor returns false.
		assertEquals("Steve: /newpoi <id> <x,y,z|here> <name>\n", run("/newpoi shop 1,2,3"));
		assertEquals("Steve: /deletepoi <point name>\n", run("/deletepoi"));
		assertEquals("Steve: /listpoi [<property> <value>]\n", run("/listpoi x"));
		assertEquals("Steve: /modifypoi <property> <new value> <point name>\n", run("/modifypoi x 1"));
	}

	@Test
	void aNameThatMatchesNothingIsReported() {
		run("/newpoi shop 10,64,-5 Market");
		assertEquals("Steve: [POIManager] 404: Point not Found.\n", run("/deletepoi Nowhere"));
		assertEquals("Steve: [POIManager] 404: Point not Found.\n", run("/modifypoi x 1 Nowhere"));
		assertEquals("Steve: [POIManager] No points found with that name.\n", run("/navpoi Nowhere"));
		assertEquals("Steve: [POIManager] No points found with that name.\n", run("/telepoi Nowhere"));
	}

	@Test
	void playerOnlyCommandsAreRefusedForTheConsole() {
		assertEquals("CONSOLE: [POIManager] Command must be run as a player.\n", run("navpoi Market"));
		// The console gets the plug-in's refusal and then the usage line, because the command
		// returned false.
		assertEquals("CONSOLE: This version of /newpoi can only be run as a player.\n"
				+ "CONSOLE: /newpoi <id> <x,y,z|here> <name>\n", run("newpoi spawn here Spawn"));
	}

	@Test
	void severalMatchesAreAnsweredByANumberAndAnAnswerOutOfRangeIsAskedAgain() throws IOException {
		run("/newpoi a 10,64,-5 Market", "/newpoi b 1,2,3 Market");
		assertEquals(TWO_MARKETS, run("/deletepoi Market"));
		// Three is out of range for two matches, so the same list is shown again and nothing is
		// deleted.
		assertEquals(TWO_MARKETS, run("3"));
		assertEquals("Steve: [POIManager] Market deleted.\nSteve: [POIManager] Done.\n", run("2"));
		// Point b, listed second, is the one removed.
		assertEquals("manPOIList = [\n{'id':'a','x':10,'y':64,'z':-5,'name':'Market'}]", pois());
	}

	@Test
	void quitCancelsTheChoice() throws IOException {
		run("/newpoi a 10,64,-5 Market", "/newpoi b 1,2,3 Market");
		String before = pois();
		run("/modifypoi x 5 Market");
		assertEquals("Steve: [POIManager] Cancelled.\n", run("/quit"));
		assertEquals(before, pois());
	}

	@Test
	void deletePointRemovesTheSelectedMatch() throws IOException {
		run("/newpoi a 10,64,-5 Market", "/newpoi b 1,2,3 Market");
		// Builds a separate POIStruct over the running plug-in and reads pois.py into it, skipping
		// chat entirely.
		POIStruct pstruct = new POIStruct((POIMan) server.plugin);
		pstruct.loadPois();
		// Index 1 removes b, the second match, as answer 2 does in chat, so this index counts from
		// zero.
		POIDelete.deletePoint(pstruct, pstruct.findPois("name", "Market"), 1);
		assertEquals("manPOIList = [\n{'id':'a','x':10,'y':64,'z':-5,'name':'Market'}]", pois());
	}

	@Test
	void aMapcraftPoiFileIsNotSavedOver() throws Exception {
		restart("mapcraft", "[]");
		// Not in the plug-in's format; the test checks that it comes through byte for byte.
		Files.writeString(POIS, "{kept as it is}");
		assertTrue(run("/newpoi shop 10,64,-5 Market").startsWith("Steve: [POIManager] <shop> Market created.\n"));
		// Market was just reported created, yet it is not found.
		assertEquals("Steve: [POIManager] 404: Point not Found.\n", run("/deletepoi Market"));
		assertEquals("{kept as it is}", pois());
	}
}
