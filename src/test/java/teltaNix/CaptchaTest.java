/*
 * Runs the plug-in from the directory named by the system property plugin inside a StandInServer,
 * plays its players with console commands and checks the text the server prints. Each test calls
 * start first, which rewrites or drops config.yml, resets the output buffer, boots the server and
 * empties Main's selector and sequential player lists. run, menu, slotOf and order then act on
 * that server. run returns everything printed since start, so most checks use endsWith or
 * contains.
 */
package teltaNix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import com.mojang.authlib.GameProfile;

import standin.StandInServer;
import teltaNix.Menu.Methods;

/**
 * Plays the plug-in in the stand-in server.
 */
public class CaptchaTest {

	/**
	 * Tail printed for a player who passes: two chat lines, then the same success text on the
	 * action bar.
	 */
	private static final String PASSED = "[Ana] chat: §aCaptcha completado!\n[Ana] chat: §7Bom jogo.\n[Ana] ACTION_BAR: §aCaptcha completado!\n";
	/**
	 * The kick message itself holds a line break, so one kick prints as two lines.
	 */
	private static final String WRONG = "[Ana] kick: §cCaptcha incorreto!\n§7Tente novamente.\n";

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Same path as the data folder plugins/<name> that StandInServer assigns, relative to the
	 * working directory.
	 */
	private final File config = new File("plugins/teltaNix/config.yml");
	private StandInServer server;

	/** Starts a server with the login plug-ins named and config.yml edited. */
	private void start(String login, String... edit) throws Exception {
		// The property must name a directory, because the bundled config.yml is read from inside
		// it.
		File plugin = new File(System.getProperty("plugin"));
		// Dropping the old file keeps one test's edited config out of the next test.
		Files.deleteIfExists(config.toPath());
		// edit is an optional pair, and only its first two entries count. Every occurrence of
		// edit[0] in the bundled config becomes edit[1], for example Captcha: selector becomes
		// Captcha: sequential.
		if (edit.length > 0) {
			config.getParentFile().mkdirs();
			String text = new String(Files.readAllBytes(new File(plugin, "config.yml").toPath()), UTF_8);
			Files.write(config.toPath(), text.replace(edit[0], edit[1]).getBytes(UTF_8));
		}
		// Reset before the server starts, so the startup banner is the first text run returns.
		output.reset();
		server = new StandInServer(new PrintStream(output, true, "UTF-8"), plugin, login);
		// The lists are emptied after enabling, so each test starts with no player recorded in
		// either mode.
		Main.getInstance().getPlayersSelector().clear();
		Main.getInstance().getPlayersSequential().clear();
	}

	/** Runs the commands; returns all printed since the start. */
	private String run(String... commands) {
		for (String command : commands) {
			server.command(command);
		}
		return new String(output.toByteArray(), UTF_8);
	}

	private StandInServer.Menu menu(String player) {
		return (StandInServer.Menu) server.players.get(player).view.getTopInventory();
	}

	/** The slot, among 12 to 14, of Ana's head with the name. */
	private int slotOf(String head) {
		// Scans 12, 13 and 14 in turn and stops at the first head with that name, so the name must
		// be present. With heads 2, 1, 3, slotOf of 1 gives 13.
		int slot = 12;
		while (!head.equals(menu("Ana").items[slot].getItemMeta().getDisplayName())) {
			slot++;
		}
		return slot;
	}

	/** Moves Ana's heads until slots 12 to 14 hold those named. */
	private void order(String... heads) {
		// A misplaced head is moved with three cursor clicks: pick it up, swap it with the target
		// slot's head, then put that head back where the first one was. With 3, 1, 2 in slots 12
		// to 14, step one gives 1, 3, 2 and step two gives 1, 2, 3.
		for (int i = 0; i < 3; i++) {
			int at = slotOf(heads[i]);
			if (at != 12 + i) {
				run("click Ana " + at, "click Ana " + (12 + i), "click Ana " + at);
			}
		}
	}

	@Test
	public void startsWithAuthMe() throws Exception {
		// Deleted first, so the isFile check shows that this start wrote the file.
		File bStats = new File("plugins/bStats/config.yml");
		bStats.delete();
		start("AuthMe");
		String out = run("login Ana");
		assertTrue(out.startsWith("§7================================\n§7| §6Plugin teltaNix inciado!"));
		assertTrue(out.contains("§aAuthMe encontrado, fazendo conexao."));
		assertTrue(config.isFile() && bStats.isFile());
		assertNotNull(server.players.get("Ana").view);
	}

	@Test
	public void nLoginWinsOverAuthMe() throws Exception {
		start("AuthMe,nLogin");
		String out = run("login Ana", "register Bob");
		assertTrue(out.contains("§anLogin encontrado") && !out.contains("AuthMe encontrado"));
		assertEquals("§8Clique na cabeça §a✔", menu("Bob").title);
		// Bob came through nLogin's register event after Ana's login, and the list keeps that
		// order.
		assertEquals("[Ana, Bob]", Main.getInstance().getPlayersSelector().toString());
	}

	@Test
	public void noLoginPluginDisables() throws Exception {
		start("none");
		assertTrue(run("login Ana").contains("[AuthMe/nLogin]\n§cPlugin sendo desabilitado.\n§7================================\n§7| §6Plugin teltaNix desligado!"));
		assertFalse(Main.getInstance().isEnabled());
		// With no login plug-in loaded, login fires no event, so no menu opens.
		assertNull(server.players.get("Ana").view);
	}

	@Test
	public void stopPrintsTheBanner() throws Exception {
		start("AuthMe");
		server.stop();
		assertTrue(run().contains("§7| §6Plugin teltaNix desligado!"));
	}

	@Test
	public void selectorPassesOnTheTickAndCancelsClicks() throws Exception {
		start("AuthMe");
		// Slot 0 is filler, and the click is cancelled, so nothing reaches the cursor.
		run("login Ana", "click Ana 0");
		assertEquals("§8Clique na cabeça §a✔", menu("Ana").title);
		assertNull(server.players.get("Ana").cursor);
		assertTrue(run("click Ana " + slotOf("§a✔")).endsWith(PASSED));
		assertNull(server.players.get("Ana").view);
	}

	@Test
	public void selectorKicksOnABlankHead() throws Exception {
		start("AuthMe");
		run("login Ana");
		assertTrue(run("click Ana " + slotOf(" ")).endsWith(WRONG));
	}

	@Test
	public void sequentialPassesInOrder() throws Exception {
		start("nLogin", "Captcha: selector", "Captcha: sequential");
		run("login Ana", "click Ana 9");
		assertEquals("§8Ordene as cabeças", menu("Ana").title);
		assertEquals("§eComo passar", menu("Ana").items[9].getItemMeta().getDisplayName());
		assertNull(server.players.get("Ana").cursor);
		order("§f1", "§f2", "§f3");
		assertTrue(run("click Ana 17").endsWith(PASSED));
	}

	@Test
	public void sequentialKicksOutOfOrder() throws Exception {
		start("nLogin", "Captcha: selector", "Captcha: sequential");
		run("login Ana");
		order("§f2", "§f1", "§f3");
		assertTrue(run("click Ana 17").endsWith(WRONG));
		start("nLogin", "Captcha: selector", "Captcha: sequential");
		// Clicking 12 lifts a head onto the cursor and leaves that slot empty, so the confirm
		// click kicks.
		assertTrue(run("login Ana", "click Ana 12", "click Ana 17").endsWith(WRONG));
	}

	@Test
	public void closingKicks() throws Exception {
		for (String captcha : new String[] { "selector", "sequential" }) {
			// For selector the edit replaces the line with itself, so both modes share one start
			// call.
			start("AuthMe", "Captcha: selector", "Captcha: " + captcha);
			assertTrue(run("login Ana", "close Ana").endsWith("[Ana] kick: §cVocê fechou o captcha!\n§7Tente novamente.\n"));
		}
	}

	@Test
	public void timeLimitKicksOnlyWhoIsStillOnTheCaptchaWhenActive() throws Exception {
		for (String[] login : new String[][] { { "nLogin", "login" }, { "nLogin", "register" }, { "AuthMe", "login" } }) {
			start(login[0]);
			run(login[1] + " Ana", "login Eve");
			// wait 29 advances 580 ticks: no kick yet, and Ana has already passed.
			assertFalse(run("click Ana " + slotOf("§a✔"), "wait 29").contains("kick"));
			// One more second reaches 600 ticks and kicks only Eve. Ana's PASSED came from the
			// earlier run, and nothing was printed in between, so the buffer still ends with it.
			assertTrue(run("wait 1").endsWith(PASSED + "[Eve] kick: §cVocê demorou demais para completar o captcha.\n"));
		}
		// With the delay off, a full hour passes without a kick.
		start("AuthMe", "Active Delay: true", "Active Delay: false");
		assertFalse(run("login Ana", "wait 3600").contains("kick"));
	}

	@Test
	public void anyOtherCaptchaValuePicksEitherAtRandom() throws Exception {
		start("AuthMe", "Captcha: selector", "Captcha: outro");
		for (int i = 0; i < 30; i++) {
			run("login P" + i);
			assertTrue((menu("P" + i).title.contains("✔") ? Main.getInstance().getPlayersSelector() : Main.getInstance().getPlayersSequential()).contains("P" + i));
		}
		assertFalse(Main.getInstance().getPlayersSelector().isEmpty() || Main.getInstance().getPlayersSequential().isEmpty());
	}

	@Test
	public void completedMessagesStaySilentWhenNotActivated() throws Exception {
		start("AuthMe", "Activate: true", "Activate: false");
		run("login Ana");
		assertFalse(run("click Ana " + slotOf("§a✔")).contains("[Ana]"));
	}

	@Test
	public void getSkullPutsTheUrlInTheTexture() throws Exception {
		ItemStack head = new Methods().getSkull("http://textures.minecraft.net/texture/abc", "§f1");
		Object meta = head.getItemMeta();
		Field profile = meta.getClass().getDeclaredField("profile");
		profile.setAccessible(true);
		// Reads the meta's private profile field the way getSkull wrote it, then decodes the
		// Base64 texture back to JSON.
		String value = ((GameProfile) profile.get(meta)).getProperties().get("textures").iterator().next().getValue();
		assertEquals("{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/abc\"}}}", new String(Base64.getDecoder().decode(value), UTF_8));
		assertEquals("§f1", head.getItemMeta().getDisplayName());
	}
}
