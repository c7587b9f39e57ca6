import org.junit.Test;

/** When the host stops the applet, the search ends as Aborted. */
public class StopTest {

	@Test
	public void stopAbortsTheSearch() throws Exception {
		AppletHost host = AppletHost.solving(1);
		Solver solver = host.ivApplet.ivSolver;
		host.ivApplet.stop();
		// The solver must report Aborted within 5 seconds.
		AppletHost.waitFor(() -> solver.GetStatus() == Solver.cStatusAborted, 5000);
	}
}
