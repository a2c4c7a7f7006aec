package hr.obradex.util;

import java.beans.PropertyChangeListener;

/**
 * A long run that a screen starts through a Spin proxy. The implementing class takes the
 * String[] parameters in its constructor, reports its progress as property changes to the
 * listener and can be cancelled.
 */
public interface ProgressBean {

	/**
	 * Register before start, because changes fired earlier reach no listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void start(String[] params);

	public double getStatus();

	public void cancel();
}
