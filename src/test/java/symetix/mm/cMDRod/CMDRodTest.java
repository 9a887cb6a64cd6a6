/*
 * Drives the whole plug-in through the server's Main: serve feeds script lines on standard input
 * and returns everything printed. A leading slash is a console command, and any other line is a
 * player name followed by an action. Console "/mark" lines print a marker where a step's effects
 * should start. Each test gets a fresh temporary folder, so serving twice in one test is a restart
 * on the same saved files.
 */
package symetix.mm.cMDRod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CMDRodTest {

    @TempDir
    File folder;

    /**
     * Main returns once the joined script runs out, and the finally block puts the real System.out
     * back even if it throws.
     */
    private String serve(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed));
        try {
            Main.main(new String[] {folder.getPath()});
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void rodRunsItsCommandsOnceOnACatch() throws Exception {
        // BITE prints nothing, since the list reply comes right before the mark. Of the two
        // catches only the first runs the pair, as Steve with %player% filled in.
        String out = serve("Steve give FISHING_ROD", "Steve /cmdrod rod add say hi %player%",
                "Steve /cmdrod rod add give %player% bread 2", "Steve fish BITE", "/mark",
                "Steve fish CAUGHT_FISH", "Steve fish CAUGHT_FISH");
        assertTrue(out.endsWith("bread 2]\nCONSOLE ran: mark\nSteve ran: say hi Steve\nSteve ran: give Steve bread 2\n"));
    }

    @Test
    void deathWishRunsFromTheConsoleOnce() throws Exception {
        // With console set to true, the death command runs as CONSOLE, and the second death prints
        // nothing more.
        String out = serve("Alex /cmdrod console true", "Alex /cmdrod death add heal %player%", "Alex die", "Alex die");
        assertTrue(out.endsWith("[heal %player%]\nCONSOLE ran: heal Alex\n"));
    }

    @Test
    void itemCommandsRunOnceWhenNoneIsLeft() throws Exception {
        // Taking DIAMOND empties slots 0 and 2 and fires one event for each, the first while 5
        // diamonds remain, yet the command runs once. Taking STONE before that runs nothing.
        String out = serve("Alex give DIAMOND 2", "Alex give STONE", "Alex give DIAMOND 5",
                "Alex /cmdrod item add say lost %player%", "Alex take STONE", "/mark", "Alex take DIAMOND");
        assertTrue(out.endsWith("[say lost %player%]\nCONSOLE ran: mark\nAlex ran: say lost Alex\n"));
    }

    @Test
    void removeTakesOneCommandAndListShowsTheRest() throws Exception {
        String out = serve("Alex /cmdrod death add a", "Alex /cmdrod death add b",
                "Alex /cmdrod death remove a", "Alex /cmdrod death list", "Alex /cmdrod death remove b");
        assertTrue(out.endsWith("to Alex: Commands: [b]\nto Alex: Commands: [b]\nto Alex: No commands bound.\n"));
    }

    @Test
    void bindingsAndTheConsoleChoiceSurviveARestart() throws Exception {
        // The second run starts with a new, empty Alex, so the item list only shows the binding
        // because it is stored per player and material.
        serve("Steve give FISHING_ROD", "Steve /cmdrod rod add say hi", "Alex /cmdrod console true",
                "Alex /cmdrod death add heal %player%", "Alex give DIAMOND", "Alex /cmdrod item add say lost");
        assertEquals("to Alex: Commands: [say lost]\nCONSOLE ran: heal Alex\n",
                serve("Alex give DIAMOND", "Alex /cmdrod item list", "Alex die"));
        assertTrue(Files.readString(new File(folder, "plugins/CMDRod/rods.yml").toPath()).contains("- say hi"));
    }

    @Test
    void mistakesAreToldAndChangeNothing() throws Exception {
        // The whole output is compared, so each mistake must print exactly one line; the bare
        // "/cmdrod death" gets the plugin.yml usage with the label filled in.
        assertEquals("to CONSOLE: Only players can use this command.\n"
                + "to Bob: Hold a fishing rod in your main hand.\n"
                + "to Bob: Hold an item in your main hand.\n"
                + "to Bob: Give the command to add.\n"
                + "to Bob: No commands bound.\n"
                + "to Bob: /cmdrod rod|death|item add|remove|list [command...] or /cmdrod console <true|false>\n",
                serve("/cmdrod death list", "Bob /cmdrod rod add say hi", "Bob /cmdrod item add say hi",
                        "Bob /cmdrod death add", "Bob /cmdrod death list", "Bob /cmdrod death"));
    }
}
