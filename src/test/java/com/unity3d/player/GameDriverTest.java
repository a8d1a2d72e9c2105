package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The start command's host in a JVM of its own, as ./start runs it: the game's lines on standard
 * input, the messages to Unity on its output.
 */
public class GameDriverTest {

    @Test
    public void visitorLoginReachesUnity() throws Exception {
        File output = File.createTempFile("driver", ".out");
        Process driver = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), GameDriver.class.getName())
                .redirectErrorStream(true).redirectOutput(output).start();
        try (OutputStream in = driver.getOutputStream()) {
            in.write("doSdkLogin\ngetPlatformName\n".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue("driver did not end", driver.waitFor(180, TimeUnit.SECONDS));
        String text = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        output.delete();
        assertEquals(text, 0, driver.exitValue());
        assertTrue(text, text.contains("[Unity] SDK_Object.LoginSuccess({\"userID\""));
        assertTrue(text, text.contains("getPlatformName returned android"));
    }
}
