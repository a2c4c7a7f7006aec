/*
 * Renders a table column header as a list with one row per line of the header text, so a label
 * such as "Datum\nknjiženja" takes two rows. One component serves every header cell: each call
 * copies the table header's colours and font and then replaces the list data.
 */
package hr.obradex.util;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header renderer that shows the header text split on "\n" as one line per row,
 * centred unless another alignment is given.
 */
public class MultiLineHeaderRenderer extends JList<String> implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public MultiLineHeaderRenderer() {
		this(SwingConstants.CENTER, SwingConstants.CENTER);
	}

	public MultiLineHeaderRenderer(int horizontalAlignment, int verticalAlignment) {
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		// The alignment is set on the list's default cell renderer, which is a JLabel in standard
		// Swing; any other renderer keeps its own alignment.
		ListCellRenderer<? super String> renderer = getCellRenderer();
		if (renderer instanceof JLabel) {
			((JLabel) renderer).setHorizontalAlignment(horizontalAlignment);
			((JLabel) renderer).setVerticalAlignment(verticalAlignment);
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}
		String str = (value == null) ? "" : value.toString();
		// readLine splits at \n, \r or \r\n and gives no trailing empty line, so "A\nB\n" yields
		// two rows, and an empty or null value yields an empty list.
		BufferedReader br = new BufferedReader(new StringReader(str));
		String line;
		Vector<String> v = new Vector<String>();
		try {
			while ((line = br.readLine()) != null) {
				v.addElement(line);
			}
		} catch (IOException ex) {
		}
		setListData(v);
		return this;
	}
}
