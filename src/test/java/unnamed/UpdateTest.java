/*
 * Checks line splitting, entry construction, failure on an empty file name, and a full update. The
 * full update runs against a Python stub device on port 5555 inside a headless emulator with
 * in-memory record storage.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.file.*;

import javax.microedition.lcdui.*;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class UpdateTest
{
	@Test
	public void splitsLines()
	{
		assertArrayEquals(new String[] {"a", "", "b"}, FileAccess.splitString("a\n\nb", false));
		assertArrayEquals(new String[] {"a", "b"}, FileAccess.splitString("a\n\nb", true));
	}

	@Test
	public void buildsEntries()
	{
		Origin       o = new Origin();
		ArchiveEntry a = new ArchiveEntry("n", "x", 5, "d", true), b = new ArchiveEntry("n", o, 2, 5, "d");
		assertTrue(a.kind == 0 && a.compressed && a.address == "x" && b.kind == 2 && b.origin == o && b.address == null);
	}

	@Test
	public void failsOnEmptyFileName()
	{
		// run is called directly, so the session runs on the test thread.
		FirmwareUpdater u = new FirmwareUpdater("", "127.0.0.1", "5555");
		u.run();
		assertTrue(u.isFailed());
	}

	@Test(timeout = 30000)
	public void updates() throws Exception
	{
		Process p = new ProcessBuilder("python3", "stubs/device.py", "5555", "pom.xml", "stubs/logo.png", "42").start();
		try
		{
			// Blocks until the stub writes its first byte of output, so the emulator starts only
			// after that.
			p.getInputStream().read();
			org.microemu.app.Headless.main(new String[] {"unnamed.Display", "--propertiesjad", "update.jad", "--appclassloader", "system", "--rms", "memory"});
			while(Display.updater == null || !Display.updater.isComplete()) Thread.sleep(50);
			// After completion, the gauge is full and an image sits just after the gauge.
			assertEquals(100, Display.gauge.getValue());
			assertTrue(Display.form.get(1) instanceof ImageItem);
			RecordStore s = RecordStore.openRecordStore("firmware", false);
			// Record 1, the first one added to the fresh store, must hold exactly the bytes of
			// pom.xml, the file given to the stub.
			assertArrayEquals(Files.readAllBytes(Paths.get("pom.xml")), s.getRecord(1));
			// Action 1 matches the Info command's priority; the prompt then shows the file name
			// and version.
			Display.updater.onAction(1);
			assertEquals("fw.bin 42", ((StringItem) Display.form.get(2)).getText());
			while(Display.form.size() < 4 || !Display.updater.isComplete()) Thread.sleep(50);
		}
		finally
		{
			// Kills the stub even when an assertion fails.
			p.destroy();
		}
	}
}
