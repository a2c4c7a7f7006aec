/*
 * Shows a table cell as a centred icon. A positive integer value shows the true.gif resource and
 * puts the value in the tooltip. Zero or a negative value shows false.gif. If a resource is
 * missing, the icon stays empty.
 */
package hr.obradex.mpvp.mp60p02;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

	class ImageRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		JLabel lbl = new JLabel();

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		  // The cell value's text must parse as an int, so a null or non-numeric value makes this
		  // throw before any icon is chosen.
		  int broj = (Integer.parseInt(value.toString()));
		  ImageIcon icon = new ImageIcon();
		  URL true_sl = this.getClass().getResource("/hr/obradex/resources/ikonice_static/true.gif");
		  URL false_sl = this.getClass().getResource("/hr/obradex/resources/ikonice_static/false.gif");
		  if (broj > 0) {
			  	if (true_sl != null) {
			  		icon = new ImageIcon(true_sl);
			  	}
		  		lbl.setToolTipText(value.toString());
		  } else {
			  	if (false_sl != null) {
			  		icon = new ImageIcon(false_sl);
			  	}
		  }
		  lbl.setHorizontalAlignment(SwingConstants.CENTER);
		  lbl.setVerticalAlignment(SwingConstants.CENTER);
		  lbl.setIcon(icon);
		  return lbl;
		}
	}
