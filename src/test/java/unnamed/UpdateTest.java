package unnamed;

import static org.junit.Assert.*;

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
		FirmwareUpdater u = new FirmwareUpdater("", "127.0.0.1", "5555");
		u.run();
		assertTrue(u.isFailed());
	}
}
