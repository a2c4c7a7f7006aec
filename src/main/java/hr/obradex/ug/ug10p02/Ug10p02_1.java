/*
 * Runs a Swing form that adds, changes and deletes rows of tradsat_ug for one sifrad under the
 * newest brobrad of tparmobr_ug, over one JDBC connection that the constructor opens from IniXml
 * options. The constructor builds the formatted fields, the combo helpers, a read-only table of
 * wbrojac rows and the buttons. It then calls citaj_broj, which fills brobrad and a default date
 * range, or locks every input when no open brobrad exists. Focus listeners call ctrl_radnik to
 * check the sifrad and reload its rows into the table, and ctrl_vrsat to preset nacinisp. OK runs
 * ctrl_all and then ins_data in one transaction, inserting through ins_sat or updating through
 * upd_sat according to the w_ispravak flag that citaj_stavku sets. Fields, table and flags are
 * shared state that every handler reads and writes.
 */
package hr.obradex.ug.ug10p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tozpzm_Combo;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.Tvrsat_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

	/**
	 * Frame whose fields below hold the state shared by all of its anonymous listeners; Swing runs
	 * these listeners on the event thread, and every database call goes through the single
	 * connection con.
	 */
	public class Ug10p02_1 extends MyJFrame implements ActionListener
	{

		/**
		 * Integer formatter with grouping turned off, so 12345 prints as "12345" rather than
		 * "12,345"; it is set up in the constructor.
		 */
		private NumberFormat cijeli_brojevi;

		/**
		 * Base name of the help file: whelp opens helpDirectory + "/" + this value + ".pdf".
		 */
		public String w_prghelp = "Ug10p02_1";
		/**
		 * Path and connection settings from here to dbPassword are overwritten by the IniXml
		 * lookups in the constructor, with "N/A" as the fallback value.
		 */
		public String helpDirectory = ""; 
		public String databaseDirectory = "";
		public String sNameOfPdf = "" ; 
		public String acrobatpath = "";
		public String pdfDirectory = ""; 
		/**
		 * The four db settings are read once, to open con in the constructor.
		 */
		public String dbDriver = ""; 
		public String dbUrl = "";
		public String dbUser = "" ; 
		public String dbPassword = ""; 
		/**
		 * Opened in the constructor. If opening fails it stays null, and later database calls
		 * throw NullPointerException, which most methods catch and print.
		 */
		public Connection con ;

		/**
		 * The p_ string fields are copied from args[0] to args[6]. p_poduzece is passed through
		 * Integer.parseInt in every query, so it must hold a whole number.
		 */
		public String p_poduzece = "0";
		public String p_nivo     = "0"; 
		public String p_skladiste= "0"; 
		public String p_trgovina = "0";
		public String p_godina   = "0";
		public String p_status   = "0";
		public String p_operater = "";
		public int    p_temelj   = 0;
		public int    p_si	     = 0;
		public int    p_konto    = 0;
		public int    w_stavka   = 0;
		/**
		 * Set by ctrl_radnik from tradniko_ug.mjezad and written as siforgj by ins_sat and
		 * upd_sat, so ctrl_radnik must succeed for the current sifrad before OK saves.
		 */
		public int    wmjezad    = 0;
		public String p_datumk   = "";
		/**
		 * Replaced from IniXml. The date fields, the table's date columns and every Str2Date parse
		 * use it, so text written into the table can be parsed back by citaj_stavku.
		 */
		public String dateFormat = "dd/MM/yyyy";
		String stdateFormat       = "dd.MM.yyyy";

		/**
		 * One-line status area: red for errors and dark green for success. Most handlers blank it
		 * before they run.
		 */
		JLabel  poruka;
		JSeparator linija;
		JSeparator linija1;

		public String werrmsg = ""; 

		/**
		 * Read-only display fields (poduzece, nazpod, brobrad, nazobr) and input fields. The code
		 * fields are read back with getText and Integer.parseInt, so their formats use no grouping
		 * separators.
		 */
		public JFormattedTextField w_poduzece ;
		public JFormattedTextField w_nazpod ;
		public JFormattedTextField w_brobrad;
		public JFormattedTextField w_nazobr;
		public JFormattedTextField w_sifrad;
		public JFormattedTextField w_sifvrsat;
		public JFormattedTextField w_brsat;
		public JFormattedTextField w_ozpzm;
		public JFormattedTextField w_datumod;
		public JFormattedTextField w_datumdo;
		public JFormattedTextField w_nacinisp;
		public JFrame     frame;
		// ovo za comboove
		public Tvrsat_ComboUg Cvrsat = null;
		public Tradniko_ComboUg Cradniko = null;
		public Tozpzm_Combo   Cozpzm = null;
		public Tnacisp_Combo   Cnacinisp = null;
		/**
		 * Caller passed in by main. It is only tested for null before the static
		 * Ug10p02.pomrefresh call.
		 */
		Ug10p02 parent;
		/**
		 * Reference to this instance, set in the constructor.
		 */
		Ug10p02_1 f1;


	    /**
	     * Fixed-size display table. Rows are never added, only overwritten, and the first row
	     * whose column 0 is blank marks the end of the data.
	     */
	    private JTable jt;
	    /**
	     * Row count of the table. getFileStats, clear_table, ctrl_radnik and citaj_broj_stavke all
	     * loop up to it. A worker with more stored rows than this makes setValueAt throw inside
	     * ctrl_radnik, which then returns false.
	     */
	    public  int    wbrojac = 999;
	    /**
	     * Table row that ins_data echoes the saved entry into; citaj_broj_stavke chooses it.
	     */
	    public  int    w_broj_stavke = 0;
	    public  int    i_ozv = 0;
		/**
		 * brobrad of the newest tparmobr_ug row, as read by citaj_broj.
		 */
		public  int    insert_brojobr=0;
		/**
		 * Mode flag: 0 means OK inserts, 1 means OK updates the row that citaj_stavku loaded. A
		 * successful update, clear_table and the Clear and Brisanje paths set it back to 0.
		 */
		public  int    w_ispravak    =0;
	    /**
	     * Year and month of the newest brobrad. godobr sets the year of the default date range in
	     * citaj_broj.
	     */
	    public  int    godobr  = 0;
	    public  int    mjeobr  = 0;

	    /**
	     * Kept as a field because the w_datumdo focus listener presses it with doClick.
	     */
	    final JButton wok;
	    /**
	     * Seven headers. JTable takes its column count from this array, so only seven of the eight
	     * slots per row made by getFileStats are shown.
	     */
	    String[] titles = 
	    			{
	    			"Šifra", "Naziv vrste sati", "Broj sati ", "Ozn.PZM ", "Od", "Do", "Način isplate"
	    			};

		/**
		 * Expects at least seven args (poduzece, nivo, skladiste, trgovina, godina, status,
		 * operater) and optionally an eighth numeric sifrad. The order matters: options load
		 * first, then the connection opens, and only then can GetNazpod and citaj_broj query the
		 * database.
		 */
		public Ug10p02_1(String[] args, Ug10p02 prnt) throws ParseException 
		{
			  super.setTitle("Unos sati po radniku");

			  p_poduzece = args[0];
			  p_nivo = args[1];        
			  p_skladiste = args[2];
			  p_trgovina = args[3];
			  p_godina = args[4];
			  p_status = args[5];
			  p_operater = args[6];
              f1     = this;
              parent = prnt;


			  // A failed load is only printed, and construction carries on.
			  try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}

			  helpDirectory      = IniXml.opcije.get("helpDirectory","N/A"); 
			  databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
			  pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A"); 
			  acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
			  dbDriver           = IniXml.opcije.get("dbDriver","N/A"); 
			  dbUrl              = IniXml.opcije.get("dbUrl","N/A");
			  dbUser             = IniXml.opcije.get("dbUser","N/A"); 
			  dbPassword         = IniXml.opcije.get("dbPassword","N/A"); 
			  // Read before the date fields are built below, so they take the configured pattern.
			  dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 


	        try {
	                    String databaseDriverName = dbDriver;
	                    // Loads and registers the JDBC driver class named in the options before
	                    // DriverManager is asked for a connection.
	                    Class.forName(databaseDriverName).newInstance();
	                    // Any failure here is printed and the frame still opens, with con left
	                    // null.
	                    con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
	            	} 
	        catch (Exception sqle) 
	            	{
	                  sqle.printStackTrace();
	                  System.out.println(sqle.getMessage());
				    }

			// Fixed 800x600 window, centred by Fun.center.
			setSize(800,600);
			Fun.center(this);

			// Integer-only format, no grouping separators.
			cijeli_brojevi = NumberFormat.getIntegerInstance();
			cijeli_brojevi.setGroupingUsed(false);

		    // Patterns without grouping keep getText parseable by Integer.parseInt; "###0" shows
		    // 1234 as "1234". f_brsat groups thousands and always shows two decimals, so 8 hours
		    // displays as "8.00" in an English locale.
		    DecimalFormat f_poduzece = new DecimalFormat("###0");
		    // Forty '*' positions accept any forty characters; it is used for the two name display
		    // fields.
		    MaskFormatter f_nazpod = new MaskFormatter("****************************************");
		    DecimalFormat f_brobrad = new DecimalFormat("#####0");
		    DecimalFormat f_sifrad = new DecimalFormat("###0");
		    DecimalFormat f_sifvrsat = new DecimalFormat("##0");
		    DecimalFormat f_brsat = new DecimalFormat(",###,##0.00");
		    DecimalFormat f_ozpzm = new DecimalFormat("#0");
		    DecimalFormat f_nacinisp = new DecimalFormat("#0");
		    // real controllere kuzimo
		    w_poduzece = new JFormattedTextField(f_poduzece);
		    w_nazpod = new JFormattedTextField(f_nazpod);
		    w_brobrad = new JFormattedTextField(f_brobrad);
		    w_nazobr = new JFormattedTextField(f_nazpod);
		    w_sifrad = new JFormattedTextField(f_sifrad);
		    w_sifvrsat = new JFormattedTextField(f_sifvrsat);
		    w_brsat = new JFormattedTextField(f_brsat);
		    w_ozpzm = new JFormattedTextField(f_ozpzm);
		    // Date fields format and parse with dateFormat; their values are java.util.Date
		    // objects read by ctrl_all.
		    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		    w_nacinisp = new JFormattedTextField(f_nacinisp);


		    // --- default vrijednosti

		    w_poduzece.setValue(new Integer(p_poduzece));
		    // Starting values keep every numeric field parseable; nacinisp starts at code 2.
		    w_nazpod.setValue(new String(""));
		    w_brobrad.setValue(new Integer(0));
		    w_nazobr.setValue(new String(""));
		    w_sifrad.setValue(new Integer(0));
		    w_sifvrsat.setValue(new Integer(0));
		    w_brsat.setValue(new Double(0.0));
		    w_ozpzm.setValue(new Integer(0));
		    w_nacinisp.setValue(new Integer(2));
	        // ------- controlleri ---------------------------------
	        //	     Combo boxovi
		    
	        Cvrsat = new Tvrsat_ComboUg(w_sifvrsat,35, p_poduzece);
	        Cradniko = new Tradniko_ComboUg(w_sifrad,35, p_poduzece);
	        Cozpzm = new Tozpzm_Combo(w_ozpzm,10, Fun.Str2Int(p_poduzece));
	        // Right after this, the inner combo is put on index 2 to match the starting nacinisp
	        // value of 2.
	        Cnacinisp = new Tnacisp_Combo(w_nacinisp,10);
	        ((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(2);

	        // labeli su te nekakve stringice

	        JLabel l_poduzece = new JLabel(Fun.Convert("Poduzeće"));
	        JLabel l_nazpod = new JLabel(Fun.Convert(""));
	        JLabel l_brobrad= new JLabel(Fun.Convert("Broj obrade"));
	        JLabel l_sifrad= new JLabel(Fun.Convert("Radnik"));
	        JLabel l_sifvrsat= new JLabel(Fun.Convert("Vrsta sati"));
	        JLabel l_brsat= new JLabel(Fun.Convert("Broj sati"));
	        JLabel l_ozpzm= new JLabel("Oznaka PZM");
	        JLabel l_datumod= new JLabel("Razdoblje od");
	        JLabel l_datumdo= new JLabel("do");
	        JLabel l_nacinisp= new JLabel("Način isplate");


	        // glavne veze Label - Controller

	        l_poduzece.setLabelFor(w_poduzece);
	        l_nazpod.setLabelFor(w_poduzece);
	        l_brobrad.setLabelFor(w_poduzece);
	        l_sifrad.setLabelFor(w_poduzece);
	        l_sifvrsat.setLabelFor(w_poduzece);
	        l_brsat.setLabelFor(w_poduzece);
	        l_ozpzm.setLabelFor(w_ozpzm);
	        l_datumod.setLabelFor(w_datumod);
	        l_datumdo.setLabelFor(w_datumdo);
	        l_nacinisp.setLabelFor(w_nacinisp);

	    	// -- Tooltips


	        l_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
	        l_nazpod.setToolTipText(Fun.Convert(""));
	        l_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
	        l_sifrad.setToolTipText(Fun.Convert("Radnik"));
	        l_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
	        l_brsat.setToolTipText(Fun.Convert("Broj sati"));
	        w_ozpzm.setToolTipText("Oznaka prvog/zadnjeg mjeseca u osiguranju po istoj osnovi");
	        w_datumod.setToolTipText("Početak razdoblja obračuna");
	        w_datumdo.setToolTipText("Završetak razdoblja obračuna");
	        w_nacinisp.setToolTipText("Oznaka načina isplate");



	        // radnik se može predati kao osmi argument
	        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
	        // An eighth argument preselects the sifrad. When it is missing or not a number, the
	        // exception is swallowed and the field stays 0.
	        try
	        {
	         w_sifrad.setValue(new Integer(Integer.parseInt(args[7])));
	        }
			catch (Exception e2){};
	        // These four fields only display values, and nothing in this class makes them editable
	        // again.
	        w_poduzece.setEditable(false);
	        w_nazpod.setEditable(false);
	        w_brobrad.setEditable(false);
	        w_nazobr.setEditable(false);


	        // -- veličine polja za unos

	        w_poduzece.setColumns(2);  
	        // Column widths are in characters of the field font, not pixels.
	        w_nazpod.setColumns(20);
	        w_brobrad.setColumns(4);
	        w_sifrad.setColumns(3);
	        w_sifvrsat.setColumns(2);
	        w_brsat.setColumns(5);
	        w_ozpzm.setColumns(2);
	        w_nacinisp.setColumns(2);
	        w_datumod.setColumns(8);
	        w_datumdo.setColumns(8);

	        //porukica kod kojici

	        poruka = new JLabel(" ");
	        // Centred message in dark green, the colour used for success.
	        poruka.        setHorizontalAlignment(SwingConstants.CENTER);
	        poruka.        setForeground(Color.green.darker());

	    	//  horizontalna linija koja razdvaja controllere
	    	//  od botuna koji obavljaju akcije

	        linija = new JSeparator();
	      	// linija1 is built but never added to the panel.
	      	linija1 = new JSeparator();
	        // The read-only poduzece field hands focus straight to sifrad, so tabbing never stops
	        // on it.
	        w_poduzece.addFocusListener(
	        		new FocusAdapter()
	        		        {
	        		           public void focusGained(FocusEvent e) 
	        		           			{
	        		        	   		 w_sifrad.requestFocus();
	        		           			};
	        		        }
	        		        );

	        // When sifrad gains focus holding a nonzero code, ctrl_radnik checks it and loads its
	        // rows: a valid code sends focus on to vrsta sati, an invalid one keeps it here. A
	        // code of 0 is skipped so a fresh form can be typed into.
	        w_sifrad.addFocusListener(
	        		new FocusAdapter()
	        		        {
	        		           public void focusGained(FocusEvent e) 
	        		           			{
	        		        		     if (Integer.parseInt(w_sifrad.getText())>0)
	        		        		     {
	        		        		    	 if (ctrl_radnik())
	        		        		    	 {
	        		        		    		w_sifvrsat.requestFocus();
	        		        		    	 }
	        		        		    	 else
	        		        		    		 w_sifrad.requestFocus();
	        		        		     }
	        		           			};
	        		        }
	        		        );

	        // Each time vrsta sati gains focus the worker is checked again and its rows reloaded,
	        // so the table matches the database before a new entry. If the check fails, focus goes
	        // back to sifrad.
	        w_sifvrsat.addFocusListener(
	        		new FocusAdapter()
	        		        {
	        		           public void focusGained(FocusEvent e) 
	        		           			{
	        		        		     if (ctrl_radnik())
	        		        		    	 w_sifvrsat.requestFocus();
	        		        		     else
	        		        		    	 w_sifrad.requestFocus();
	        		           			};
	        		        }
	        		        );


	        // Entering the hours field presets nacinisp from the chosen vrsta sati; see
	        // ctrl_vrsat.
	        w_brsat.addFocusListener(
	        		new FocusAdapter()
	        		        {
	        		           public void focusGained(FocusEvent e) 
	        		           			{
	        		        		     ctrl_vrsat();
	        		           			};
	        		        }
	        		        );

	        //----- JTABLE

	      Object[][] stats= getFileStats();
	      // Built from getFileStats, so all wbrojac rows exist from the start and are only
	      // overwritten later.
	      jt = new JTable(stats,titles)
				        {
				           // No cell can be edited: input goes only through the fields, and the
				           // table serves for display and for picking a row for Ispravak.
				           public boolean isCellEditable(
				                             int rowIndex,int mColIndex) 
				             { return false; }
	                     };

	         // Auto-resize is off, so the preferred widths below hold.
	         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	         jt.setSelectionBackground(new Color(221,255,242));
	         jt.setRowSelectionAllowed(false);
	         jt.setColumnSelectionAllowed(false);
	         // Single cells can be selected; getSelectedRow in the Ispravak handler then returns
	         // the row of the selected cell.
	         jt.setCellSelectionEnabled(true);

	         Font pomfont = new Font("Dialog", Font.BOLD, 15);
	         // Bold 15-point header font, with one shared multi-line header renderer set on every
	         // column in the loop below.
	         jt.getTableHeader().setFont(pomfont); 
	         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	    	 // Walks all seven columns to install that renderer.
	    	 Enumeration enum1 = jt.getColumnModel().getColumns();        
	         while (enum1.hasMoreElements()) 
	          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	                     
	         // The widths add up to 100+370+100+60+80+80+120 = 910 pixels, more than the 800-pixel
	         // frame, so the scroll pane can scroll sideways.
	         jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	         jt.getColumnModel().getColumn(1).setPreferredWidth(370);
	         jt.getColumnModel().getColumn(2).setPreferredWidth(100);
	         jt.getColumnModel().getColumn(3).setPreferredWidth(60);
	         jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	         jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	         jt.getColumnModel().getColumn(6).setPreferredWidth(120);

	         // Numeric columns (code, hours, ozpzm, nacinisp) are right-aligned; the two date
	         // columns are centred.
	         DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	         right.setHorizontalAlignment(SwingConstants.RIGHT);

	         DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	         centar.setHorizontalAlignment(SwingConstants.CENTER);

	         TableColumn c0 = jt.getColumnModel().getColumn(0);
	         c0.setCellRenderer(right);

	         TableColumn c2 = jt.getColumnModel().getColumn(2);
	         c2.setCellRenderer(right);

	         TableColumn c3 = jt.getColumnModel().getColumn(3);
	         c3.setCellRenderer(right);

	         TableColumn c4 = jt.getColumnModel().getColumn(4);
	         c4.setCellRenderer(centar);

	         TableColumn c5 = jt.getColumnModel().getColumn(5);
	         c5.setCellRenderer(centar);

	         TableColumn c6 = jt.getColumnModel().getColumn(6);
	         c6.setCellRenderer(right);

	      // The scroll pane is what goes into the layout, under the name "jsp".
	      JScrollPane jsp = new JScrollPane(jt);

	      JPanel textControlsPane = new JPanel();

	      // Assigned once here, as the final field requires.
	      wok = new JButton("OK");

	      JButton wispravak = new JButton(("Ispravak"));
	      JButton wbrisanje = new JButton(("Brisanje"));
	      JButton wstavka = new JButton(("Stavka"));
	      JButton wstampa = new JButton(("Štampa"));

	      //wcancel

	      JButton wcancel = new JButton(Fun.Convert("Clear"));

	      // The label text goes through Fun.Convert like the other labels.
	      JButton whelp = new JButton(Fun.Convert("Pomo}"));

	      // Alt+letter shortcuts: O, I, B, P (for Štampa), C and H.
	      wok.setMnemonic(KeyEvent.VK_O);
	      wispravak.setMnemonic(KeyEvent.VK_I);
	      wbrisanje.setMnemonic(KeyEvent.VK_B);
	      wstampa.setMnemonic(KeyEvent.VK_P);
	      wcancel.setMnemonic(KeyEvent.VK_C);
	      whelp.setMnemonic(KeyEvent.VK_H);

	      // dobro oni moraj imat svoje akcije

	      wok.addActionListener(new ActionListener() 
			{
			  // Validates with ctrl_all and then saves through ins_data inside one transaction.
			  // Any failure rolls back and shows the message in an error dialog.
			  public void actionPerformed(ActionEvent e) 
			  {

				poruka.setText(" ");
					if(ctrl_all())
					{
						poruka.setText(" ");
					  	try
				    	{
				    		// With auto-commit off, the statements issued by ins_data either
				    		// commit together or roll back together.
				    		con.setAutoCommit(false);
	    					// A false result is turned into an exception so the rollback path
	    					// below runs.
	    					if ( ! ins_data())
	    					{
	    						throw new Exception(" Greska kod dodavanja  !!");
	    					}
	    					// The commit is reached only when ins_data returned true.
	    					con.commit();
	    					// commit
	    				}
				    	catch ( Exception sqle)
				    	{
				    		         try
				    		         {
				    		        	 // Undoes everything ins_data wrote. Errors from the
				    		        	 // rollback itself are swallowed.
				    		        	 con.rollback();
				    		        	 con.setAutoCommit(true);
				    		        	 System.out.println("rollback");
				    		        	 Fun.ErrDialog(null,sqle.getLocalizedMessage());
				    		         }
				    		         catch (Exception e1) {}
				    	}
				    	// Auto-commit is switched back on after both success and failure.
				    	try	{con.setAutoCommit(true);} catch ( Exception e1) 	{}
					}	

			  }	
			});
	      
	      wispravak.addActionListener(new ActionListener() 
	      		{
	      		  // Loads the selected table row into the fields for correction.
	      		  public void actionPerformed(ActionEvent e) 
	      		  {

	      						poruka.setText(" ");
	      						// Row of the selected cell, or -1 when no cell is selected.
	      						int yk = jt.getSelectedRow();
	      						try
	      						{
	      							if ( yk > -1)
	      							{
	      								// Sets w_ispravak to 1, so the next OK updates instead of
	      								// inserting. On a blank row the integer parse inside
	      								// citaj_stavku fails, it returns false, and the mode stays
	      								// unchanged.
	      								citaj_stavku(yk);

	      							}
	      							else
	      							{
	      								// No selection: a red prompt, and the fields are left as
	      								// they are.
	      								poruka.setForeground(Color.red);
	      								poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));	 
	      							}
	      						}
	      						catch (Exception ep) {ep.printStackTrace();}
		      				}

	      		  }
	      		);

	      wbrisanje.addActionListener(new ActionListener() 
	      		{
	      		  // Deletes the tradsat_ug row keyed by poduzece, the current brobrad, the sifrad
	      		  // field and the vrsta sati field, after a yes/no confirmation.
	      		  public void actionPerformed(ActionEvent e) 
	      		  {

	      							poruka.setText(" ");
	      							try
	      							{
	      								// A vrsta sati of 0 means no row has been loaded into the
	      								// fields. The key comes from the fields, not from the
	      								// table selection.
	      								if ( Integer.parseInt(w_sifvrsat.getText().trim())==0)
	      								{
	      									poruka.setForeground(Color.red);
	      									poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));	

	      								}
	      								else
	      								{
	      									// Nothing is deleted unless the dialog returns true.
	      									if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ? - OBAVEZNO NAKON OVOGA PROPUSTITE PONIŠTENJE OBRADE ZA REGOS !!! ") ))
	      									{
	      								    	try
	      								    	{
	      								    		// Manual commit, as in the OK handler.
	      								    		con.setAutoCommit(false);
	      											// A false result becomes an exception so the
	      											// rollback path runs.
	      											if ( ! brisi_stavku())
	      											{
	      												throw new Exception(" Greska kod brisanje  !!");
	      											}
	      											con.commit();

	      											// Refreshes the caller through a static method, and
	      											// only when a parent was passed in.
	      											if (parent != null) Ug10p02.pomrefresh();
	      											// Resets the entry fields for the next item.
	      											w_sifvrsat.setValue(new Integer(0));
	      											w_brsat.setValue(new Double(0.0));
	      											w_sifvrsat.requestFocus();
	      											w_ozpzm.setValue(new Integer(0));
	      											w_nacinisp.setValue(new Integer(2));
	      											((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(1);
	      											// Blanks the table and resets the mode, then
	      											// ctrl_radnik reloads the rows that remain for the
	      											// same worker.
	      											clear_table();
	      	      									ctrl_radnik();
	      					    					   
	      					    				}
	      								    	catch ( Exception sqle)
	      								    	{
	      								    		         try
	      								    		         {
	      								    		        	 // Restores the rows that were deleted in this
	      								    		        	 // transaction, then switches auto-commit back on.
	      								    		        	 con.rollback();
	      								    		        	 con.setAutoCommit(true);
	      								    		        	 System.out.println("rollback");
	      								    		        	 Fun.ErrDialog(null,sqle.getLocalizedMessage());
	      								    		         }
	      								    		         catch (Exception e1) {}
	      								    	}
	      								    	// Auto-commit is switched back on after both success
	      								    	// and failure.
	      								    	try	{con.setAutoCommit(true);} catch ( Exception e1) 	{}
	      									}	
	      								} //else
	      							} catch (Exception ep) {ep.printStackTrace();}
	      		  }
	      		}
	      		);
		(wstavka ).addActionListener(new ActionListener() 
			{
			  // Builds an argument array for a further step and clears the status line.
			  public void actionPerformed(ActionEvent e) 
			  {

				poruka.setText(" ");

				// w_poduzece is made read-only in the constructor and nothing here makes it
				// editable again, so this branch is the one that runs.
				if ( ! w_poduzece.isEditable() )
				{
					// Nine slots in the constructor's args layout: slots 0 to 5 copy the p_
					// fields, slot 6 ends up holding p_operater, slot 7 is "0" and slot 8 is
					// empty.
					String[] par={"","","","","","","","","" };

					par[0]   =  p_poduzece;
					par[1]   =  p_nivo;
					par[2]   =  p_skladiste;
					par[3]   =  p_trgovina;
					par[4]   =  p_godina;
					par[5]   =  p_status;
					par[6]   =  "Ug10p02_3";
					try
					{
						par[6]   =  p_operater;
						par[7]   =  "0";
						par[8]   =  "";


						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					}
					catch (Exception ep) 
					{
						ep.printStackTrace();
					}


					poruka.setText(" ");
				}
				else
				{
					// Message for the case where poduzece is editable.
					poruka.setText(" Prije ispravka bilo bi poželjno unijeti sate ! ");
				}
			  }
			}
			);


	      wstampa.addActionListener(new ActionListener() 
	      		{
	      		  // Builds a thirteen-slot argument array in the constructor's layout, with slots
	      		  // 7 and 8 set to "4" and "1" and the others left empty.
	      		  public void actionPerformed(ActionEvent e) 
	      		  {

	      			String[] par={"","","","","","","","","","","","","" };

					par[0]   =  p_poduzece;
					par[1]   =  p_nivo;
					par[2]   =  p_skladiste;
					par[3]   =  p_trgovina;
					par[4]   =  p_godina;
					par[5]   =  p_status;
					par[6]   =  "Ug10p02_2";
					try
					{
						// Replaces the program name placed in slot 6 just above with the operator.
						par[6]   =  p_operater;
						par[7]   =  "4";
						par[8]   =  "1";


						// Blank message in the success colour.
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));

					}
					catch (Exception ep) 
					{
						ep.printStackTrace();
					}


	      		  }
	      		}
	      		);



	      wcancel.addActionListener(new ActionListener() 
			{
			  // Starts over: clears worker, vrsta sati, hours and codes, blanks the table, returns
			  // to insert mode and makes sifrad editable again after ins_data locked it.
			  public void actionPerformed(ActionEvent e) 
			  {
				w_sifrad.setValue(new Integer(0));
				w_sifvrsat.setValue(new Integer(0));
				w_brsat.setValue(new Double(0.0));
				w_ozpzm.setValue(new Integer(0));
				w_nacinisp.setValue(new Integer(2));
				((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(1);
				// Also sets w_ispravak and w_broj_stavke back to 0.
				clear_table();
				w_sifrad.setEditable(true);
				// Focus on sifrad; its listener does nothing while the code is 0.
				w_sifrad.requestFocus();
			  }
			}
			);


	      whelp.addActionListener(new ActionListener() 
			{
			  // Opens the help PDF named after w_prghelp in helpDirectory.
			  public void actionPerformed(ActionEvent event) 
			  {
				          // A one-element argument array holding the path helpDirectory + "/" +
				          // w_prghelp + ".pdf".
				          String[] ppp = { helpDirectory + "/" + 
				        		  
					  			w_prghelp + ".pdf"};
				          try
				          {
				              // Failures are only printed.
				              Fun.run(ppp);
				          }
					      catch (Exception e) 	{
						     e.printStackTrace();
						  }
			  }
			}
			);




	      // izlaskom iz datuma do potvrdi unos

	      w_datumdo.addFocusListener(
	      			new FocusAdapter()
	      			{
	      				// Leaving the end date commits its text and presses OK, so tabbing out of
	      				// the last field saves the item; moving to a button or another window does not.
	      				public void focusLost(FocusEvent e) 
	      					{
	      						// Commits the typed text first so the Date value that ctrl_all
	      						// reads is current.
	      						try {w_datumdo.commitEdit();} catch (ParseException e1) {e1.printStackTrace();}
	      						if (!e.isTemporary() && !(e.getOppositeComponent() instanceof JButton))
	      							wok.doClick();
	      					}
	      			}
	      			);

	      // A fixed 590x20 panel holds the message label; GridLayout makes the label fill it.
	      JPanel por = new JPanel();
	      por.setLayout(new GridLayout());
	      por.add(poruka);
	      por.setPreferredSize(new Dimension( 590,20 ));

	      // učitaj naziv poduzeća

	      try
	      {
	          // GetNazpod throws when tpoduzece has no row for this poduzece and godina, and the
	          // red message below is shown instead.
	          w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina)));
	      }
		  catch (Exception sqle)
		  {
	          poruka.setForeground(Color.red);
	    	  poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
	      }

	      
	      // Fills brobrad, nazobr and the default dates, or locks the form when there is no open
	      // brobrad. It needs con and the date fields to exist.
	      citaj_broj();

	      // 			*************************
	    //  			*                       *
	    //  			*   LAY OUT MANAGERI    *
	    //  			*                       *
	    //  			*************************


	      String[] constraints = 	
						{

	    		            "l_poduzece.top=form.top+15",
	    		            "l_poduzece.left=linija.left",
	    		
	    		            "w_poduzece.top=l_poduzece.top",
	    		            "w_poduzece.left=w_brobrad.left",
	    		            
	    		            "w_nazpod.top=l_poduzece.top",
	    		            "w_nazpod.left=w_poduzece.right+50",
	    		            
	    		            // prvi red
	    		            
	    		            "l_brobrad.top=l_poduzece.bottom+15",
	    		            "l_brobrad.left=linija.left",

	    		            "w_brobrad.top=l_brobrad.top",
	    		            "w_brobrad.left=l_brobrad.right+20",
	    		            
	    		            "l_sifvrsat.left=linija.left",
	    		            
	    		            "w_nazobr.top=l_brobrad.top",
	    		            "w_nazobr.left=w_nazpod.left",
	    		         

	    		            // drugi red
	    		            "l_sifrad.top=l_brobrad.bottom+15",
	    		            "l_sifrad.left=linija.left",

	    		            "w_sifrad.top=l_sifrad.top",
	    		            "w_sifrad.left=w_brobrad.left",
	    		            
	    		            "Cradniko.top=l_sifrad.top",
	    		            "Cradniko.left=w_nazpod.left",
	    		       
	    		            // ######## siva linija
	    		            
	    		            "linija.top=l_sifrad.bottom+10",
	    		            "linija.left=form.left+20",
	    		            "linija.right=form.right-20",


	    		            // treci red
	    		            "l_sifvrsat.top=linija.bottom+15",
	    		            "l_sifvrsat.left=linija.left",
	    		            
	    		            "w_sifvrsat.top=l_sifvrsat.top",
	    		            "w_sifvrsat.left=w_brobrad.left",
	    		            
	    		            "Cvrsat.top=l_sifvrsat.top",
	    		            "Cvrsat.left=w_nazpod.left",
	    		            // cetvrti red
	    		            
	    		            "l_brsat.top=l_sifvrsat.bottom+15",
	    		            "l_brsat.left=linija.left",
	    		            
	    		            "w_brsat.top=l_brsat.top",
	    		            "w_brsat.left=w_brobrad.left",
	    		            //peti red   
	    		            "l_ozpzm.top=l_brsat.bottom+15",
	    		            "l_ozpzm.left=linija.left",
	    		            
	    		            "w_ozpzm.top=l_ozpzm.top",
	    		            "w_ozpzm.left=w_brobrad.left",

	    		            "Cozpzm.vcenter=l_ozpzm.vcenter",
	    		            "Cozpzm.left=w_ozpzm.right+8",
	    		            "Cozpzm.right=linija.right",
	    		            //sesti red   
	    		            "l_nacinisp.top=l_ozpzm.bottom+15",
	    		            "l_nacinisp.left=linija.left",
	    		            
	    		            "w_nacinisp.top=l_nacinisp.top",
	    		            "w_nacinisp.left=w_brobrad.left",

	    		            "Cnacinisp.vcenter=l_nacinisp.vcenter",
	    		            "Cnacinisp.left=w_nacinisp.right+8",
	    		            "Cnacinisp.right=linija.right",

	    		            // sedmi red   
	    		            "l_datumod.top=l_nacinisp.bottom+15",
	    		            "l_datumod.left=linija.left",
	    		            
	    		            "w_datumod.top=l_datumod.top",
	    		            "w_datumod.left=w_brobrad.left",
	    		            
	    		            "l_datumdo.top=l_datumod.top",
	    		            "l_datumdo.left=w_datumod.right+20",
	    		            
	    		            "w_datumdo.top=l_datumdo.top",
	    		            "w_datumdo.left=l_datumdo.right+8",


	    		            // ######################  velika tabela  #########
	    		            "jsp.top=l_datumod.bottom+20",
	    		            "jsp.left=form.left",
	    		            "jsp.right=form.right",
	    		            "jsp.bottom=por.top-10",

	    		            "por.bottom=wcancel.top-4",
	    		            "por.hcenter=form.hcenter",

	    		            // botuni
	    		            "wok.bottom=form.bottom-8",
	    		            "wok.left=form.left+35",
	    		            
	    		            "wispravak.bottom=form.bottom-8",
	    		            "wispravak.top=wok.top",
	    		            "wispravak.left=wok.right+4",
	    		            
	    		            "wbrisanje.bottom=form.bottom-8",
	    		            "wbrisanje.top=wok.top",
	    		            "wbrisanje.left=wispravak.right+4",
	    		            
	    		            "wstampa.bottom=form.bottom-8",
	    		            "wstampa.top=wbrisanje.top",
	    		            "wstampa.left=wbrisanje.right+4",
	    		            
	    		            "wcancel.bottom=wok.bottom",
	    		            "wcancel.top=wok.top",
	    		            "wcancel.left=wstampa.right+4",
	    		            
	    		            "whelp.bottom=wcancel.bottom",
	    		            "whelp.top=wcancel.top",
	    		            "whelp.left=wcancel.right+4"
			            
						};

	    // Each constraint names components by the same strings passed to add below, so a renamed
	    // component must be renamed in both places.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    // Debug output of the layout is switched off.
	    mfm.setDebug(false);

	    textControlsPane.setLayout(mfm);

	    // Preferred size of the form panel before it becomes the content pane.
	    textControlsPane.setPreferredSize(new Dimension(300, 300));
	    // The names given here are the ones the constraint strings refer to.
	    textControlsPane.add("l_poduzece",l_poduzece);
	    textControlsPane.add("w_poduzece",w_poduzece);
	    textControlsPane.add("w_nazpod",w_nazpod);

	    textControlsPane.add("l_brobrad",l_brobrad);
	    textControlsPane.add("w_brobrad",w_brobrad);
	    textControlsPane.add("w_nazobr",w_nazobr);

	    textControlsPane.add("l_sifrad",l_sifrad);
	    textControlsPane.add("w_sifrad",w_sifrad);

	    textControlsPane.add("l_sifvrsat",l_sifvrsat);
	    textControlsPane.add("w_sifvrsat",w_sifvrsat);
	    textControlsPane.add("Cvrsat",   Cvrsat  );

	    textControlsPane.add("l_brsat",l_brsat);
	    textControlsPane.add("w_brsat",w_brsat);

	    textControlsPane.add("Cradniko",   Cradniko  );

	    textControlsPane.add("l_ozpzm",l_ozpzm);
	    textControlsPane.add("w_ozpzm",w_ozpzm);
	    textControlsPane.add("Cozpzm",   Cozpzm  );


	    textControlsPane.add("l_nacinisp",l_nacinisp);
	    textControlsPane.add("w_nacinisp",w_nacinisp);
	    textControlsPane.add("Cnacinisp",   Cnacinisp  );


	    textControlsPane.add("l_datumod",l_datumod);
	    textControlsPane.add("w_datumod",w_datumod);
	    textControlsPane.add("l_datumdo",l_datumdo);
	    textControlsPane.add("w_datumdo",w_datumdo);
	    
	    // Separator between the worker rows and the item rows.
	    textControlsPane.add("linija",linija);

	    // The table goes in through its scroll pane.
	    textControlsPane.add("jsp",jsp);
	    textControlsPane.add("por",por);



	    textControlsPane.add("wcancel",wcancel);
	    textControlsPane.add("whelp",whelp);
	    textControlsPane.add("wok",wok);
	    textControlsPane.add("wstampa",wstampa);
	    textControlsPane.add("wispravak",wispravak);
	    textControlsPane.add("wbrisanje",wbrisanje);

	    // The form panel replaces the frame's content pane.
	    this.setContentPane(textControlsPane);

	    // Called last, after the layout is complete.
	    citaj_podatke();

		}


	    /**
	     * Required by the ActionListener interface. Each button has its own anonymous listener,
	     * and the frame is not added as a listener to any of them.
	     */
	    public void actionPerformed(ActionEvent e) 
		{
		}

		/**
		 * Makes every input read-only and disables OK; citaj_broj calls it when no open brobrad is
		 * found. It always returns true.
		 */
		private boolean 	protect_data()
		{
	 		w_poduzece.setEditable(false);
			w_nazpod.setEditable(false);
			w_brobrad.setEditable(false);
			w_sifrad.setEditable(false);
			w_sifvrsat.setEditable(false);
			w_brsat.setEditable(false);
			w_ozpzm.setEditable(false);
			w_nacinisp.setEditable(false);
			w_datumod.setEditable(false);
			w_datumdo.setEditable(false);
			
	        wok.setEnabled(false);   
	        return true;
			
		}

		/**
		 * Checks the entry in a fixed order: worker given, vrsta sati given, worker exists, vrsta
		 * sati exists, dates in order. The first failure focuses its field, shows a red message
		 * and returns false, and any database error also returns false.
		 */
		private boolean ctrl_all()
		{


	        // A code of 0 counts as not entered.
	        if (Integer.parseInt(w_sifrad.getText().trim()) == 0)
	        {
	        	w_sifrad.requestFocus();
	        	poruka.setForeground(Color.red);
	        	poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
	        	return false;
	        }
	        if (Integer.parseInt(w_sifvrsat.getText().trim()) == 0)
	        {
	        	w_sifvrsat.requestFocus();
	        	poruka.setForeground(Color.red);
	        	poruka.setText(Fun.Convert("Unos sati je obavezan ! "));
	        	return false;
	        }
	        try
	        {
			     // The worker must exist for this poduzece in tradniko_ug.
			     String sql = "select * from tradniko_ug where       poduzece = ? " +
			     			  " and  sifrad   = ?";

			     PreparedStatement stmt_read=con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));

			     ResultSet rs = stmt_read.executeQuery();

			    if ( !rs.next() )
			     {
			    	w_sifrad.requestFocus();
		        	poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Radnik ne postoji !! "));
	    		    stmt_read.close();
		        	return false;
				 }
				    stmt_read.close();

			   } //try	       
	        catch (Exception sqle)
	        {
	    		    sqle.printStackTrace();
	    		    System.out.println(sqle.getMessage());
	    		    return false;
	    	 }

	        try
	        {
			     // The vrsta sati must exist for this poduzece in tvrsat_ug.
			     String sql = "select * from tvrsat_ug where       poduzece = ? " +
			     			  " and  sifvrsat = ?";

			     PreparedStatement stmt_read=con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));

			     ResultSet rs = stmt_read.executeQuery();

			    if ( !rs.next() )
			     {
			    	w_sifvrsat.requestFocus();
		        	poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
	    		    stmt_read.close();
		        	return false;
				 }
				    stmt_read.close();

			   } //try	       
	        catch (Exception sqle)
	        {
	    		    sqle.printStackTrace();
	    		    System.out.println(sqle.getMessage());
	    		    return false;
	    	 }

	        // Reads the committed Date values, not the raw text, which is why w_datumdo commits
	        // its edit on focus loss.
	        java.util.Date   dod = (java.util.Date)w_datumod.getValue();
	        java.util.Date   ddo = (java.util.Date)w_datumdo.getValue();
            // izračunavanje obračunatog mjeseca u obradi
			GregorianCalendar gc = new GregorianCalendar();
			int imod, imdo;

      		gc.setTime(dod);
      		int igo = gc.get(gc.YEAR);
      		imod = gc.get(gc.MONTH);
      		imod++;
      		gc.setTime(ddo);
      		imdo = gc.get(gc.MONTH);
      		imdo++;


       		// Fixed-width yyyyMMdd strings sort like the dates, so "20240131" before "20240201"
       		// compares below zero. An end date before the start date fails; equal dates pass.
       		if (Fun.FormatDate(ddo,"yyyyMMdd").compareTo(Fun.FormatDate(dod,"yyyyMMdd")) < 0)
       		{
       			poruka.setForeground(Color.red);
       			poruka.setText("Početni datum mora biti manji od završnog !");
       			w_datumod.requestFocus();
            	return false;
      		}
	        return true;

		}

		/**
		 * Presets nacinisp, in both the field and the combo, from tvrsat_ug for the chosen vrsta
		 * sati, but only in insert mode, so a loaded row keeps its own value while it is being
		 * corrected. When the code is unknown the fields are left alone; errors are only printed.
		 */
		public void  ctrl_vrsat()
		{
	        try
	        {
			     String sql = "select nacinisp from tvrsat_ug where       poduzece = ? " +
			     			  " and  sifvrsat = ?";

			     PreparedStatement stmt_read=con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));

			     ResultSet rs = stmt_read.executeQuery();

			    if ( rs.next() )
			     {
			    	if ( w_ispravak == 0)
			    	{
			    		// The code is used directly as the combo index, so nacinisp 2 selects the
			    		// third item.
			    		int nac = Fun.myGetInt(rs,"nacinisp");
				    	w_nacinisp.setValue(new Integer(nac));
				    	((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(nac);
			    	}
				 }
	    		    rs.close();
				    stmt_read.close();
			   } //try
	        catch (Exception sqle)
	        {
	    		    sqle.printStackTrace();
	    		    System.out.println(sqle.getMessage());
	    	 }



		}



		/**
		 * Checks that the sifrad field holds an existing worker and stores its mjezad in wmjezad.
		 * It then fills the table with that worker's rows for the current brobrad and blanks every
		 * row after them. It returns false on a missing worker or any database error.
		 */
		private boolean ctrl_radnik()
		{
	        // 0 means no worker was entered.
	        if (Integer.parseInt(w_sifrad.getText().trim()) == 0)
	        {
	        	w_sifrad.requestFocus();
	        	poruka.setForeground(Color.red);
	        	poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
	        	return false;
	        }

	        try
	        {
			     String sql = "select * from tradniko_ug where       poduzece = ? " +
			     			  " and  sifrad   = ?";

			     PreparedStatement stmt_read=con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));

			     ResultSet rs = stmt_read.executeQuery();

			    if ( !rs.next() )
			     {
			    	w_sifrad.requestFocus();
		        	poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Radnik ne postoji !! "));
	    		    stmt_read.close();
		        	return false;
				 }

			    // Kept for ins_sat and upd_sat, which write it as siforgj.
			    wmjezad = rs.getInt("mjezad");
				stmt_read.close();

			   } //try
	        catch (Exception sqle)
	        {
	    		    sqle.printStackTrace();
	    		    System.out.println(sqle.getMessage());
	    		    return false;
	    	 }

		    try
		    {
			           // Joins each stored row with tvrsat_ug to get the name of its vrsta sati.
			           // There is no ORDER BY, so rows come in whatever order the database
			           // returns.
			           String sql = " select "
			        	        + "          t1.sifrad ,   "
			                    + "  		 t1.sifvrsat , "
			                    + "		     t1.brsat ,    "
			                    + "		     t1.datumod ,  " 
			                    + "		     t1.datumdo ,  " 
			                    + "		     t1.ozpzm   ,  "
			                    + "		     t1.nacinisp,  "
			                    + "          t2.nazsat     "
			        	        + "     from tradsat_ug t1, tvrsat_ug t2 where "
								+ "         t1.poduzece =  ? " +
								  "  AND   t1.brobrad  =  ? " +
								  "  AND   t1.sifrad   =  ? " +
								  "  and   t2.poduzece =  ? " +
								  "  and   t2.sifvrsat =  t1.sifvrsat";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					// brobrad is read back from its field, which citaj_broj filled.
					stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
					stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
					stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
					ResultSet rs = stmt_read.executeQuery();
			      
			        int brojac=0;
		    		while( rs.next())
		    		{

					       	            // Dates are written as text in dateFormat so citaj_stavku
					       	            // can parse them back. sifvrsat and brsat go in as
					       	            // strings, ozpzm and nacinisp as Integers.
					       	            jt.setValueAt(rs.getString("sifvrsat"),brojac,0);
		    		                    jt.setValueAt(rs.getString("nazsat"),brojac,1);
		    		                    jt.setValueAt(rs.getString("brsat"),brojac,2);
		    		                    jt.setValueAt(new Integer(Fun.myGetInt (rs, "ozpzm")),brojac,3);
		    	                        jt.setValueAt(Fun.FormatDate(Fun.myGetDate (rs, "datumod"), dateFormat),brojac,4); 
		    	                        jt.setValueAt(Fun.FormatDate(Fun.myGetDate (rs, "datumdo"), dateFormat),brojac,5); 
		    		                    jt.setValueAt(new Integer(Fun.myGetInt (rs, "nacinisp")),brojac,6);

		 		        		// brojac ends as the number of stored rows, the index where
		 		        		// blanking starts.
		 		        		brojac = brojac + 1;
		    		}  // while
				    stmt_read.close();

				    // Empties every row after the last loaded one, so a shorter list read after a
				    // longer one leaves a blank that ends the scan in citaj_broj_stavke and no
				    // rows of the earlier worker remain.
				    for (; brojac < wbrojac; brojac++)
				    {
				    jt.setValueAt("",brojac,0);
				    jt.setValueAt("",brojac,1);
				    jt.setValueAt(new Double(0.0),brojac,2);
				    jt.setValueAt(new Integer(0),brojac,3);
				    jt.setValueAt("",brojac,4);
				    jt.setValueAt("",brojac,5);
				    jt.setValueAt(new Integer(0),brojac,6);
				    }

		    	}
				catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
	         
            return true;

		}


		/**
		 * Decides between insert and update by looking for an existing tradsat_ug row with the
		 * same four-part key, and checks that choice against w_ispravak. On success it echoes the
		 * entry into the table, locks the worker and clears the item fields for the next entry. It
		 * returns false on any refusal or error, which makes the OK handler roll back.
		 */
		private boolean ins_data()
		{

			try{

				w_broj_stavke = 0;
	    		// Picks the table row for the echo: the first blank row when adding, or the
	    		// matching row when correcting.
	    		citaj_broj_stavke();

	    		 // Key is poduzece, brobrad, sifrad and sifvrsat, the same columns used by upd_sat
	    		 // and brisi_stavku.
	    		 String sql = "select * from tradsat_ug where         poduzece =  ? " +
			                	  "  AND   brobrad  =  ? " +
			                	  "  AND   sifrad   =  ? " +
			                	  "  AND   sifvrsat =  ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
				stmt_read.setInt(4, Integer.parseInt(w_sifvrsat.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
		
			    if ( !rs.next() )
			    {
	    			// No stored row while correcting means the row was removed meanwhile; a
	    			// message is shown and false is returned, so the OK button rolls back and
	    			// the form keeps its values.
	    			if (w_ispravak==0)
	    			{
	    		    	// No row and insert mode: a new row is inserted.
	    		    	if (!ins_sat()) return false;
	    			}
	    			else
	    			{
			        	poruka.setForeground(Color.red);
			        	poruka.setText(Fun.Convert("Vrsta sati misteriozno nestala !"));
			        	stmt_read.close();
			        	return false;
	    			}
			    }
			    else
			    {


			    	// Row found and correction mode: it is updated, and the form returns to insert
			    	// mode.
			    	if ( w_ispravak==1 )
			    	{
		    			if (!upd_sat()) return false;
		    			w_ispravak = 0;
			    	}
			    	else
			    	{

		        		// Row found in insert mode: the duplicate is refused and the user is told
		        		// to go through correction.
		        		poruka.setForeground(Color.red);
			        	poruka.setText(Fun.Convert("Vrsta sati je već unesena idite kroz mijenjanje !"));
		    		    stmt_read.close();
			        	return false;
			    	}
			    }


	            stmt_read.close();

			    // Only the code, the fixed text "naziv sati" and the hours are written into the
			    // chosen row; the other columns of that row are not touched here.
			    jt.setValueAt(w_sifvrsat.getText(),w_broj_stavke,0);
		    	jt.setValueAt("naziv sati",w_broj_stavke,1);
		    	jt.setValueAt(new Double(MyDouble.parseDouble(w_brsat.getText())),w_broj_stavke,2);


			    // After the first save, the worker is locked until Clear, so later items go to the
			    // same sifrad.
			    w_sifrad.setEditable(false);
				// Also disables the inner component of the worker combo.
				Cradniko.getComponent(0).setEnabled(false);
				// Clears the item fields for the next entry. Moving focus to vrsta sati lets its
				// listener run ctrl_radnik, which reloads the rows from the database.
				w_sifvrsat.setValue(new Integer(0));
				w_brsat.setValue(new Double(0.0));
				w_sifvrsat.requestFocus();
				w_ozpzm.setValue(new Integer(0));
				w_nacinisp.setValue(new Integer(2));
				((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(1);

				return true;

		    } //try
	         
	        catch (Exception sqle) 
	        {
	        	   sqle.printStackTrace();
	        	   System.out.println(sqle.getMessage());
	        	   return false;
			}

		}

		/**
		 * Inserts one tradsat_ug row. Form values give the key, hours, dates and codes, and the
		 * other attributes are copied from the tvrsat_ug row of the chosen vrsta sati. It returns
		 * false when that vrsta sati is missing or on any database error.
		 */
		private boolean ins_sat()
		{
			try{

				 // Read again here because its columns are copied into the new row.
				 String sql = "select * from tvrsat_ug where       poduzece = ? " +
	     			  		  " and  sifvrsat = ?";

			     PreparedStatement stmt_read=con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));

			     ResultSet rs = stmt_read.executeQuery();

			    if ( !rs.next() )
			     {
			    	w_sifvrsat.requestFocus();
		        	poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
	    		    stmt_read.close();
		        	return false;
				 }
				 else
				 {
			    	// Twenty-three columns and twenty-three placeholders, bound in the same order
			    	// below.
			    	PreparedStatement stmt = con.prepareStatement("insert into tradsat_ug ("+
			    	                                          " poduzece "  +
			    	                                          " , brobrad  " +   
			    	                                          " , sifrad   " +  
					    	                                  " , sifvrsat " +  
		    	                                              " , brsat    " +  
		    	                                              " , vrnetsat " +  
		    	                                              " , vrbrutsat" +  
		    	                                              " , netizn   " +  
		    	 	    	                                  " , brutizn  " +  
		    	 	    		                              " , iznetpl  " +  
		    	 	    		                              " , minrad   " +  
		    	 	    		                              " , satnica  " +  
		    	 	    		                              " , siforgj  " +  
		    	 	    		                              " , tipvir   " +  
		    	 	    		                              " , virtip   " +  
		    	 	    		                              " , vrstsat  " +  
		    	 	    		                              " , osob     " +  
		    	 	    		                              " , idd      " +  
		    	 	    		                              " , dalisati " +  
		    	 	    		                              " , datumod  " +  
		    	 	    		                              " , datumdo  " +  
		    	 	    		                              " , ozpzm    " +  
		    	 	    		                              " , nacinisp  " +  
		    	                                             ") "+
			    	                                          "values (" +
			    	                                          "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
			    	                                          ")");

			    	     // Slots 1 to 5 come from the form, 6 to 9 are amounts set to 0.0, and 10
			    	     // to 19 are copied from tvrsat_ug, except slot 13 (siforgj), which takes
			    	     // wmjezad. Slots 20 to 23 are the dates and the two codes.
			    	     stmt.setInt   (1,Integer.parseInt(p_poduzece));    
			    	     stmt.setInt   (2,Integer.parseInt(w_brobrad.getText().trim()));    
			    	     stmt.setInt   (3,Integer.parseInt(w_sifrad.getText().trim()));     
			    	     stmt.setInt   (4,Integer.parseInt(w_sifvrsat.getText().trim())); 
			    	     stmt.setDouble(5,MyDouble.parseDouble(w_brsat.getText().trim())); 
			    	     stmt.setDouble(6,0.0);
			    	     stmt.setDouble(7,0.0);
			    	     stmt.setDouble(8,0.0);
			    	     stmt.setDouble(9,0.0);
			    	     stmt.setInt   (10,rs.getInt("iznetpl"));
			    	     stmt.setInt   (11,rs.getInt("minrad"));
			    	     stmt.setInt   (12,rs.getInt("satnica"));
			    	     stmt.setInt   (13,wmjezad);
			    	     stmt.setInt   (14,rs.getInt("tipvir"));
			    	     stmt.setInt   (15,rs.getInt("virtip"));
			    	     stmt.setInt   (16,rs.getInt("vrstsat"));
			    	     stmt.setString(17,rs.getString("osob"));
			    	     stmt.setInt   (18,rs.getInt("idd"));
			    	     stmt.setInt   (19,rs.getInt("dalisati"));
			    	     // The dates are parsed from the field text with dateFormat, so the text
			    	     // has to match that pattern.
			    	     stmt.setDate(20,new java.sql.Date(Fun.Str2Date(w_datumod.getText(),dateFormat).getTime()));
			    	     stmt.setDate(21,new java.sql.Date(Fun.Str2Date(w_datumdo.getText(),dateFormat).getTime()));
			    	     stmt.setInt  (22,Fun.Str2Int(w_ozpzm.getText()));  
			    	     stmt.setInt  (23,Fun.Str2Int(w_nacinisp.getText()));  

			    	     // Runs inside the transaction started by the OK handler, which commits or
			    	     // rolls it back.
			    	     stmt.executeUpdate();
			    	     stmt.close();
			    	     stmt_read.close();
				}

				 // Success message.
				 poruka.setForeground(Color.green.darker());
				 poruka.setText("Podaci dodani");

				return true;
	        }
	        catch (Exception sqle) 
	        {
	        	   sqle.printStackTrace();
	        	   System.out.println(sqle.getMessage());
			       return false;
			}
		}

		/**
		 * Rewrites every non-key column of an existing tradsat_ug row the same way ins_sat fills a
		 * new one: hours and dates from the form, amounts back to 0.0, attributes again from
		 * tvrsat_ug. It returns false when the vrsta sati is missing or on error.
		 */
		private boolean  upd_sat()
		{
			try{

				 // Reads the vrsta sati again, since its attributes are written into the row.
				 String sql = "select * from tvrsat_ug where       poduzece = ? " +
	     			  		  " and  sifvrsat = ?";

			     PreparedStatement stmt_read=con.prepareStatement(sql);
			     stmt_read.setInt(1, Integer.parseInt(this.p_poduzece.trim()));
			     stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));

			     ResultSet rs = stmt_read.executeQuery();


			     
			    if ( !rs.next() )
			     {
			    	w_sifvrsat.requestFocus();
		        	poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert("Vrsta sati ne postoji !! "));
	    		    stmt_read.close();
		        	return false;
				 }
				 else
				 {
			    	PreparedStatement stmt = con.prepareStatement(" update  tradsat_ug set " +    
		                     " brsat    = ? " +
		                     ", vrnetsat = ? "  +  
		                     ", vrbrutsat= ? "  +  
		                     ", netizn   = ? "  +  
	 	    	             ", brutizn  = ? "  +  
	 	    		         ", iznetpl  = ? "  +  
	 	    		         ", minrad   = ? "  +  
	 	    		         ", satnica  = ? "  +  
	 	    		         ", siforgj  = ? "  +  
	 	    		         ", tipvir   = ? "  +  
	 	    		         ", virtip   = ? "  +  
	 	    		         ", vrstsat  = ? "  +  
	 	    		         ", osob     = ? "  +  
	 	    		         ", idd      = ? "  +  
	 	    		         ", dalisati = ? "  +  
	 	    		         ", datumod  = ? "  +  
	 	    		         ", datumdo  = ? "  +  
	 	    		         ", ozpzm    = ? "  +  
	 	    		         ", nacinisp = ?   "  +
                             " where             poduzece =  ? " +
            	             "  AND   brobrad  =  ? " +
            	             "  AND   sifrad   =  ? " +
            	             "  AND   sifvrsat =  ?");

				     // Slots 2 to 5 put the amounts back to 0.0, as an insert does.
				     stmt.setDouble(1,MyDouble.parseDouble(w_brsat.getText().trim()));
				     stmt.setDouble(2,0.0);
				     stmt.setDouble(3,0.0);
				     stmt.setDouble(4,0.0);
				     stmt.setDouble(5,0.0);
	 	    	     stmt.setInt(6,rs.getInt("iznetpl"));
	 	    		 stmt.setInt(7,rs.getInt("minrad"));
	 	    		 stmt.setInt(8,rs.getInt("satnica"));
	 	    		 stmt.setInt(9,wmjezad);
	 	    		 stmt.setInt(10,rs.getInt("tipvir"));
	 	    		 stmt.setInt(11,rs.getInt("virtip"));
	 	    		 stmt.setInt(12,rs.getInt("vrstsat"));
	 	    		 stmt.setString(13,rs.getString("osob"));
	 	    		 stmt.setInt(14,rs.getInt("idd"));
	 	    		 stmt.setInt(15,rs.getInt("dalisati"));
			    	 stmt.setDate(16,new java.sql.Date(Fun.Str2Date(w_datumod.getText(),dateFormat).getTime()));
			    	 stmt.setDate(17,new java.sql.Date(Fun.Str2Date(w_datumdo.getText(),dateFormat).getTime()));
			    	 stmt.setInt(18,Fun.Str2Int(w_ozpzm.getText()));  
			    	 stmt.setInt(19,Fun.Str2Int(w_nacinisp.getText()));  

			    	 // Slots 20 to 23 are the WHERE key, so the key columns themselves never
			    	 // change.
			    	 stmt.setInt(20,Integer.parseInt(p_poduzece.trim()));
			    	 stmt.setInt(21,Integer.parseInt(w_brobrad.getText().trim()));
			    	 stmt.setInt(22,Integer.parseInt(w_sifrad.getText().trim()));
			    	 stmt.setInt(23,Integer.parseInt(w_sifvrsat.getText().trim()));

			    	 // Part of the OK handler's transaction.
			    	 stmt.executeUpdate();
			    	 stmt.close();
			    	 
			    	 stmt_read.close();

				 }

				 poruka.setForeground(Color.green.darker());
              	 poruka.setText("Podaci promjenjeni");
              	 return true;

			}
			catch (Exception sqle)
			{
	        	   sqle.printStackTrace();
	        	   System.out.println(sqle.getMessage());
			       return false;
			}
		}

	    /**
	     * Deletes the tradsat_ug row matching the four-part key taken from the fields. The count
	     * returned by executeUpdate is not checked, so a key that matches no row still reports
	     * success. Errors return false.
	     */
	    private boolean brisi_stavku()
	    {
	    	try
	    	{
                PreparedStatement stmt = con.prepareStatement(" delete from tradsat_ug " +
                             			" where             poduzece =  ? " +
                            	        "  AND   brobrad  =  ? " +
                            	        "  AND   sifrad   =  ? " +
                            	        "  AND   sifvrsat =  ?");
                stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
                stmt.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
                stmt.setInt(4, Integer.parseInt(w_sifvrsat.getText().trim()));

		    	 // Part of the delete handler's transaction.
		    	 stmt.executeUpdate();
		    	 stmt.close();

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci brisani");
				return true;
	    	}
	    	catch ( Exception sqle)
	    	{
	       	   sqle.printStackTrace();
	       	   System.out.println(sqle.getMessage());
			   return false;
	    	}

	    }

		/**
		 * Returns true.
		 */
		private boolean citaj_podatke()
		{

						return true;
		}

	    /**
	     * Copies table row p_bst into the entry fields and the combo, then switches to correction
	     * mode. A blank row fails the first integer parse and returns false with the mode
	     * unchanged.
	     */
	    private boolean citaj_stavku ( int p_bst)
	    {
	    	try
	    	{

	    	    int		  i 	 = 0;
		   	    java.util.Date dd;
		   	    double   i1  	 = 0.0;

		   	    i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
		   	    w_sifvrsat.setValue(new Integer(i));


		   	 	// toString works whether the cell holds the string from the database or a Double.
		   	 	i1 = Double.parseDouble(jt.getValueAt(p_bst,2).toString());
		   	 	w_brsat.setValue(new Double(i1));

		   	 	i = Integer.parseInt(jt.getValueAt(p_bst,3).toString());
		   	 	w_ozpzm.setValue(new Integer(i));

			   	// Parsed with dateFormat, the same pattern ctrl_radnik used to write the cell.
			   	dd = Fun.Str2Date(jt.getValueAt(p_bst,4).toString(), dateFormat);
	   	        w_datumod.setValue(dd);
			   	dd = Fun.Str2Date(jt.getValueAt(p_bst,5).toString(), dateFormat);
	   	        w_datumdo.setValue(dd);

		   	 	i = Integer.parseInt(jt.getValueAt(p_bst,6).toString());
		   	 	w_nacinisp.setValue(new Integer(i));
				((JComboBox)Cnacinisp.getComponent(0)).setSelectedIndex(i);

	    		// From now on OK updates the stored row instead of inserting one.
	    		w_ispravak = 1;



	    		return true;

	    	}
	    	catch ( Exception sqle)
	    	{
	       	   sqle.printStackTrace();
	       	   System.out.println(sqle.getMessage());
			   return false;
	    	}

	    }


		/**
		 * Builds the initial blank rows, with the same placeholder values that clear_table writes:
		 * empty strings for codes, names and dates, 0.0 for hours and 0 for the two codes.
		 */
		private Object[][] getFileStats()
		{
						Object[][] results =
						new Object[wbrojac][8];

						int i = 0;
		                double zeroValue = 0.0;

		                for (i=0; i<wbrojac; i++)
			            {
			            	results[i][0] = "";
			            	results[i][1] = "";
			                results[i][2] = new Double(zeroValue);
				            results[i][3] = new Integer(0);
				            results[i][4] = "";
				            results[i][5] = "";
				            results[i][6] = new Integer(0);

			            }

						return results;
		} //getFileStats



		/**
		 * Returns the trimmed naziv from tpoduzece for the given poduzece and godina. A missing
		 * row throws BMException inside the try; the catch prints it and rethrows a new
		 * BMException with the same message, as it does for database errors.
		 */
		private String GetNazpod(String poduzece, String godina) throws BMException
		{

		   	String naziv = "";

		   	try
		   	{
				   String sql=  " select    naziv        "+
				                " from tpoduzece  where  "+
	   	                        "        poduzece = ? "+
	   	                        "   and godina   = ?";



				   PreparedStatement stmt_read=con.prepareStatement(sql);
				   stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
				   stmt_read.setInt(2, Integer.parseInt(godina.trim()));

				   ResultSet rs = stmt_read.executeQuery();

				   // No row: the exception thrown here is caught by the catch below.
				   if ( !rs.next() )
				     {
				      naziv = "";
				      throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
				     }  // kraj ako ne nade
				   else
				     {
				    // Found: the name is trimmed and the statement closed.
				    naziv  =   Fun.myGetString(rs, "naziv").trim();
				    rs.close();
				    stmt_read.close();

				    return naziv;
				     }  // kraj ako je nasao

		    }

		    catch (Exception sqle)
		    {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	throw new BMException(sqle.getMessage());
		    }


		} // kraj pribavi nazpod


	    /**
	     * Reads the tparmobr_ug row with the highest brobrad for this poduzece. Missing or closed
	     * (statobr 1) locks the form through protect_data; otherwise it stores godobr and mjeobr
	     * and sets the default dates. It returns true only in that last case.
	     */
	    private boolean citaj_broj()
	    {

		   String p_nazobr = "";
		   try
		   {

			   // The subquery picks the largest brobrad, so only the newest row is read.
			   String sql=	" select "    +
		                    "  brobrad,"   +
		                    "  statobr,"   +
					        "  nazobr,"    +
					        "  godobr,"    +
			                "  mjeobr  "   +
					        "  from tparmobr_ug"   +
					        "        where poduzece  = ? "+
					        "        and brobrad =  (select max(brobrad) " +
	                        " from tparmobr_ug " +
	                        "  where poduzece = ? "+
			                " )";

			   PreparedStatement stmt_read = con.prepareStatement(sql);
			   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			   stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			   ResultSet rs = stmt_read.executeQuery();

			   if ( !rs.next() )               	     // u slučaju da ne postoji unos
			   {
	 	          poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
	              protect_data();
	              rs.close();
	              stmt_read.close();
	              return false;
			   }  // kraj ako ne nade ništa.

			   // brobrad is read as text and parsed to an int.
			   insert_brojobr = Integer.parseInt(rs.getString("brobrad"));
			   p_nazobr       = rs.getString("nazobr");

			   int status_brojobr = rs.getInt("statobr");

			   // A closed row is still shown, so the user can see which brobrad blocks entry.
			   if  ( status_brojobr == 1 )             // ne mogu unositi ako je zadnja obrada zaključena
			   {
			          w_brobrad.setValue(new Integer(insert_brojobr));
			          w_nazobr.setValue(new String(p_nazobr));
		              poruka.setForeground(Color.red);
		              poruka.setText(Fun.Convert("Obrada je zaključena - unesi parametre nove obrade!!!)) "));
		              protect_data();
		              rs.close();
		              stmt_read.close();
		              return false;
			   }

			   godobr =  Fun.myGetInt (rs, "godobr");
			   mjeobr =  Fun.myGetInt (rs, "mjeobr");


			  // ako je sve ok insert_brojobr ima broj zadnje obrade
			  w_brobrad.setValue(new Integer(insert_brojobr));
			  w_nazobr.setValue(new String(p_nazobr));
			  rs.close();
			  stmt_read.close();

	          // The default range is day 1 of month 0 through day 31 of month 11 in year godobr;
	          // the time of day is taken from now.
	          java.util.Date datum = new java.util.Date();

	          // prvo od razdoblja
	          GregorianCalendar dod = new GregorianCalendar();
	          dod.setTime(datum);
	          dod.set(dod.DAY_OF_MONTH, 1);
	          dod.set(dod.MONTH, 0);
	          dod.set(dod.YEAR, godobr);
	          w_datumod.setValue(new java.util.Date(dod.getTimeInMillis()));

	          // zadnji dan godine obrade
	          GregorianCalendar dod2 = new GregorianCalendar();
	          dod2.setTime(datum);
	          dod2.set(dod2.DAY_OF_MONTH, 31);
	          dod2.set(dod2.MONTH, 11);
	          dod2.set(dod2.YEAR, godobr);

	          w_datumdo.setValue(new java.util.Date(dod2.getTimeInMillis()));

              	   return true;

		   	    }
		   		catch (Exception sqle) 
		   		{
		 		   sqle.printStackTrace();
		 		   System.out.println(sqle.getMessage());
		 		return false;
		   	    }


	    } //--kraj učitavanja

	    /**
	     * Sets w_broj_stavke to the table row that ins_data will echo into. The scan stops at the
	     * first row whose code is 0 or does not parse (a blank row). In correction mode it stops
	     * earlier at a row holding the current vrsta sati. With codes 5, 7 and then a blank,
	     * adding 9 gives row 2 and correcting 7 gives row 1.
	     */
	    private boolean citaj_broj_stavke()
	    {
	    	int i;
	    	int ipart;
	    	w_broj_stavke = 0;
	    	for(i=0;i<wbrojac;i++)
	    	{
			   	// Blank cells fail the parse and count as 0, the end marker.
			   	try {ipart = Integer.parseInt(jt.getValueAt(i,0).toString());}  catch (Exception sqle){ipart = 0;}
			   	if (ipart == 0)
			    {
			      w_broj_stavke = i;
			      break;
			    }
			 	// Only in correction mode does a matching code win over the first blank row.
			 	if (ipart == Integer.parseInt(w_sifvrsat.getText())&& w_ispravak==1)
			 	{
					w_broj_stavke = i;
			 	    break;
			 	}
	    	}
	    	poruka.setText(Fun.Convert(" "));
	    	return true;

	    }



    /**
     * Blanks all wbrojac rows with the placeholders used by getFileStats, and resets the row
     * pointer and the mode to insert.
     */
    private boolean clear_table()
    {
		   int i;

		   w_broj_stavke = 0;
		   w_ispravak    = 0;

			for(i=0;i<wbrojac;i++)
		    {
	    	  jt.setValueAt("",i,0);
	    	  jt.setValueAt("",i,1);
	    	  jt.setValueAt(new Double(0.0),i,2);
	    	  jt.setValueAt(new Integer(0),i,3);
	    	  jt.setValueAt("",i,4);
	    	  jt.setValueAt("",i,5);
	    	  jt.setValueAt(new Integer(0),i,6);
		    }

	   return true;
    } // clear table






		/**
		 * Cell renderer that right-aligns a Double and formats it with the given DecimalFormat
		 * pattern. A null value shows as empty, and any value that is not a Double fails the cast.
		 */
		class DecimalRenderer extends DefaultTableCellRenderer 
			{
			    DecimalFormat formatter;
	 		    /**
	 		     * Builds the formatter from a pattern string and passes it to the other
	 		     * constructor.
	 		     */
	 		    DecimalRenderer(String pattern) {
	 		    this(new DecimalFormat(pattern));
	 		    }
	 		    DecimalRenderer(DecimalFormat formatter) 
	 		    {
	 		    this.formatter = formatter;
	 		    // right alignment
	 		    this.setHorizontalAlignment(SwingConstants.RIGHT);
	 		    }
	 		    /**
	 		     * Called by the renderer for each cell it paints.
	 		     */
	 		    public void setValue(Object value) 
			    {
	 		    	setText((value == null) ? "" :
			formatter.format(((Double)value).doubleValue()));
			    }
			}

			   /**
			    * Creates and shows the frame with a close handler that refreshes the caller and
			    * closes the connections.
			    */
			   public void main_1(String[] args, Ug10p02 prnt) throws ParseException
			     {
				   // The shown frame is a fresh instance, so windowClosing below closes the
				   // visible frame's connection as well as this object's.
				   frame =  new Ug10p02_1(args, prnt);
					  frame.addWindowListener
					    (
					       new WindowAdapter() 
					        {
					        	public void windowClosing(WindowEvent e) 
						        {
									// Refreshes the caller's data before the connections are
									// closed.
									Ug10p02.pomrefresh();
									
									try 
									{
								         ((Ug10p02_1)frame).con.close();
								         // Closes this object's own connection, which is not the
								         // connection of the frame being shown.
								         con.close();
								        }
								      catch (Exception sqle) 
								      {
								         sqle.printStackTrace();
								         System.out.println(sqle.getMessage());


								        }

						        }
					        }
					 );

					 frame.setVisible(true);
			    	}
		/**
		 * Static entry point. args follows the constructor's layout: at least seven entries, with
		 * an optional eighth sifrad.
		 */
		public static void main ( String[] args, Ug10p02 prnt) throws ParseException
		{
				// This instance opens its own connection in its constructor, and main_1 then
				// builds the frame that is actually shown.
				Ug10p02_1 m = new Ug10p02_1(args, prnt);
				m.main_1(args, prnt);
		}

	}
