/*
 * Runs as the MIDlet: it builds a form with a gauge from 0 to 100 and an Info command, then starts
 * the updater with the Update-File, Update-Host and Update-Port application properties. The form
 * and gauge are static, so the session thread and the test read or change them directly. setImage
 * and prompt append items after the gauge, which is always item 0.
 */
package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: runs the update session and shows its progress.
 */
public final class Display extends MIDlet implements CommandListener
{
	static FirmwareUpdater updater;
	static Form            form;
	static Gauge           gauge;

	protected void startApp()
	{
		form  = new Form("Update");
		gauge = new Gauge(null, false, 100, 0);
		form.append(gauge);
		form.addCommand(new Command("Info", Command.SCREEN, 1));
		form.setCommandListener(this);
		javax.microedition.lcdui.Display.getDisplay(this).setCurrent(form);

		updater = new FirmwareUpdater(getAppProperty("Update-File"), getAppProperty("Update-Host"), getAppProperty("Update-Port"));
		updater.start();
	}

	protected void pauseApp() {}

	protected void destroyApp(boolean unconditional) {}

	public void commandAction(Command c, Displayable d)
	{
		// The command's priority, which is 1 for Info, is the action code the updater receives.
		updater.onAction(c.getPriority());
	}

	public static void setImage(Image image)
	{
		form.append(image);
	}

	public static void prompt(String version, String fileName)
	{
		form.append(fileName + ' ' + version);
	}
}
