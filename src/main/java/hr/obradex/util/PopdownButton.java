package hr.obradex.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that opens its popup menu below itself. The caller fills getPopupMenu() and adds
 * getComponent() to its panel.
 */
public class PopdownButton {

	private final JButton button;
	private final JPopupMenu popup = new JPopupMenu();

	public PopdownButton(String text) {
		button = new JButton(text);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A y of the button's height puts the popup's top-left corner at the button's
				// bottom-left corner, below it rather than over it.
				popup.show(button, 0, button.getHeight());
			}
		});
	}

	public JPopupMenu getPopupMenu() {
		return popup;
	}

	public Component getComponent() {
		return button;
	}
}
