/*
 * Drives a session: start registers the session as Network.session and runs it on a new thread or
 * inline. run connects, then handles each received message and moves the gauge to getProgress,
 * until the subclass reports complete or failed.
 */
package unnamed;

public abstract class StateMachine implements Runnable
{
	private boolean threaded, restart;

	public StateMachine(boolean threaded, boolean restart)
	{
		this.threaded = threaded;
		this.restart  = restart;
	}

	protected abstract void    connect();
	protected abstract boolean handleMessage(Message m);
	public abstract boolean    isComplete();
	public abstract boolean    isFailed();
	public abstract int        getProgress();

	public void start()
	{
		Network.session = this;

		if(this.threaded) new Thread(this).start();
		else this.run();
	}

	public void run()
	{
		try
		{
			this.connect();

			while(!this.isComplete() && !this.isFailed())
			{
				this.handleMessage(Network.transport.receive());
				Display.gauge.setValue(this.getProgress());
			}
		}
		catch(ProtocolException e)
		{
		}

		// A ProtocolException only ends the loop; a restart happens only when restart is enabled
		// and the subclass also reports failure.
		if(this.restart && this.isFailed()) Network.restart();
	}
}
