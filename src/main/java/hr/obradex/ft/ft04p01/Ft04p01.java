/*
 * Shows a read-only table of the distinct partner codes found in the archive table f_tkart_arh for
 * one company, with names taken from tpartner. The constructor reads seven call arguments, loads
 * settings through IniXml and opens one JDBC Connection in con; getFileStats uses that connection
 * to fill the table. Double-click, Ispravak, Štampa and Traži each check access through
 * Autorizacija.K_Autorizacija. For that check, slot 6 of a par array holds a program name. Slot 6
 * is then overwritten with the operator and slot 7 with the selected code before the next screen
 * opens. pomrefresh reruns the query into _model and reapplies the column layout, and closing the
 * window closes con.
 */
package hr.obradex.ft.ft04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ft04p01 extends MyJFrame {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF: with helpDirectory "/h" the help button opens "/h/Ft04p01.pdf".
	 */
	public String w_prghelp = "Ft04p01";
	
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
	 * Pattern for w_datum; it falls back to "dd/MM/yyyy" when the settings have no dateFormat key.
	 */
	String dateFormat = "";
	/**
	 * Opened in the constructor, read by getFileStats and closed by the window-closing listener;
	 * it stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	public int wbrojac = 0;
	JLabel poruka;
	/**
	 * Static, so every instance shares it; getFileStats appends any non-blank value right after
	 * "where t1.poduzece = ?", so the text has to continue that condition.
	 */
	public static String sql_where = "";
	/**
	 * The p_ fields keep "0" (or "") only until the constructor copies args[0] to args[6] into
	 * them.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public JFormattedTextField w_datum;
	/**
	 * Set to this in the constructor so that the anonymous listeners can pass the frame to
	 * Ft04p01_1, Ft04p01_6 and Fun.Greska.
	 */
	Ft04p01 f1;
	JTable jt; 
	Vector vnames;
	/**
	 * Starts empty and has no part in the first table, which is built straight from the row
	 * vector; pomrefresh fills it and puts it into jt.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * Needs at least seven arguments in the order company, level, warehouse, store, year, status,
	 * operator; fewer throw ArrayIndexOutOfBoundsException here.
	 */
	public Ft04p01(String[] args) {

		  super.setTitle("Kartice korisnika iz arhive");
		  this.setSize(800,600);
		  Fun.center(this);
		  f1=this;

		// dohvati parametre iz poziva
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed, so the reads below still run and get their
		// defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// dohvati parametre iz .ini dokumenta
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Keys that are missing read as "N/A", which then reaches Class.forName and getConnection
		// and fails there.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before the connection is
			// requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The Izlaz button also ends up here, because it dispatches WINDOW_CLOSING.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { if(con!=null) con.close(); } catch (Exception ec) { ec.printStackTrace(); }
			}
		});

		// Parses and shows dates with the configured pattern, and starts at the current date and
		// time.
		w_datum  =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		w_datum.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_datum=new JLabel("Datum");
		l_datum.setLabelFor(w_datum);
		w_datum.setToolTipText("Datum unosa");
		w_datum.setColumns(6);

		// Must run after the connection is opened, because getFileStats queries through con.
		Vector rows = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra kor."));
		vnames.add(Fun.Convert("Naziv korisnika"));

		jt = new JTable( rows, vnames )
		{
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				// No cell can be edited, so a double-click reaches the mouse listener instead of
				// starting an editor.
				return false;
			}
		};
		// With auto-resize off, the preferred widths 140 + 650 = 790 are kept inside the 800-pixel
		// frame, and a narrower window scrolls sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		// The later add at NORTH moves this same scroll pane, because a container holds a
		// component only once.
		this.getContentPane().add(jsp, BorderLayout.CENTER);
		this.getContentPane().setBounds(75, 90, 800, 800);

		// postaviti font headera tablice (Dialog, bold, 16)
		Font pomfont = new Font("Dialog", Font.BOLD , 16);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(650);

		DefaultTableCellRenderer renderer_right =
				new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		DefaultTableCellRenderer renderer_left =
				new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

		// The code column is right-aligned like a number and the name column left-aligned.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);


		jt.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only a double-click acts, so a single click just selects a row.
				if (e.getClickCount() >1)
				{
					// Slot 6 names the program whose access is checked and slot 10 carries the
					// operator for that check.
					String[] par = { "", "", "" ,"", "", "","","","","","" };
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Ft04p01_1";
					par[10]=p_operater;
					// getSelectedRow gives -1 when no row is selected, and that case leads to the
					// "select a code" message.
					int yk = jt.getSelectedRow();

					if (Autorizacija.K_Autorizacija(par)==true)
					{
						try 
						{
							// Once access is granted, slot 6 is reused for the operator and slot 7
							// receives the selected code.
							par[6]=p_operater;
							if (yk>-1)
							{
								// Column 0 holds the Integer made in getFileStats, so for example
								// 1203 is passed on as the text "1203".
								par[7]=jt.getValueAt(yk, 0).toString().trim(); //Šifra korisnika
								// Clearing the selection means the next action needs a fresh row
								// choice.
								jt.clearSelection();
								Ft04p01_1.main(par, f1);
								poruka.setForeground(Color.red);
								// Clears any earlier warning once the follow-up screen has been
								// opened.
								poruka.setText(Fun.Convert(""));
							}
							else
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));	  
							}
						} 
						catch (Exception ep) 
						{
							ep.printStackTrace();
						} // end of try - catch - all
					}
					else
					{
						// Called when the access check returns false; nothing else opens.
						Fun.Greska(f1);
					}
				}	 
			}
		});
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_ispravak.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A) {
				// Uses the same slots as the double-click handler and runs the same steps when the
				// button is pressed.
				String[] par = { "", "", "" ,"","", "","","","","","","","","","","" };
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status; 
				par[6]="Ft04p01_1";
				par[10]=p_operater;
				int yk = jt.getSelectedRow();

				if (Autorizacija.K_Autorizacija(par)==true)
				{
					try 
					{
						par[6]=p_operater;
						if (yk>-1)
						{
							par[7]=jt.getValueAt(yk, 0).toString().trim(); //Šifra korisnika
							jt.clearSelection();
							Ft04p01_1.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));	  
						}
					} 
					catch (Exception ep) 
					{
						ep.printStackTrace();
					} // end of try - catch - all
				}
				else
				{
					Fun.Greska(f1);
				}
			}
		}); // end of ActionListener()

		JB_stampa.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "" ,"","", "","","","","","","","" };
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				int yk = jt.getSelectedRow();
				// The print check uses program name Ft04p01_5, and slot 6 is replaced by the
				// operator only when a row is selected.
				par[6]="Ft04p01_5";
				if (Autorizacija.K_Autorizacija(par)==true)
				{
					try 
					{
						if (yk>-1)	 
						{
							par[6]=p_operater;
							par[7]=jt.getValueAt(yk, 0).toString().trim(); //Šifra korisnika
							jt.clearSelection();
							// main is called through a new instance, and unlike the edit screen it
							// receives no frame.
							Ft04p01_5 myprg = new Ft04p01_5();
							myprg.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za štampanje"));
						}
					} 
					catch (Exception ep) 
					{
						ep.printStackTrace();
					} // end of try - catch - all
				}
				else
				{
					Fun.Greska(f1);
				}
			}
		}); // end of ActionListener()

		JB_trazi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A) {
				// Search needs no selected row and leaves the program name in slot 6 when it calls
				// Ft04p01_6.
				String[] par = { "", "", "" ,"","", "","","","","" };
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status; 
				par[6]="Ft04p01_6";
				if (Autorizacija.K_Autorizacija(par)==true)
				{
					try 
					{
						Ft04p01_6.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} // end of try
					catch (Exception ep) 
					{
						ep.printStackTrace();
					} // end of try - catch - all
				}
				else
				{
					Fun.Greska(f1);
				}
			}
		});


		JB_refres.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A) {
				// Reloads the rows using the current sql_where.
				pomrefresh();
			}
		});

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Hiding the frame and then dispatching WINDOW_CLOSING runs the listener that
				// closes con.
				SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								f1.setVisible(false);
								f1.dispatchEvent( new WindowEvent( f1, WindowEvent.WINDOW_CLOSING ) );
							}
						}
						);
			}
		});

		// Pokazati help pdf file
		JB_help.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];
				// Built on each click, so it uses whatever helpDirectory held when the settings
				// were read.
				ppp[0]= helpDirectory  + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}); // end of addActionListener()

		// poruka korisniku
		poruka = new JLabel(" ");
		// The listeners above use poruka only when they fire, which is after this assignment, so
		// creating it here is in time.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		Border blacklinetv = BorderFactory.createEmptyBorder(0,0,0,0);
		poruka.setBorder(blacklinetv);

		// JPanel uses FlowLayout, which ignores the BorderLayout constraints, so the buttons
		// appear left to right in the order they are added.
		JPanel p1=new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p=new JPanel();
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);


		Container contentPane = getContentPane();
		// Final layout: the table at the top, the message line in the middle and the buttons at
		// the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

	} // end of Constructor.
	
	/**
	 * Returns one two-element Vector per distinct code, ordered by code; the left join keeps codes
	 * that have no tpartner row, and their name is null. On any exception it prints the error and
	 * returns null.
	 */
	public Vector getFileStats() {

		try {

			String sql="select distinct t1.sifpart,  t2.nazpart1  from f_tkart_arh t1 "
			+" left join tpartner t2 "
			+" on t2.poduzece = t1.poduzece and t1.sifpart = t2.sifpart "
			+" where t1.poduzece = ?";

			// A value that is only blanks counts as empty and is skipped.
			if (sql_where.trim().compareTo("") != 0)
			{	sql += sql_where; }
			sql += " order by t1.sifpart";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();
			Vector red = null;

			// Reads until next() returns false; no rows gives an empty Vector.
			for (;;) {
				boolean exist = rs.next();
				if (!exist) {
					break;
				}
				Fun.MyDebug("----------");
				red = new Vector();
				// getInt turns an SQL NULL code into 0.
				red.add(new Integer(rs.getInt("sifpart")));
				red.add(rs.getString("nazpart1"));

				results.add(red);
			};

			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}
	
	public void pomrefresh()
	{
		String[] par = { "", "", "","","","","" };
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]=p_operater;
		Vector pom = getFileStats();
		// setModel rebuilds the table columns from the model, which drops the header font, widths
		// and renderers; the lines below set them again.
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		// postaviti font headera tablice (Dialog, bold, 16)
		Font pomfont = new Font("Dialog", Font.BOLD , 16);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(650);
		DefaultTableCellRenderer renderer_right =
				new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		DefaultTableCellRenderer renderer_left =
				new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
	}
	
	// renderer za prikaz datuma u tablici
	static class DateRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		/**
		 * Values are shown as day.month.year, for example 05.03.2021.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }
		/**
		 * If formatter is null, it falls back to the default date format; null values show as
		 * empty text, and everything is right-aligned.
		 */
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		}
	}

	/**
	 * Passes the command-line arguments straight to the constructor; any failure is printed
	 * together with "Error in main".
	 */
	public static void main(String[] args) {
		try {
			Ft04p01 tf = new Ft04p01(args);
			tf.setVisible(true);
		} // end of try
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		} // end of catch
	} // end of main
}
