/*
 * Drives the plugin end to end through StubServer: run boots a fresh server on the shared
 * temporary folder, feeds it lines of the form sender then action, and returns all output so far,
 * since out is never reset. Booting twice in one test checks what config.yml carries from one
 * server to the next.
 */
package karsten.pvpwhitelist;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.StubServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private String run(String... lines) throws Exception {
		StubServer server = new StubServer(dir.getRoot(), new PrintStream(out));
		for (String line : lines) server.run(line);
		return out.toString();
	}

	@Test
	public void startKeepsWhatAddAndRemoveSave() throws Exception {
		run("S grant pw.admin", "S /pw add", "S /pw add");
		run("S grant pw.admin", "S /pw remove");
		// The second server reloads what the first saved, and the file text must match exactly.
		assertEquals("Whitelist: [' ', AIR]\n", new String(Files.readAllBytes(new File(dir.getRoot(), "plugins/PvPWhitelist/config.yml").toPath())));
	}

	@Test
	public void help() throws Exception {
		// Three pieces means "help page" occurs twice, with more output after the second.
		assertEquals(3, run("S /pvpw", "S /pw help").split("help page").length);
	}

	@Test
	public void list() throws Exception {
		// The output must open with [A], so the list by S, who holds no permission, prints
		// nothing.
		assertTrue(run("S /pw list", "A grant pw.admin", "A /pw add", "A /pw list").matches("(?s)\\[A].*------\n\\[A] AIR\n"));
	}

	@Test
	public void addRefused() throws Exception {
		assertTrue(run("S /pw add", "console /pw add", "S grant pw.add", "S /pw add x")
				.matches("(?s).*pw.add or.*Sorry console.*Usage: /pw add\n"));
	}

	@Test
	public void remove() throws Exception {
		assertTrue(run("A /pw remove", "A grant pw.admin", "A /pw add", "A /pw remove", "A /pw remove")
				.matches("(?s).*pw.remove or.*removed.*not contain.*"));
	}

	@Test
	public void hit() throws Exception {
		// S is blocked holding AIR but not STONE, the item A added; A and B hurt while holding
		// AIR.
		assertTrue(run("A grant pw.admin", "A hold STONE", "A /pw add", "A hold AIR", "A hit S", "S hit A", "S hold STONE",
				"S hit A", "B grant pw.bypass", "B hit S").endsWith("A hurt S\nS could not hurt A\nS hurt A\nB hurt S\n"));
	}
}
