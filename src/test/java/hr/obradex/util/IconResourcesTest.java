package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ImageIcon;

/**
 * FunHelp.HelpDialog, PoduzeceY and the other buttonBlue screens build their icons as
 * new ImageIcon(getClass().getResource(path)) with no null check, so a path missing from the
 * classpath kills the screen with a NullPointerException. Every such path named in the sources
 * must resolve to a readable image.
 */
class IconResourcesTest
{
    private static final Pattern UNCHECKED = Pattern.compile(
            "new\\s+ImageIcon\\s*\\(\\s*[\\w.()\\s]*?getResource\\s*\\(\\s*\"([^\"]+)\"");

    @Test
    void everyUncheckedIconResolves() throws IOException
    {
        Map<String, String> used = new TreeMap<>();
        List<Path> sources;
        try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
            sources = s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path p : sources) {
            Matcher m = UNCHECKED.matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            while (m.find()) used.putIfAbsent(m.group(1), p.toString());
        }
        assertTrue(used.containsKey("/hr/obradex/resources/ikone/help.gif"), "FunHelp's icons not found in the sources");
        assertTrue(used.containsKey("/hr/obradex/resources/ikoneOver/ok_over.gif"), "PoduzeceY's icons not found in the sources");

        Map<String, String> broken = new TreeMap<>();
        used.forEach((path, file) -> {
            java.net.URL url = IconResourcesTest.class.getResource(path);
            if (url == null || new ImageIcon(url).getIconWidth() <= 0) broken.put(path, file);
        });
        assertEquals(Map.of(), broken);
    }
}
