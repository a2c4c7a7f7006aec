/*
 * Shows a modal single-choice list of text rows and hands back the chosen row. initialize builds a
 * new dialog into a static slot and must run before showDialog. showDialog preselects a row,
 * blocks while the dialog is visible, and returns what close stored. That is the row on Odaberi,
 * Enter or a double click, and null on Odustani, Escape or the window's close button. The dialog
 * and its result are static, so one pick list is in use at a time.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Modal pick list of the F9 lookups. The caller fills the rows (fixed-width columns, the key first),
 * calls initialize once and then showDialog, which returns the chosen row or null when the user
 * cancels.
 */
public class ListDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Replaced by each initialize call. showDialog returns null at once while it is still null.
	 */
	private static ListDialog dialog;
	/**
	 * Written by close and read by showDialog after the modal dialog returns. It is reset there,
	 * so a window shut with its close button yields null.
	 */
	private static String value = null;

	private JList<String> list;

	/**
	 * Builds the dialog for the given rows. The rows are fixed-width text, so the list uses a
	 * monospaced font.
	 */
	public static void initialize(Component comp, String[] possibleValues, String title, String labelText, int width) {
		// The height defaults to 300 pixels.
		initialize(comp, possibleValues, title, labelText, width, 300);
	}

	public static void initialize(Component comp, String[] possibleValues, String title, String labelText, int width, int height) {
		Frame frame = JOptionPane.getFrameForComponent(comp);
		// A null row array becomes an empty one, because JList rejects a null array.
		dialog = new ListDialog(frame, possibleValues == null ? new String[0] : possibleValues, title, labelText, width, height);
	}

	/**
	 * Shows the dialog built by initialize with initial selected and waits for the user.
	 * Returns the chosen row, or null when the dialog was cancelled or closed.
	 */
	public static String showDialog(Component comp, String initial) {
		value = null;
		if (dialog == null) {
			return null;
		}
		// Done before setVisible, because setVisible(true) on a modal dialog blocks until close
		// hides it.
		dialog.setSelected(initial);
		dialog.setLocationRelativeTo(comp);
		dialog.setVisible(true);
		return value;
	}

	private void setSelected(String initial) {
		// If initial is not one of the rows, for example an empty string, the first row is
		// selected instead. An empty list leaves nothing selected, so Odaberi then returns null.
		list.setSelectedValue(initial, true);
		if (list.getSelectedIndex() < 0 && list.getModel().getSize() > 0) {
			list.setSelectedIndex(0);
		}
	}

	private ListDialog(Frame frame, String[] data, String title, String labelText, int width, int height) {
		super(frame, title, true);

		final JButton cancelButton = new JButton("Odustani");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close(null);
			}
		});
		final JButton setButton = new JButton("Odaberi");
		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close(list.getSelectedValue());
			}
		});
		// Enter pressed anywhere in the dialog presses Odaberi.
		getRootPane().setDefaultButton(setButton);

		list = new JList<String>(data);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Monospaced, so the fixed-width columns the callers build line up.
		list.setFont(new Font(Font.MONOSPACED, Font.PLAIN, list.getFont().getSize()));
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && list.getSelectedIndex() >= 0) {
					setButton.doClick();
				}
			}
		});
		list.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "odaberi");
		list.getActionMap().put("odaberi", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				setButton.doClick();
			}
		});
		// WHEN_IN_FOCUSED_WINDOW makes Escape cancel whichever component holds the focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "odustani");
		getRootPane().getActionMap().put("odustani", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});

		JScrollPane listScroller = new JScrollPane(list);
		listScroller.setAlignmentX(LEFT_ALIGNMENT);

		JPanel listPane = new JPanel(new BorderLayout(0, 5));
		JLabel label = new JLabel(labelText);
		label.setLabelFor(list);
		listPane.add(label, BorderLayout.NORTH);
		listPane.add(listScroller, BorderLayout.CENTER);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPane.add(cancelButton);
		buttonPane.add(setButton);

		getContentPane().add(listPane, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		// The title bar's close button disposes the dialog without calling close, so value keeps
		// the null that showDialog set.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(new Dimension(width, height));
	}

	private void close(String selected) {
		// Set before hiding, because setVisible(false) unblocks showDialog, which then reads it.
		// Disposing means the next initialize builds a fresh dialog.
		value = selected;
		setVisible(false);
		dispose();
	}
}
