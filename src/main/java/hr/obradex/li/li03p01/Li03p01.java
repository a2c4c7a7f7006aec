/*
 * Lists one company's open invoices for a year and unit and lets the user tick them for payment
 * orders. The invoices come from tufa, with partner names and summed payments from tufup. The
 * constructor reads settings through IniXml and opens the JDBC connection kept in con. It then
 * loads rows with getFileStats and builds the table. A tick writes statvir at once through
 * oznaci_statvir and adjusts the running total d_sumvir. The bulk buttons write through
 * oznaci_sve, and then pomrefresh reloads the rows and recomputes the total with get_suma.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import sun.swing.DefaultLookup;

public class Li03p01 extends MyJFrame {

	public String w_prghelp = "Li03p01"; 
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword = ""; 
	/**
	 * One connection opened in the constructor and shared by every query and update. It is closed
	 * either by the window-closing listener or by the exit button. It stays null if the driver or
	 * login fails.
	 */
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Light grey background that every cell renderer below paints over unselected cells.
	 */
	public static Color pozadina = new Color(225, 225, 225);
	/**
	 * Extra filter text appended straight after the fixed where clauses in getFileStats and in the
	 * subquery of oznaci_sve. It must be blank or begin with a space and further "and" terms that
	 * use only the aliases t1 and t2. Nothing in this class changes it from its initial single
	 * space.
	 */
	public String sql_where = " "; 
	public String sql_opis = "";
	public String sql_zirorac = "";
	public String sql_datumod = "";
	public String sql_datumdo = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Read-only field that shows d_sumvir. It is formatted with the same two-decimal pattern as
	 * the amount columns.
	 */
	public JFormattedTextField w_sumvir;
	/**
	 * Running sum of the remaining amounts of the ticked invoices. get_suma sets it from the
	 * database, and oznaci_statvir then moves it up or down by one row's amount.
	 */
	public double d_sumvir = 0.0;
	/**
	 * Holds this frame so that the anonymous listeners, where this means the listener, can pass
	 * the frame to the child programs.
	 */
	Li03p01 tf;
	JTable jt;
	/**
	 * Column titles, kept so that pomrefresh can rebuild the model with the same ten columns. Each
	 * row vector from getFileStats must match this order.
	 */
	Vector vnames;
	/**
	 * Model reused by every refresh. The first table is built from its own model in the
	 * constructor and only switches to this one on the first pomrefresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * The array args must hold at least seven entries, in this order: company, level, warehouse,
	 * shop, year, status and operator. A shorter array throws ArrayIndexOutOfBounds, which main
	 * catches.
	 */
	public Li03p01(String[] args) { 

		super.setTitle("Odabir faktura za likvidiranje");
		setLocation(110, 100);
		setSize(800, 555);
		tf = this;

		// Closes the connection when the window closes. Any exception is ignored, which includes a
		// null con after a failed login.
		addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						} catch (Exception sqle) {
							// ignore
						}
					}
				});

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when the configuration has no such key.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl = IniXml.opcije.get("dbUrl","N/A");
    	dbUser = IniXml.opcije.get("dbUser","N/A");
    	dbPassword = IniXml.opcije.get("dbPassword","N/A");
    	
		try {
			String databaseDriverName = dbDriver;
    	    // The driver class is loaded by reflection from its configured name before
    	    // DriverManager is asked for a connection. If either step fails, the error is only
    	    // printed, and con stays null for every later query.
    	    Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		Vector stats = getFileStats(); 

		vnames = new Vector();

		vnames.add(Fun.Convert("Sel."));
		vnames.add(Fun.Convert("Redni"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Opis"));
		// These titles carry \n line breaks, which need the MultiLineHeaderRenderer set on every
		// column below to show as two lines.
		vnames.add(Fun.Convert("Datum \nDVO-a "));
		vnames.add(Fun.Convert("Iznos \nukupno"));
		vnames.add(Fun.Convert("Pla}eni \niznos"));
		vnames.add(Fun.Convert("Ostaje za \nplatiti "));
		vnames.add(Fun.Convert("Rje{eno"));

		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths below are kept exactly. They add up to
		// 40+60+60+170+120+80+120+120+120+60 = 950 pixels, more than the 800-pixel frame, so the
		// scroll pane shows a horizontal bar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.setRowSelectionAllowed(true);

		JScrollPane jsp = new JScrollPane(jt);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(40);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(120);
		jt.getColumnModel().getColumn(7).setPreferredWidth(120);
		jt.getColumnModel().getColumn(8).setPreferredWidth(120);
		jt.getColumnModel().getColumn(9).setPreferredWidth(60);
	
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()){
		((TableColumn)enum1.nextElement())
			    .setHeaderRenderer(h_renderer);
		}

		ColorCellRenderer renderer_right  = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);  
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);  
		ColorCellRenderer renderer_left   = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);  
		// Gives grouping separators and always two decimals; the separator symbols follow the
		// default locale. For example, 1234.5 shows as 1,234.50 under an English locale.
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");

		TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
		namecol0.setCellRenderer(new CheckCellRenderer());
		TableColumn namecol1 = jt.getColumnModel().getColumn(1); 
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2); 
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3); 
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4); 
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5); 
		namecol5.setCellRenderer(new ColorDateRenderer());
		TableColumn namecol6 = jt.getColumnModel().getColumn(6); 
		namecol6.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol7 = jt.getColumnModel().getColumn(7); 
		namecol7.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol8 = jt.getColumnModel().getColumn(8); 
		namecol8.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol9 = jt.getColumnModel().getColumn(9); 
		namecol9.setCellRenderer(renderer_right);

		// Only column 0 gets an editor. Ticking it writes to the database at once rather than
		// waiting for a save.
		namecol0.setCellEditor(new Cell_0_Editor());

		// show the remaining amount right after the date column
		jt.moveColumn(8,6);

		JButton JB_virman = new JButton ("Virman");
		JB_virman.setMnemonic(KeyEvent.VK_V);

		JButton JB_dsve = new JButton (Fun.Convert("-Sve"));
		JB_dsve.setMnemonic(KeyEvent.VK_MINUS);

		JButton JB_ssve = new JButton (Fun.Convert("+Sve"));
		JB_ssve.setMnemonic(KeyEvent.VK_PLUS);

		JButton JB_trazi = new JButton (Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton (Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		JButton JB_stampa = new JButton (Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_M);

		JButton JB_exit = new JButton ("Izlaz");
		JB_exit.setMnemonic(KeyEvent.VK_I);

		JButton JB_help = new JButton (Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// The value in par[6] names the program that Autorizacija checks. Only when the check
		// passes is the payment-order program started, with this frame as its second argument.
		JB_virman.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event) { 
				String[] par = {"","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Li03p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Li03p01_2.main(par,tf);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));					
					} catch (Exception er) {
						er.printStackTrace();
						Fun.ErrDialog(null,er.getLocalizedMessage());
					}
				} else {
					Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
				}
			} 
		} 
		);	

		JB_dsve.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event) { 
				try {
					// The bulk update is followed by a full reload. That reload shows the new
					// ticks and takes the total from the database, instead of adjusting it row by
					// row.
					oznaci_sve(false);
					pomrefresh();
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(null,er.getLocalizedMessage());
				}								
			} 
		} 
		);	

		JB_ssve.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event) { 
				try {
					oznaci_sve(true);
					pomrefresh();
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(null,er.getLocalizedMessage());
				}								
			} 
		} 
		);	

		JB_trazi.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event) { 
				String[] par = {"","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Same authorization step as the payment-order button, but it opens the search
				// program with this frame.
				par[6] = "Li03p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						Li03p01_1.main(par,tf);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));					
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
				}
			} 
		} 
		);	

		JB_refres.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event) { 
				pomrefresh();
			} 
		} 
		);	

		JB_stampa.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event) { 
				// The array has fourteen slots. Slots 0 to 11 are filled below, and 12 and 13 stay
				// empty strings.
				String[] par = {"","","","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Li03p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// par[6] has to hold the program name during the Autorizacija call. Only
						// after the check passes is that slot reused for the operator, and the
						// current filters follow in slots 7 to 11.
						par[6] = w_operater;
						par[7] = sql_opis;
						par[8] = sql_datumod;
						par[9] = sql_datumdo;
						par[10] = sql_where;
						par[11] = sql_zirorac;
						Li03p01_3 myprg = new Li03p01_3();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));					
					} catch (Exception er) {
						er.printStackTrace();
						Fun.ErrDialog(null,er.getLocalizedMessage());
					}

				} else {
					Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
				}
			} 
		} 
		);	

		JB_exit.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent e) { 
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					// ignore
				}
				// The connection is closed before the frame is disposed. Any close error is
				// ignored, as in the window listener.
				dispose();
			} 
		} 
		);	

		JB_help.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent event) { 
				// Opens the help file named helpDirectory/Li03p01.pdf through Fun.run.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		} 
		);	

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);  
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  

		w_sumvir = new JFormattedTextField(kune);
		// The starting total comes from the database, not from the rows just loaded.
		d_sumvir = get_suma();
		w_sumvir.setValue(new Double(d_sumvir));
		w_sumvir.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sumvir = new JLabel(Fun.Convert("Suma po virmanima"));
		l_sumvir.setLabelFor(w_sumvir);
		w_sumvir.setEditable(false);
		w_sumvir.setPreferredSize(new Dimension(100,16));

		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, which ignores these BorderLayout constraints. The
		// components therefore line up left to right in the order they are added.
		p1.add(l_sumvir, BorderLayout.NORTH);
		p1.add(w_sumvir, BorderLayout.NORTH);
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_virman, BorderLayout.CENTER);
		p.add(JB_dsve, BorderLayout.CENTER);
		p.add(JB_ssve, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_exit, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Stacks the table, the total panel and the button row from top to bottom.
		BoxLayout pgBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(pgBox);

		contentPane.add(jsp);
		contentPane.add(p1);
		contentPane.add(p);

		Fun.center(this);
	}

	/**
	 * Checkbox editor for column 0 that saves the tick to the database as soon as it is clicked.
	 * It keeps its own listener list and reports to the table only through CellEditorListener.
	 */
	class Cell_0_Editor extends JCheckBox implements TableCellEditor { 
		protected EventListenerList listenerList = new EventListenerList();
		/**
		 * A single event object, with this editor as its source, reused for every notification.
		 */
		protected ChangeEvent changeEvent = new ChangeEvent(this);
		
		public Cell_0_Editor() {
			super();

			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					boolean st = Cell_0_Editor.this.isSelected();
					// Column 1 holds the invoice number redbru as an Integer. oznaci_statvir uses
					// that number to find the row in tufa.
					Integer br = (Integer)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(1));
					// The database update must run before fireEditingStopped. The table ends
					// editing when notified, and getEditingRow then returns -1, which
					// oznaci_statvir could no longer use to read the row's amount.
					oznaci_statvir(br,st);
					fireEditingStopped();
				}
			});
		}
		public void addCellEditorListener(CellEditorListener l) {
			listenerList.add(CellEditorListener.class, l);
		}
		public void removeCellEditorListener(CellEditorListener l) {
			listenerList.remove(CellEditorListener.class, l);
		}
		protected void fireEditingStopped() {
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			// EventListenerList stores alternating entries of class and listener, so a match at i
			// means the listener sits at i+1.
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener) listeners[i + 1];
					listener.editingStopped(changeEvent);
				}
			}
		}

		protected void fireEditingCanceled() {
			// Guaranteed to return a non-null array
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener) listeners[i + 1];
					listener.editingCanceled(changeEvent);
				}
			}
		}
		public void cancelCellEditing() {
			fireEditingCanceled();
		}
		public boolean stopCellEditing() {
			fireEditingStopped();
			return true;
		}
		/**
		 * Any event starts editing, so a single click on the cell toggles the box.
		 */
		public boolean isCellEditable(EventObject event) {
			return true;
		}
		public boolean shouldSelectCell(EventObject event) {
			return true;
		}
		public Object getCellEditorValue() {
			// After editingStopped the table reads this value and stores it in the model cell.
			// That is how the tick stays visible once the editor is removed.
			return new Boolean(isSelected());
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			try {
	            // A value that is not a Boolean is only printed, and the box keeps whatever state
	            // it last had.
	            setSelected( ((Boolean) value).booleanValue() );
	        }
	        catch (Exception e) {
	            System.out.println( e.getMessage() );
	        }
			return this;
		}
	}

	class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
		protected Border m_noFocusBorder = new EmptyBorder( 1, 2, 1, 2 );

		public CheckCellRenderer()
		{
			super();
			setOpaque( true );
			setBorder( m_noFocusBorder );
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			if ( value instanceof Boolean )
			{
				Boolean b = (Boolean)value;
				setSelected( b.booleanValue() );
			}

			// The final setBackground below replaces this colour. Checkbox cells therefore always
			// show pozadina, selected or not.
			setBackground( isSelected && !hasFocus ? table.getSelectionBackground()
					: table.getBackground() );

			setForeground( isSelected && !hasFocus ? table.getSelectionForeground()
					: table.getForeground() );

			// ovdje odredjujem boju pozadine celija i putem koda
			super.setBackground(pozadina);

			setFont( table.getFont() );

			setBorder( hasFocus ? UIManager.getBorder( "Table.focusCellHighlightBorder" )
					: m_noFocusBorder );

			return this;
		}
	}

	class ColorCellRenderer extends DefaultTableCellRenderer {

		public ColorCellRenderer() {
			super();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// The selection colour is read from the look-and-feel defaults before the parent call
			// changes this component's colours.
			Color oldColor = DefaultLookup.getColor(this, ui, "Table.selectionBackground");

			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// ovdje odredjujem boju pozadine celija i putem koda
			super.setBackground(pozadina);
			if (isSelected) {
				super.setBackground(oldColor);
			}
			return pt;
		}
	}

	class ColorDateRenderer extends DateRenderer {

		public ColorDateRenderer() {
			super();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// Same colour handling as ColorCellRenderer, applied on top of the date formatting
			// from DateRenderer.
			Color oldColor = DefaultLookup.getColor(this, ui, "Table.selectionBackground");

			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// ovdje odredjujem boju pozadine celija i putem koda
			super.setBackground(pozadina);
			if (isSelected) {
				super.setBackground(oldColor);
			}
			return pt;
		}
	}

	class ColorDecimalRenderer extends DecimalRenderer {

		public ColorDecimalRenderer(String pattern) {
			super(pattern);
		}

		public ColorDecimalRenderer(DecimalFormat formatter) {
			super(formatter);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// Same colour handling as ColorCellRenderer, applied on top of the number formatting
			// from DecimalRenderer.
			Color oldColor = DefaultLookup.getColor(this, ui, "Table.selectionBackground");

			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// ovdje odredjujem boju pozadine celija i putem koda
			super.setBackground(pozadina);
			if (isSelected) {
				super.setBackground(oldColor);
			}
			return pt;
		}
	}

	/**
	 * Returns one Vector of ten cells per invoice, newest invoice number first. On any exception
	 * it prints the error and returns null. The rows are invoices with rjeseno below 8 and statvir
	 * below 2, narrowed by sql_where. A correlated subquery adds up each invoice's payments from
	 * tufup, matching tufup.veza to the invoice's redbru.
	 */
	public Vector getFileStats() {
		try {
			String sql = 
					"select  t1.* ,"+
					"        t2.nazpart1 ,"+
					"( select sum(placeno) from tufup t3 where"+                     
					"		  t3.poduzece = "+w_poduzece+" and "+
					"		  t3.godina  = "+w_godina+" and "+
					"		  t3.oj      = "+w_trgovina+" and "+
					"		  t3.veza    = t1.redbru     "+
					"		) as st_placeno                         "+ 
					" from  tufa t1 left join tpartner t2 on       "+
					"               t1.poduzece  = t2.poduzece and "+
					"               t1.sifpart   = t2.sifpart      "+ 
					" where t1.poduzece = "+w_poduzece+"   and t1.godina  = "+w_godina+"   and t1.oj      = "+w_trgovina+"   and t1.rjeseno < 8"+
					"   and t1.statvir < 2 ";
			sql = sql+sql_where+
					"order by t1.redbru desc";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Vector results = new Vector();
			Vector red = null;
			int statvir = 0;
			while (rs.next()) {
				red = new Vector();
				statvir = rs.getInt("statvir");
				// A NULL statvir counts as 0, so the box is unticked. Because the query drops
				// statvir 2 and above, a ticked box here always means statvir 1.
				if(rs.wasNull()) {
					statvir = 0;
				}
				red.add(new Boolean(statvir != 0));
				red.add(new Integer(rs.getInt("redbru")));
				red.add(rs.getString("sifpart"));
				red.add(rs.getString("nazpart1"));
				red.add(rs.getString("opis"));
				// The date is read as a yyyy-MM-dd string. A value that is NULL or cannot be
				// parsed gives a null cell.
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                try {
                	red.add(datpom.parse(rs.getString("datdvo")));
                } catch (Exception sqlf) {
                	red.add(null);
                }
				red.add(new Double(rs.getDouble("iznospl")));
				red.add(new Double(rs.getDouble("st_placeno")));
				double d_1 = 0.0, d_2 = 0.0, d_3 = 0.0;
                try {
            		d_1 = rs.getDouble("st_placeno");
                } catch (Exception sqlf) {
                	d_1 = 0.0;
                }
                try {
                	d_2 = rs.getDouble("iznospl");
                } catch (Exception sqlf) {
                	d_2 = 0.0;
                }
                // For an invoice of 1000.00 with 250.00 paid, the result is 1000.00 - 250.00 =
                // 750.00. With no payments, the subquery is NULL, getDouble gives 0 and the full
                // amount remains.
                d_3 = d_2 - d_1;
                red.add(new Double(d_3));
				// The query keeps only rjeseno below 8, so integer values here map to "NE". A
				// value that does not parse shows "??".
				red.add(rijeseno(rs.getString("rjeseno").trim())); 
				results.add(red);
			}
			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	/**
	 * Adds up the remaining amount, total minus payments, over every invoice with statvir 1 in
	 * this company, year and unit, with NULLs counted as 0. sql_where is not applied, so rows
	 * outside the current filter still count. When no invoice is ticked, SUM gives NULL, which
	 * becomes 0.0.
	 */
	public double get_suma() {
		double sv = 0.0;
		try {
			String sql = "select  sum(coalesce(t1.iznospl,0) - coalesce(( select sum(coalesce(placeno,0)) from tufup t3 where"+
					"		  t3.poduzece = "+w_poduzece+" and "+
					"		  t3.godina  = "+w_godina+" and "+
					"		  t3.oj      = "+w_trgovina+" and "+
					"		  t3.veza    = t1.redbru     "+
					"		),0)) as srazlika                         "+ 
					" from  tufa t1 "+
					" where t1.poduzece= "+w_poduzece+"   and t1.godina  = "+w_godina+"   and t1.oj      = "+w_trgovina+"   and t1.rjeseno < 8"+
					"   and t1.statvir =1 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				sv = rs.getDouble("srazlika");
                if (rs.wasNull()) {
                	sv = 0.0;
                }				
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return sv;
	}

	/**
	 * Returns "NE" for values up to 7 and "DA" for values above. Any text that is not an integer
	 * returns "??".
	 */
	private String rijeseno(String param) {
		try {
			int ppp = Integer.parseInt(param);
			if (ppp <= 7) {
				return "NE";
			} else {
				return "DA";
			}
		} catch (Exception e) {
			return "??";
		}
	}

	/**
	 * Sets statvir to 1 or 0 for every invoice that getFileStats would show under the current
	 * sql_where, chosen by redbru through a subquery. Rows with statvir 2 or more are never
	 * touched. It returns false on an SQLException, and the buttons then reload anyway.
	 */
	private boolean oznaci_sve(boolean statvir) {
		try {
			String sql = "update tufa set  statvir  = ? "+           
					" where poduzece  = "+w_poduzece+"   and oj        = "+w_trgovina+"   and godina    = "+w_godina+"   and rjeseno < 8"+
					"   and statvir < 2 "         +
					"   and redbru in "           +
					"   (select t1.redbru from tufa t1 left join tpartner t2 on "+
					"								   t2.poduzece = t1.poduzece and "+
					"								   t2.sifpart  = t1.sifpart "       +
					"    where t1.poduzece  = "+w_poduzece+
					"  	   and t1.oj        = "+w_trgovina+
					" 	   and t1.godina    = "+w_godina+
					"      and t1.rjeseno < 8"+			
					"      and t1.statvir < 2 "+
					sql_where+
					")";
			PreparedStatement stmt = con.prepareStatement(sql); 
			if (statvir) {
				stmt.setInt(1,1); 
			} else {
				stmt.setInt(1,0); 				
			}
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes one invoice's statvir by its redbru, then moves d_sumvir by that row's remaining
	 * amount without querying the database again. It works only while the table is editing,
	 * because the amount is read from getEditingRow.
	 */
	private boolean oznaci_statvir(Integer br, boolean statvir) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tufa set  statvir  = ? "+           
					" where poduzece  = "+w_poduzece+"   and oj        = "+w_trgovina+"   and godina    = "+w_godina+"   and redbru    = "+br);
			if (statvir) {
				stmt.setInt(1,1); 
			} else {
				stmt.setInt(1,0); 				
			}
			stmt.executeUpdate();
			stmt.close();
			if (statvir) {
				// Model column 8 is the remaining amount, and after the move it sits at view index
				// 6. The lookup converts the index so that the move does not break the read.
				d_sumvir = d_sumvir + ((Double)(jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(8)))).doubleValue();
			} else {
				d_sumvir = d_sumvir - ((Double)(jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(8)))).doubleValue();
			}
			// Repeated adding and subtracting of doubles can leave a residue such as 1e-13 after
			// every box is unticked. This snaps it to an exact zero.
			if (Math.abs(d_sumvir) < 0.001) {
				d_sumvir = 0.0;
			}
			w_sumvir.setValue(new Double(d_sumvir));

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void pomrefresh() {
		Vector pom = getFileStats(); 
		// setModel makes the table rebuild its columns from the new model. That rebuild discards
		// the widths, renderers, editor and moved order, which is why each of them is set again
		// below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(40);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(170);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(120);
		jt.getColumnModel().getColumn(7).setPreferredWidth(120);
		jt.getColumnModel().getColumn(8).setPreferredWidth(120);
		jt.getColumnModel().getColumn(9).setPreferredWidth(60);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()){
		((TableColumn)enum1.nextElement())
			    .setHeaderRenderer(h_renderer);
		}
		ColorCellRenderer renderer_right  = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);  
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);  
		ColorCellRenderer renderer_left   = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);  
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");
		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
		namecol0.setCellRenderer(new CheckCellRenderer());
		TableColumn namecol1 = jt.getColumnModel().getColumn(1); 
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2); 
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3); 
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4); 
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5); 
		namecol5.setCellRenderer(new ColorDateRenderer());
		TableColumn namecol6 = jt.getColumnModel().getColumn(6); 
		namecol6.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol7 = jt.getColumnModel().getColumn(7); 
		namecol7.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol8 = jt.getColumnModel().getColumn(8); 
		namecol8.setCellRenderer(new ColorDecimalRenderer(kune));
		TableColumn namecol9 = jt.getColumnModel().getColumn(9); 
		namecol9.setCellRenderer(renderer_right);
		namecol0.setCellEditor(new Cell_0_Editor());
		// Repeats the constructor's move so the remaining amount appears again after the date.
		jt.moveColumn(8, 6);
		// The total is taken from the database again, so ticks written by oznaci_sve or by the
		// child programs show up.
		d_sumvir = get_suma();
		w_sumvir.setValue(new Double(d_sumvir));
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));					
	}

	/**
	 * Builds and shows the frame from command-line arguments. Any exception from construction is
	 * printed rather than thrown.
	 */
	public static void main(String[] args) {
		try {
			Li03p01 fr = new Li03p01(args);
			fr.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
