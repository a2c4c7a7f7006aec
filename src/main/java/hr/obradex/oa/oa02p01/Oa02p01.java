/*
 * Shows the amortization groups of one company (table o_tamog, filtered by w_poduzece plus the
 * optional sql_where) in a seven-column JTable. Buttons launch add, edit, delete, print and search
 * programs once Autorizacija approves them. main copies seven arguments into static fields, reads
 * settings through IniXml, opens the shared JDBC connection and only then builds the frame,
 * because the constructor queries tchk and o_tamog at once. The table, model, column names, filter
 * and message label are static, so the static pomrefresh can reload the rows without an instance.
 */
package hr.obradex.oa.oa02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Oa02p01  extends MyJFrame
{
	
/**
 * Base name of the help document; the help button builds the path helpDirectory + "/" + this +
 * ".pdf".
 */
public static String w_prghelp = "Oa02p01" ;

/*  povuci iz inix.xml   */
public static String helpDirectory  = "",
		   databaseDirectory= "",
		   sNameOfPdf       = "",
		   acrobatpath      = "",
		   pdfDirectory     = "",
		   dbDriver         = "",
		   dbUrl            = "",
		   dbUser           = "",
		   dbPassword       = "";
	

/**
 * Single connection opened in main and used by every query here; the window-closing listeners
 * close it.
 */
public static Connection con;
/**
 * Row count from the count query in getFileStats; it caps the read loop there.
 */
public static int wbrojac = 0;

/**
 * Status line under the table; handlers write prompts to it or clear it after launching a program.
 */
protected static JLabel poruka;

/**
 * Set from column 5 of the first matching tchk row; 1 shows account numbers with 8 digits, any
 * other value with 6.
 */
static int w_konto8 = 0;

/**
 * Appended as-is after "poduzece = ?" and before "order by", so a non-empty value needs its own
 * leading connective (for example " and ...") to give valid SQL; print receives it as par[7].
 */
public static String sql_where   = "";

/**
 * Context values taken from main's args[0] to args[5] in this order; every launched program gets
 * them as par[0] to par[5].
 */
public static String w_poduzece = "0";
public static String w_nivo     = "0";
public static String w_skladiste= "0";
public static String w_trgovina = "0";
public static String w_godina   = "0";
public static String w_status   = "0";
/**
 * Operator from args[6]; it replaces the program name in par[6] only after authorization succeeds.
 */
public static String w_operater = "";

Oa02p01 f1;
static JTable jt;
static Vector vnames;

/**
 * Used only by pomrefresh; the constructor builds the table from vectors instead, so the first
 * refresh swaps this model in.
 */
static DefaultTableModel _model = new DefaultTableModel();

public Oa02p01()
{
	super.setTitle("Amortizacione grupe");
	setSize(800,600);
	Fun.center(this);
		// Closes the shared connection when the window closes; errors are only printed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try
				{
					con.close();
				}
				catch (Exception sqle)
				{
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				}
		}
	}) ;



	// Must run before getFileStats, because w_konto8 decides how the account columns are cut.
	read_chk_konto() ;
	Vector stats = getFileStats();
	vnames = new Vector();
	// Line breaks in the headers are drawn as separate lines by MultiLineHeaderRenderer, set on
	// each column below.
	vnames.add(Fun.Convert("Šifra \ngrupe"));
	vnames.add(Fun.Convert("Naziv grupe"));
	vnames.add(Fun.Convert("Vjek trajanja"));
	vnames.add(Fun.Convert("Godišnja\nstopa"));
	vnames.add(Fun.Convert("Mjesečna\ninterna st"));
	vnames.add(Fun.Convert("Konto D"));
	vnames.add(Fun.Convert("Konto P"));
	// Header order must match the order in which getFileStats adds values to each row.
	jt	 = new JTable(stats, vnames);
	// 0 turns auto-resize off, so the preferred widths below hold and the scroll pane scrolls
	// horizontally.
	jt.setAutoResizeMode(0);
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);

	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75, 90, 800, 800);

	// Set up renderers and editors
	Font pomfont = new Font("Dialog", Font.BOLD, 12);
	jt.getTableHeader().setFont(pomfont);
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	for (Enumeration e = jt.getColumnModel().getColumns() ; e.hasMoreElements() ;)
	{
	((TableColumn)e.nextElement()).setHeaderRenderer(h_renderer);
	};

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(350);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);

	// One right-aligning renderer is shared by all seven columns, including the text name column.
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

	// Kreranje skupa bottuna
	JButton JB_dodavanje = new JButton("Dodavanje");
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);

	JButton JB_ispravak  = new JButton("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);

	JButton JB_brisi     = new JButton("Brisanje");
	JB_brisi.setMnemonic(KeyEvent.VK_B);

	JButton JB_stampa    = new JButton(Fun.Convert("Štampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);

	JButton JB_trazi     = new JButton(Fun.Convert("Traži"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);

	JButton JB_refres    = new JButton(Fun.Convert("Osvježi"));
	JB_refres.setMnemonic(KeyEvent.VK_O);

	JButton JB_help      = new JButton(Fun.Convert("Pomoć"));
	JB_help.setMnemonic(KeyEvent.VK_H);

	JB_dodavanje.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent A)
		{
			// par[6] first names the program for Autorizacija, then is overwritten with the
			// operator before Oa02p01_1.main gets the array.
			String[] par = { "" , "", "", "", "", "", "" };
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Oa02p01_1";
			if (Autorizacija.Autorizacija(par))
			{
				try { par[6] = w_operater;
				Oa02p01_1.main(par);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
				}
				catch(Exception ep) { ep.printStackTrace();}
			}
			else
			{
				Greska();
			}
		}
	});

	JB_ispravak.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent A)
		{
			// getSelectedRow returns -1 with no selection, which leads to the prompt instead of
			// opening the editor; no sorter is set, so the view row is also the model row.
			int yk = jt.getSelectedRow() ;
			String[] par = { "" , "", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Oa02p01_2";
			if (Autorizacija.Autorizacija(par))
			{
				try {
				 if ( yk >  -1)
				 { par[6] = w_operater;
					// Passes the group code (column 0) and the lifetime (column 2) of the chosen
					// row as par[7] and par[8].
					par[7] = jt.getValueAt(yk, 0).toString();
					par[8] = jt.getValueAt(yk, 2).toString();
					Oa02p01_2.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				 }
				 else
				 {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj amortizacionu grupu za ispravak"));
				 }
				}
				catch(Exception ep) { ep.printStackTrace();}
			}
			else
			{
				Greska();
			}
		}
	});

	JB_brisi.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent A)
		{
			// Same flow as edit: with no selection (-1) a prompt is shown; otherwise the code and
			// lifetime of the row go to Oa02p01_3.
			int yk = jt.getSelectedRow() ;
			String[] par = { "" , "", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Oa02p01_3";
			if (Autorizacija.Autorizacija(par))
			{
				try {
				 if ( yk >  -1)
				 { par[6] = w_operater;
					par[7] = jt.getValueAt(yk, 0).toString();
					par[8] = jt.getValueAt(yk, 2).toString();
					Oa02p01_3.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				 }
				 else
				 {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj amortizacionu grupu za brisanje"));
				 }
				}
				catch(Exception ep) { ep.printStackTrace();}
			}
			else
			{
				Greska();
			}
		}
	});

	JB_stampa.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent A)
		{
			String[] par = { "" , "", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Oa02p01_5";
			if (Autorizacija.Autorizacija(par))
			{
				try {
				 { par[6] = w_operater;
					// Passes the current filter, so the report covers the same rows as the table.
					par[7] = sql_where;
					Oa02p01_5 myprg = new Oa02p01_5();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				 }
				}
				catch(Exception ep) { ep.printStackTrace();}
			}
			else
			{
				Greska();
			}
		}
	});

	JB_trazi.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent A)
		{
			String[] par = { "" , "", "", "", "", "", "" };
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Oa02p01_4";
			if (Autorizacija.Autorizacija(par))
			{
				try {
			   // The search program also receives f1 in addition to the seven context values.
			   Oa02p01_4.main(par,f1);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
				}
				catch(Exception ep) { ep.printStackTrace();}
			}
			else
			{
				Greska();
			}
		}
	});

	JB_refres.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent A)
		{
			pomrefresh();
		}
	});

	JB_help.addActionListener(new ActionListener()
			   {
				 public void actionPerformed(ActionEvent A)
				 {
				   // For example, helpDirectory "C:/help" gives "C:/help/Oa02p01.pdf", which is
				   // handed to Fun.run.
				   String ppp = helpDirectory + "/" + w_prghelp + ".pdf" ;
				   try
				   {
					 Fun.run( new String[] { ppp  });
				   }
				   catch(Exception e)
				   {
				   e.printStackTrace();
				   }
				 }
			   });

		// Created after the handlers that use it; this is safe because they run only on later
		// clicks.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
			p1.add(poruka,BorderLayout.CENTER);

			JPanel p = new JPanel();
			p.add(JB_dodavanje,BorderLayout.CENTER);
			p.add(JB_ispravak,BorderLayout.CENTER);
			p.add(JB_brisi,BorderLayout.CENTER);
			p.add(JB_stampa,BorderLayout.CENTER);
			p.add(JB_trazi,BorderLayout.CENTER);
			p.add(JB_refres,BorderLayout.CENTER);
			p.add(JB_help,BorderLayout.CENTER);

			Container contentPane = getContentPane();
			// jsp was added at CENTER earlier; adding it again moves it to NORTH, so the final
			// layout is table north, message center and buttons south.
			contentPane.add(jsp,BorderLayout.NORTH);
			contentPane.add(p1, BorderLayout.CENTER);
			contentPane.add(p, BorderLayout.SOUTH);



			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e)
				{
				}
			});


} // konstruktor

/**
 * Formats cell values as day.month.four-digit year with leading zeros and right-aligned; a null
 * value shows empty text, and a missing formatter falls back to the default date format.
 */
static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }

    public void setValue(Object value) {
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}

/**
 * Runs the filtered data query and a count query for the company; the count query ignores
 * sql_where. The loop stops at whichever ends first, the count or the result set, so a filter that
 * returns fewer rows still works. Returns one Vector of seven strings per row, or null after any
 * exception, which is only printed.
 */
public static Vector getFileStats() {
		try {
	      String sql =" select "
						+"    poduzece "
						+" , sifgrup  "
						+" , nazgrup  "
						+" , vjektr   "
						+" , gstopa   "
						+" , mstopa   "
						+" , konto    "
						+" , kontop     "
						+" from o_tamog  "
						+" where "
						+"              poduzece = ? "
						 + sql_where
					   +" order by poduzece"
						 +",sifgrup"
						;
		  String sql_count ="select count(*) from o_tamog  "
						 +"   where "
						 +"              poduzece = ? "
						 ;
			PreparedStatement stmt_read = con.prepareStatement( sql ) ;
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery( );
			PreparedStatement stmt_count = con.prepareStatement( sql_count ) ;
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery( );
			rs1.next( );
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red     = null;
			int i = 0;
			for ( i=0 ; i <wbrojac && rs.next( ); i++)
			{
			   red = new Vector();
			  red.add(rs.getString("sifgrup"));
			  red.add(rs.getString("nazgrup"));
			  red.add(rs.getString("vjektr"));
			  red.add(rs.getString("gstopa"));
			  red.add(rs.getString("mstopa"));
			  // Trims, pads with eight zeros and cuts: "4011" gives "40110000" when w_konto8 is 1,
			  // and "401100" otherwise.
			  red.add((rs.getString("konto").trim()+"00000000").substring(0,w_konto8 == 1 ? 8 : 6));
			  red.add((rs.getString("kontop").trim()+"00000000").substring(0,w_konto8 == 1 ? 8 : 6));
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
  } // getfilestats


	// ispisuje gresku pri provjeri na nivou (osnovn) poduzece
	private void  Greska()
	{
		// Shows a modal warning that the user is not authorized; setVisible(true) blocks until the
		// dialog is hidden.
		JOptionPane optionPane = new JOptionPane(
		"Niste autorizirani da \n" +
		"pristupite programu!\n",JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
		JDialog dialog = new JDialog(f1, Fun.Convert("Greška!!!"), true);
		// Hides the dialog once the option pane's value changes, which happens when its button is
		// pressed; the window close button is disabled, so this listener is the only way out.
		optionPane.addPropertyChangeListener(
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					String prop = e.getPropertyName();

					if (dialog.isVisible()
							&& (e.getSource() == optionPane)
							&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
						dialog.setVisible(false);
					}
				}
			});
	dialog.setContentPane(optionPane);
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.pack();
	dialog.setLocationRelativeTo(f1);
	dialog.setVisible(true);
	} // greska


	/**
	 * Reads the tchk rows for the company and program 'Gk01p01', ordered by the first three
	 * columns. Only the first row counts: its fifth column is parsed into w_konto8. With no row,
	 * w_konto8 keeps its value (0 at start, so 6-digit accounts). Errors are printed, and the
	 * method returns true in every case.
	 */
	private boolean read_chk_konto()
	{
		try {
					String sql = "select * from tchk where  poduzece     = ? "
												+ " and program  = 'Gk01p01' "
					                     + " order by 1,2,3 " ;
					 PreparedStatement stmt_read = con.prepareStatement( sql ) ;
					 stmt_read.setString(1, w_poduzece);
					 ResultSet rs = stmt_read.executeQuery( );
					 if (rs.next( ))
					 {
					   w_konto8 = Integer.parseInt(rs.getString(5));
					 }
					 rs.close();
					 stmt_read.close();
				 }
				 catch (Exception sqle)
					{
					 sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
					}
		return true;
	} // read_chk_konto

	/**
	 * Reloads rows with the current sql_where into the shared model and refreshes the status line;
	 * it is static so other programs can call it after a change.
	 */
	public static void pomrefresh()
	{
		String[] par = { "" ,"", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		// setDataVector replaces the columns, which drops the header renderers, widths and cell
		// renderers, so all of them are applied again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		for (Enumeration e = jt.getColumnModel().getColumns() ; e.hasMoreElements() ;)
		{
		((TableColumn)e.nextElement()).setHeaderRenderer(h_renderer);
		};

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(350);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer_right);
			TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			namecol2.setCellRenderer(renderer_right);
			TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			namecol3.setCellRenderer(renderer_right);
			TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			namecol4.setCellRenderer(renderer_right);
			TableColumn namecol5 = jt.getColumnModel().getColumn(5);
			namecol5.setCellRenderer(renderer_right);
			TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			namecol6.setCellRenderer(renderer_right);

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(""));
	}

/**
 * Needs at least seven arguments, read before any try block: company, level, warehouse, store,
 * year, status and operator.
 */
public static void main(String[] args)
{
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];

   try
   {
		try
		{
			hr.obradex.util.IniXml.IniXml() ;

		}
		catch(Exception ep) { ep.printStackTrace();}

		// Each setting falls back to "undef" when IniXml gives no value for its key.
		helpDirectory  =  hr.obradex.util.IniXml.opcije
		.get("helpDirectory","undef");

	databaseDirectory =  hr.obradex.util.IniXml.opcije
		.get("databaseDirectory","undef");

	pdfDirectory       =  hr.obradex.util.IniXml.opcije
		.get("pdfDirectory","undef");

	acrobatpath      =  hr.obradex.util.IniXml.opcije
		.get("acrobatpath","undef");

	dbDriver         =  hr.obradex.util.IniXml.opcije
		.get("dbDriver","undef");

	dbUrl            =  hr.obradex.util.IniXml.opcije
		.get("dbUrl","undef");

	dbUser           =  hr.obradex.util.IniXml.opcije
		.get("dbUser","undef");

	dbPassword       =  hr.obradex.util.IniXml.opcije
		.get("dbPassword","undef");

     try
      {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings; a failure here or in getConnection is
			// only printed, and the frame is still built.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		  }
      catch (Exception sqle)
      {
		sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
      }
    Oa02p01 tf = new Oa02p01();


   //------------------------------------

   tf.addWindowListener(new WindowAdapter() {
  public void windowClosing(WindowEvent e) {
    try {

    con.close();

  } catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
} });
   tf.setVisible(true);

   }
   catch (Exception e)
   {
     e.printStackTrace();
     System.out.println("Error in main");
   }
}

} // Class Oa02p01
