/*
 * Shows a report-setup window: the user sets date, store, article, goods-group, item-rank and
 * supplier filters, and ticks report options in a table loaded from the tchk rows for program
 * 'Mp70p04'. The constructor takes seven session values from args, reads options through IniXml
 * and opens the JDBC connection held in con. Every later query uses that connection. The print and
 * CSV buttons check authorization and copy the filter texts into a string array by position. They
 * then start one report program for each ticked table row, so row order and array positions must
 * stay the same for the programs that receive them. Ticks live only in the table model until
 * ins_data writes them back through mje_slog.
 */
package hr.obradex.mpvp.mp70p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Frame that owns the filter fields, the option table, the database connection and the button
 * listeners that start the reports.
 */
public class Mp70p04 extends MyJFrame   {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp ="Mp70p04";         // za help

	  /**
	   * Options filled from the ini file in the constructor and again in main_1; a key missing
	   * from the file leaves "N/A".
	   */
	  public String helpDirectory   = ""; 	   
	  public String databaseDirectory       = "";    
      public String sNameOfPdf              = "";
      public String acrobatpath             = "";
	  public String pdfDirectory            = "";
	  public String dbDriver = "";
      public String dbUrl = "";
      public String dbUser = "";
      public String dbPassword = "";
      /**
       * Default pattern, replaced by the ini value; both date fields and DateRenderer format with
       * it, so the date texts passed to the reports follow this pattern.
       */
      public String dateFormat = "dd/MM/yyyy";

	/**
	 * Opened in the constructor; if opening fails it stays null, and every query method then lands
	 * in its catch block.
	 */
	public Connection con;     //definicija connect-a
	/**
	 * Row count of the array built by getTrgovine; it keeps its previous value (999 at start) when
	 * the count query fails.
	 */
	public int wbrojac = 999;

	//polja potrebna zaobradu


	protected JLabel poruka;

	public String sql_where = " ";
	/**
	 * Filled from args[0]..args[6] in the constructor; w_poduzece must parse as an int because the
	 * queries and combos call Integer.parseInt on it.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public int w_z = 0;
	public JFrame tf;
	Mp70p04 f1;



	public JFormattedTextField w_trazi;
	public JLabel l_trazi;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod ;
	public JFormattedTextField w_robdo ;
	public JFormattedTextField w_datumod ;
	public JFormattedTextField w_datumdo ;
	public JFormattedTextField w_brojst   ;
	public JFormattedTextField w_brojstdo   ;
	public JFormattedTextField w_sifpart   ;
	public Trobgrup_Combo  Crobod ;
	public Trobgrup_Combo  Crobdo ;
	public Tpartner_Combo  Csifpart ;


	Vector vnames;


	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Assigned in the constructor, which runs a tchk query; the table displays the separate model
	 * created for jracun, not this one.
	 */
	DefaultTableModel _Rmodel;
	Vector columnNames;
	Vector Rtitles ;

	public  JTable  jracun ;

	public String w_prikazan_prg = "";
	public int    w_y = 0 ;

	private Font numericFont, labelFont, tableFont, totalFont;

	String s_table = "";
	/**
	 * SQL fragment that keeps a t1 row only when tchk has at least one row with the same poduzece
	 * and program.
	 */
	String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0" ;


	// buttoni za prr tablicu
	JButton B_brisi        = null;
	JButton B_ispravi_sta = null;
	/**
	 * When true, MyTableModel.setValueAt prints each change to standard output.
	 */
	private boolean DEBUG = false;

	public Object [][] t_trgovine ;
	/**
	 * Set by select_CSV only when a file was chosen; the CSV listener checks it and resets it
	 * after starting the exports.
	 */
	boolean bcsv = false;  //csv stampa   
    /**
     * Full path (directory plus file name) picked in the save dialog, handed to the CSV programs
     * in par[21].
     */
    String outFile = "";

	/**
	 * Needs at least seven args: company, level, warehouse, store, year, status and operator;
	 * fewer throws ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Mp70p04(String[] args) throws ParseException {    // konstruktor

        super.setTitle("Statistika po dobavljačima - top lista artikla");
		    f1 = this;

	    f1.setSize(1024,768);

	    Fun.center( f1);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];;
		w_status = args[5];;
		w_operater = args[6];


		// dohvati ostale parametre iz ini file 
        try {
          // Loads the ini options into IniXml.opcije; a failure is only printed, so the get calls
          // below then return their defaults.
          IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }

        helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver              = IniXml.opcije.get("dbDriver","N/A");
        dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
        dbUser                = IniXml.opcije.get("dbUser","N/A");
        dbPassword            = IniXml.opcije.get("dbPassword","N/A");
        dateFormat            = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


        try {          	          

          String databaseDriverName = dbDriver ;
          // Loads the driver class named in the ini so DriverManager can resolve dbUrl; a bad
          // driver or URL is printed with the first three connection values and construction
          // continues with con null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
         catch(Exception sqle) {
           sqle.printStackTrace();
		  System.out.println("1="+dbDriver);
		  System.out.println("2="+dbUrl);
		  System.out.println("3="+dbUser);
           System.out.println(sqle.getMessage());
        }

        this._Rmodel = new MyTableModel() ;

        // The handler body is empty, so what happens on closing depends on the frame's default
        // close operation.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {}
        } );


        numericFont = new Font("Helvetica",Font.BOLD,20);
        labelFont   = new Font("Helvetica",Font.BOLD,20);
        tableFont   = new Font("Helvetica",Font.PLAIN,20);
        totalFont   = new Font("Helvetica",Font.BOLD,50);

        DecimalFormat fs = new DecimalFormat("####,##0.00");




	    // Each * accepts any character, so the search field holds exactly as many characters as
	    // the mask has.
	    MaskFormatter f_trazi = new MaskFormatter("********************");
        DecimalFormat f_siftrg = new DecimalFormat("###0");
        DecimalFormat f_sifart = new DecimalFormat("########0");
	    DecimalFormat f_sifrogr  = new DecimalFormat("###0") ;
	    DecimalFormat f_brojst  = new DecimalFormat("#####0") ;


		w_trazi = new JFormattedTextField(f_trazi);
	    w_trazi.setValue(new String("")) ;
	    l_trazi = new JLabel(Fun.Convert("Traži")) ;
		w_trazi.setColumns(15);

		// w_trgovina
	    w_trgod = new JFormattedTextField(f_siftrg);
		// Store range defaults to 0..9999, so with no change the reports cover every store code.
		w_trgod.setValue(new Double(0.0));
	    JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine")) ;
		w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgod.setColumns(3);
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod,15, Integer.parseInt(w_poduzece)) ;


		// w_trgovina
	    w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999.0));
	    JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine")) ;
		w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo,15, Integer.parseInt(w_poduzece)) ;

		// w_sifartod
		w_sifartod = new JFormattedTextField(f_sifart);
		// Article range defaults to 0..999999999, the widest value the pattern "########0" shows
		// without grouping.
		w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
	    JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla ")) ;
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod,25, w_poduzece) ;

		// w_sifartdo
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
	    JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla")) ;
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo,25, w_poduzece) ;

		// robne grupe

		w_robod = new JFormattedTextField(f_sifrogr);
		// Goods-group range defaults to 0..9999.
		w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
	    JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa ")) ;
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		Crobod = new Trobgrup_Combo(w_robod,15, Integer.parseInt(w_poduzece)) ;
		w_robod.setColumns(3);

		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	    JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe ")) ;
		Crobdo = new Trobgrup_Combo(w_robdo,15, Integer.parseInt(w_poduzece)) ;
		w_robdo.setColumns(3);

		// Both date fields start at today; the block below then moves the start date to the first
		// of January of the session year.
		w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datumod.setValue(new java.util.Date());
	    JLabel l_datumod= new JLabel(Fun.Convert("Od datuma")) ;
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);


		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));   
		w_datumdo.setValue(new java.util.Date());
	    JLabel l_datumdo= new JLabel(Fun.Convert("Do ")) ;
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);

		GregorianCalendar dod =new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		// Calendar months start at 0, so DATE=1 and MONTH=0 give the first of January; YEAR comes
		// from w_godina, and the time of day is kept from now.
		dod.set(dod.DATE,1);
		dod.set(dod.MONTH,0);
		dod.set(dod.YEAR,Integer.parseInt(w_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

	    w_brojst    = new JFormattedTextField(f_brojst);
		// Item rank range defaults to 1..100 and is passed to the reports as par[17] and par[18].
		w_brojst.setValue(new Integer(1));
		w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
	    JLabel l_brojst= new JLabel(Fun.Convert("Od stavke")) ;
		w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
		w_brojst.setColumns(5);

	    w_brojstdo    = new JFormattedTextField(f_brojst);
		w_brojstdo.setValue(new Integer(100));
		w_brojstdo.setHorizontalAlignment(SwingConstants.RIGHT);
	    JLabel l_brojstdo= new JLabel(Fun.Convert("Do")) ;
		w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
		w_brojstdo.setColumns(5);

        DecimalFormat f_sifpart = new DecimalFormat("#####0") ;

	    w_sifpart    = new JFormattedTextField(f_sifpart);
		// 0 means no single supplier is chosen; the third report refuses to run with 0.
		w_sifpart.setValue(new Integer(0));
	    JLabel l_sifpart= new JLabel(Fun.Convert("Za dobavljača ")) ;
		w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
		w_sifpart.setColumns(4);
		Csifpart = new Tpartner_Combo(w_sifpart,15, w_poduzece) ;


		// 1. gore za table
        DefaultTableModel _Rmodel = new MyTableModel() ;
        jracun = new JTable(_Rmodel) ;
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jracun.setColumnSelectionAllowed(false);
        JScrollPane jspr = new JScrollPane(jracun);
        jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
		jracun.getTableHeader().setFont(pomfont);
        // Column 0 (description) is wide and column 1 (tick box) narrow; getColumn(1) requires the
        // model to report two columns, which getRFileStats_names always gives.
        jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
        jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
        jracun.setFont(pomfont);
        int i = 0 ;
        int wbr = jracun.getRowCount();
        // Row heights are set only for rows that exist now; pomrefreshR repeats this after a
        // reload because new rows get the default height.
        for (i = 0 ; i< wbr ; i++ ) {
          jracun.setRowHeight(i,30);
        }

		// *********************************************************************************************

		JButton JB_ok = new JButton("Štampa" );
		JB_ok.setMnemonic(KeyEvent.VK_P) ;

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i")) ;
		JB_trazi.setMnemonic(KeyEvent.VK_T) ;

		JButton JB_refres = new JButton( Fun.Convert("Osvije`i") ) ;
		JB_refres.setMnemonic(KeyEvent.VK_O) ;


		JButton JB_help = new JButton(  Fun.Convert("Pomo}") ) ;
		JB_help.setMnemonic(KeyEvent.VK_H) ;

	
		JButton wexport = new JButton(  Fun.Convert("CSV") ) ;
		wexport.setMnemonic(KeyEvent.VK_C) ;


	   	//-----------------------------------
	   	//-----------ACTION LISTENERI-----
	   	//-----------------------------------

        // stampa
		JB_ok.addActionListener( new ActionListener()  {
             // Authorizes the operator for program 'Mp70p04', fills the filter slots of par and
             // starts the report program for each ticked row.
             public void actionPerformed( ActionEvent A ){
               String par[] = {"", "", "" ,"", "" ,"", "", "" ,"" ,"", "", "" , "", "" , "", "" , "", "" ,"" ,"", "","", "", "", "", "", "" ,"" ,"","", "", "","" ,"", "", "", ""} ;
  			   par[0] = w_poduzece ;
  			   par[1] = w_nivo ;
  			   par[2] = w_skladiste ;
  			   par[3] = w_trgovina ;
  			   par[4] = w_godina ;
  			   par[5] = w_status ;


               // For the authorization call par[6] carries the program key and par[10] the
               // operator; both slots are reused below once the check passes.
               par[6] = "Mp70p04";
               par[10]  =  w_operater;


	           if (  Autorizacija.K_Autorizacija(par)) {

                 try {
                   // From here par[6] holds the operator for the report programs, replacing the
                   // program key used by the check.
                   par[6] = w_operater ;  // kopiram operatera

  			       par[7] = w_sifartod.getText();
  			       par[8] = w_sifartdo.getText();
  			       // Slots 9 and 10 are fixed at 0 and 9999 and are not taken from any field.
  			       par[9] = "0";
   			       par[10] = "9999";
  			       par[11] = w_robod.getText();
  			       par[12] = w_robdo.getText();
   			       // Dates are passed as the field text, so the reports receive them in the ini
   			       // dateFormat pattern.
   			       par[13] = w_datumod.getText();
   			       par[14] = w_datumdo.getText();
                   par[15] = w_trgod.getText();
  			       par[16] = w_trgdo.getText();
  			       par[17] = w_brojst.getText();
  			       par[18] = w_brojstdo.getText();
  			       par[19] = w_sifpart.getText();


		           try {
                     // 1.  Mp70p04_1
                     if ((Boolean)jracun.getValueAt(0,1)) {
                       Mp70p04_1 myprg = new Mp70p04_1();
                       myprg.main(par);
                     }

		             //2.  Mp70p04_2
                     if ((Boolean)jracun.getValueAt(1,1)) {
                       Mp70p04_2 myprg = new Mp70p04_2();
                       myprg.main(par);
                     }

                     //3.  Mp70p04_3
                     if ((Boolean)jracun.getValueAt(2,1)) {

                       // The third report runs only for one supplier; with 0 it shows a red
                       // message and moves focus to the supplier field instead.
                       if (Integer.parseInt(w_sifpart.getText())  != 0)     {
                         Mp70p04_3 myprg = new Mp70p04_3();
                         myprg.main(par);

                       }
                       else {
 			              	     poruka.setForeground( Color.red );
			                     poruka.setText( Fun.Convert("Može samo za jednog partnera - odaberi !! ") );
		            	         w_sifpart.requestFocus();
                       }
                     }

                     // 4.  Mp70p04_21
                     if ((Boolean)jracun.getValueAt(3,1)) {
                       Mp70p04_21 myprg = new Mp70p04_21();
                       myprg.main(par);
                     }
                   }
		           catch (Exception ep) {
  	  	  	        ep.printStackTrace();
                   }


      	  	  	  }
        	  	  catch (Exception ep) {
		  	  	  	 ep.printStackTrace();
		        }
	     }
		 else {
				 // Shown when the authorization check rejects the operator.
				 Fun.ErrDialog( null,  "Niste autorizirani!" );
		  }
	      }
	}) ;

	// 5.0 stampa u csv

	wexport.addActionListener( new ActionListener()  {
            // Same filter array as printing, but each ticked row starts a CSV variant and the
            // output path is chosen first through select_CSV.
            public void actionPerformed( ActionEvent A ){
              String par[] = {"", "", "" ,"", "" ,"", "", "" ,"" ,"", "", "" , "", "" , "", "" , "", "" ,"" ,"", "","", "", "", "", "", "" ,"" ,"","", "", "","" ,"", "", "", ""} ;
			  par[0] = w_poduzece ;
			  par[1] = w_nivo ;
			  par[2] = w_skladiste ;
			  par[3] = w_trgovina ;
			  par[4] = w_godina ;
			  par[5] = w_status ;


              par[6] = "Mp70p04";
			  // Uses Autorizacija.Autorizacija rather than K_Autorizacija, and par[10] is still
			  // empty at this call.
			  if (  Autorizacija.Autorizacija(par)) {

                try {

                  par[6] = w_operater ;  // kopiram operatera
  			      par[7] = w_sifartod.getText();
  			      par[8] = w_sifartdo.getText();
  			      par[9] = "0";
  			      par[10] = "9999";
  			      par[11] = w_robod.getText();
  			      par[12] = w_robdo.getText();
  			      par[13] = w_datumod.getText();
  			      par[14] = w_datumdo.getText();
  			      par[15] = w_trgod.getText();
  			      par[16] = w_trgdo.getText();
  			      par[17] = w_brojst.getText();
  			      par[18] = w_brojstdo.getText();
  			      par[19] = w_sifpart.getText();

                  // Prefix for the suggested file name; select_CSV turns it into
                  // "CSV-TopArtNab-.csv".
                  String ppp = "TopArtNab-";
                  // Runs the exports only when a file was picked: select_CSV returns true and bcsv
                  // is set.
                  if ( select_CSV(ppp)) {
                    if  (bcsv) {
    				  // Slot 21 carries the chosen output path; the frame itself is passed as the
    				  // second argument of each CSV main.
    				  par[21] = outFile;

                      Fun.MyDebug("-csv file ="+outFile);


                      // 1.  Mp70p04_2
                      if ((Boolean)jracun.getValueAt(0,1)) {
                        Mp70p04_2CSV myprg = new Mp70p04_2CSV();
                        myprg.main(par,f1);

                      }

                      // 2.  Mp70p04_2
                      if ((Boolean)jracun.getValueAt(1,1)) {
                        Mp70p04_2CSV myprg = new Mp70p04_2CSV();
                        myprg.main(par,f1);

                      }

                      // 3.  Mp70p04_3
                      if ((Boolean)jracun.getValueAt(2,1)) {
                        Mp70p04_3CSV myprg = new Mp70p04_3CSV();
                        myprg.main(par,f1);
                      }

                      // 4.  Mp70p04_21
                      if ((Boolean)jracun.getValueAt(3,1)) {
                        Mp70p04_21CSV myprg = new Mp70p04_21CSV();
                        myprg.main(par,f1);

                      }


                    }
                    // Cleared so the next export needs a fresh file choice.
                    bcsv = false;
 			        poruka.setForeground( Color.red );
                  }
			      poruka.setForeground( Color.red );

          	  	  }
          	  	  catch (Exception ep) {
      	  	  	    ep.printStackTrace();
                 }
	         }
		     else {
			        Fun.ErrDialog( null,  "Niste autorizirani!" );
			 }
	         }
	  }) ;




//### 1.  TRAŽI  .......................................................................................

	   	JB_trazi.addActionListener( new ActionListener()  {
		  // Authorizes against program key 'Mp70p04_6' and, on success, only clears the message
		  // line.
		  public void actionPerformed( ActionEvent A ){
   	        String par[] = {"", "", "" ,"", "" ,"", "", "" ,"" ,"", ""} ;
			par[0] = w_poduzece ;
			par[1] = w_nivo ;
			par[2] = w_skladiste ;
			par[3] = w_trgovina ;
			par[4] = w_godina ;
			par[5] = w_status ;

			par[6] = "Mp70p04_6";
		    par[10] = w_operater;

	    	if (  Autorizacija.K_Autorizacija(par)) {
	           try {

		      	    poruka.setForeground( Color.red );
			        poruka.setText( Fun.Convert("") );

	   	   	   } 
	   	   	   catch (Exception ep) {
		  	      ep.printStackTrace();
               }
   	        }
           else {
				 Fun.ErrDialog( null,  "Niste autorizirani!" );
           }
		  }
	   	}) ;

//### 2.  REFRESH  .......................................................................................

	   	JB_refres.addActionListener( new ActionListener()  {
		  public void actionPerformed( ActionEvent A ){
				// Reloads the tick table from tchk, which discards any ticks not yet written back.
				pomrefreshR(w_prikazan_prg);
			}
        }) ;


// help
	   	JB_help.addActionListener( new ActionListener()  {
		  public void actionPerformed( ActionEvent A ){



            // For example, helpDirectory "/h" gives the single argument "/h/Mp70p04.pdf" for
            // Fun.run.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
            try  {
              Fun.run(ppp);
            }
            catch (Exception e){   e.printStackTrace();   }

           }
         }) ;



        // focusListener za trazi polje
		w_trazi.addFocusListener( new FocusAdapter()    {
              // On leaving the search field, compares the trimmed entry with the value
              // Fun.GetCheck returns for company, key "Bl04p01_101" and "TRAY_ID".
              public void focusLost( FocusEvent e )     {
		        String pom = w_trazi.getText().trim();
		        String pom1 = "";

                 try  {
			       // Any lookup failure makes the comparison value an empty string.
			       pom1 = Fun.GetCheck(  con, w_poduzece, "Bl04p01_101", "TRAY_ID").trim();
			    }
			    catch ( Exception  sqle)  {
				  pom1 = "" ;
		        }

                  // A match shows the delete and edit-status buttons; both branches hide the
                  // search field and its label and clear the text.
                  if (pom.compareTo(pom1) == 0 ) {
                    B_brisi.setVisible(true);
                    B_ispravi_sta.setVisible(true);
                    w_trazi.setVisible(false);
                    l_trazi.setVisible(false);
   	                w_trazi.setValue(new String());
                  }
           	      else {
                    w_trazi.setVisible(false);
                    l_trazi.setVisible(false);
   	                w_trazi.setValue(new String());
                  }
                }
    	  });


		//--------------------------------------------------------------------------------
	    //------ PRIKAZ PANELA ------------------------------------------------------------
		//--------------------------------------------------------------------------------
	    // 0 . message panel
       poruka = new JLabel( "  " );
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground( Color.red );
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); // top,l,b,r
       JPanel por = new JPanel() ;
       por.setLayout(new GridLayout());
       por.add(poruka);
	   por.setPreferredSize(new Dimension(590,20));




		//1. panel gore....................................................................
		JPanel textControlsPane = new JPanel();


		// Each constraint places a named component relative to the form or to another named
		// component; the filter combos all stop 30 pixels left of the table pane, which starts 470
		// pixels from the left edge.
		String[] constraints =    { "l_datumod.top=form.top+30","l_datumod.left=form.left+10",
                                    "w_datumod.top=l_datumod.top","w_datumod.left=l_datumod.right+20",
                                    "l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+20",
                                    "w_datumdo.top=l_datumod.top","w_datumdo.left=l_datumdo.right+20",

                                    "l_trgod.top=l_datumod.bottom+35","l_trgod.left=form.left+10",
		    	                    "w_trgod.top=l_trgod.top","w_trgod.left=form.left+120",
		    	                    "Ctrgod.top=l_trgod.top","Ctrgod.left=form.left+200",           "Ctrgod.right=jspr.left-30",


                                    "l_trgdo.top=l_trgod.bottom+15","l_trgdo.left=form.left+10",
		    	                    "w_trgdo.top=l_trgdo.top","w_trgdo.left=form.left+120",
		    	                    "Ctrgdo.top=l_trgdo.top","Ctrgdo.left=form.left+200",           "Ctrgdo.right=jspr.left-30",


                                    "l_sifartod.top=l_trgdo.bottom+35","l_sifartod.left=form.left+10",
		    	                    "w_sifartod.top=l_sifartod.top","w_sifartod.left=form.left+120",
		    	                    "Csifartod.top=l_sifartod.top","Csifartod.left=form.left+200",  "Csifartod.right=jspr.left-30",

                                    "l_sifartdo.top=l_sifartod.bottom+15","l_sifartdo.left=form.left+10",
		    	                    "w_sifartdo.top=l_sifartdo.top","w_sifartdo.left=form.left+120",
		    	                    "Csifartdo.top=l_sifartdo.top","Csifartdo.left=form.left+200",  "Csifartdo.right=jspr.left-30",

                                    "l_robod.top=l_sifartdo.bottom+35","l_robod.left=form.left+10",
		    	                    "w_robod.top=l_robod.top","w_robod.left=form.left+120",
		    	                    "Crobod.top=l_robod.top","Crobod.left=form.left+200",           "Crobod.right=jspr.left-30",
		    	                    "l_robdo.top=l_robod.bottom+15","l_robdo.left=form.left+10",
		    	                    "w_robdo.top=l_robdo.top","w_robdo.left=form.left+120",
		    	                    "Crobdo.top=l_robdo.top","Crobdo.left=form.left+200",          "Crobdo.right=jspr.left-30",

                                    "l_brojst.top=l_robdo.bottom+35","l_brojst.left=form.left+10",
		    	                    "w_brojst.top=l_brojst.top","w_brojst.left=form.left+120",
		    	                    "l_brojstdo.top=l_robdo.bottom+35","l_brojstdo.left=w_brojst.right+20",
		    	                    "w_brojstdo.top=l_brojst.top","w_brojstdo.left=l_brojstdo.right+20",


                                    "l_sifpart.top=l_brojst.bottom+35","l_sifpart.left=form.left+10",
		    	                    "w_sifpart.top=l_sifpart.top","w_sifpart.left=form.left+120",
                                    "Csifpart.top=l_sifpart.top","Csifpart.left=form.left+200",          "Csifpart.right=jspr.left-30",

                                    "jspr.top=form.top+30","jspr.left=form.left+470",  "jspr.right=form.right-10",   "jspr.bottom=form.bottom-150",
                                    "JB_ok.top=jspr.bottom+20","JB_ok.left=jspr.left",
                                    "wexport.top=JB_ok.top","wexport.left=JB_ok.right+20",
                                    "por.bottom=form.bottom-50","por.hcenter=form.hcenter",
                                    "JB_trazi.bottom=form.bottom-8","JB_trazi.left=form.left+140",
                                    "JB_help.bottom=JB_trazi.bottom","JB_help.top=JB_trazi.top","JB_help.left=JB_trazi.right+4",

                                    "JB_refres.bottom=JB_help.bottom","JB_refres.top=JB_help.top","JB_refres.left=JB_help.right+4",
								 } ;


		// The layout resolves the constraint strings above; its debug flag is left off.
		XmFormLayout mfm = new XmFormLayout( constraints ) ;

		mfm.setDebug(false);   // set it to true if you want to see the layout
		textControlsPane.setLayout( mfm );
	    textControlsPane.setPreferredSize(new Dimension(300,300));

        // Each component is added under the same name its constraints use, which is how the layout
        // matches the two.
        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod",w_datumod);
        textControlsPane.add("l_datumdo",l_datumdo);
        textControlsPane.add("w_datumdo",w_datumdo);

        textControlsPane.add("l_trgod",l_trgod);
        textControlsPane.add("w_trgod",w_trgod);
        textControlsPane.add("Ctrgod",Ctrgod);

        textControlsPane.add("l_trgdo",l_trgdo);
        textControlsPane.add("w_trgdo",w_trgdo);
        textControlsPane.add("Ctrgdo",Ctrgdo);

        textControlsPane.add("l_sifartod",l_sifartod);
        textControlsPane.add("w_sifartod",w_sifartod);
        textControlsPane.add("Csifartod",Csifartod);

        textControlsPane.add("l_sifartdo",l_sifartdo);
        textControlsPane.add("w_sifartdo",w_sifartdo);
        textControlsPane.add("Csifartdo",Csifartdo);


        textControlsPane.add("l_robod",l_robod);
        textControlsPane.add("w_robod",w_robod);
        textControlsPane.add("Crobod",Crobod);
        textControlsPane.add("l_robdo",l_robdo);
        textControlsPane.add("w_robdo",w_robdo);
        textControlsPane.add("Crobdo",Crobdo);

        textControlsPane.add("l_brojst",l_brojst);
        textControlsPane.add("w_brojst",w_brojst);
        textControlsPane.add("l_brojstdo",l_brojstdo);
        textControlsPane.add("w_brojstdo",w_brojstdo);

        textControlsPane.add("l_sifpart",l_sifpart);
        textControlsPane.add("w_sifpart",w_sifpart);
        textControlsPane.add("Csifpart",Csifpart);


        textControlsPane.add("jspr",jspr);

    	textControlsPane.add("JB_ok",JB_ok);
		textControlsPane.add("wexport",wexport);

    	textControlsPane.add("por",por);

  		textControlsPane.add("JB_trazi",JB_trazi);
		textControlsPane.add("JB_help",JB_help);
		textControlsPane.add("JB_refres",JB_refres);



		//------------------------------------------------------------------------
		//------------ zavrsio panel -------------------------------------------
		//------------------------------------------------------------------------
        setContentPane( textControlsPane );


	}



  private JTextPane createTextPane() {
        JTextPane textPane = new JTextPane();
		return textPane ;
  }

  /**
   * Cell renderer that prints a date with the enclosing frame's dateFormat, right aligned, and an
   * empty cell for null.
   */
  class DateRenderer extends DefaultTableCellRenderer   {
            DateFormat formatter;
  			public DateRenderer()        {
  				 formatter = new SimpleDateFormat(dateFormat);
  			}

  			public void setValue( Object value )       {
   			  // The formatter is created in the constructor, so this fallback to the locale date
   			  // format only applies if it is still null.
   			  if (formatter ==null)          { formatter = DateFormat.getDateInstance();
			                                   setHorizontalAlignment(SwingConstants.RIGHT);}

                  setText( ( value   == null ) ?  "" : formatter.format( value ) );
                  setHorizontalAlignment(SwingConstants.RIGHT);

               }
   }


  /**
   * Cell renderer that formats numbers with a DecimalFormat pattern, right aligned.
   */
  class DecimalRenderer extends DefaultTableCellRenderer     {

       DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
	        setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value)    {
              // The value must be a Double or null; any other type throws ClassCastException.
              setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
   }


   /**
    * Loads the option rows for the company: each result row becomes [opis, Boolean], and the list
    * order (redni) decides which report each table row starts.
    */
   public Vector getRFileStats(){
	          String sql;
    	      try {

                sql = "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status " +
	                  "       from tchk t1  where               poduzece =  ? " +
      					" and   program  = 'Mp70p04' "                                 +
	                  " order by 1,2,3";


                Fun.MyDebug("---Rgetfilestats="+sql);

                PreparedStatement stmt_read = con.prepareStatement(sql);  // statement
                // w_poduzece is trimmed and parsed, so a non-numeric company code ends in the
                // catch and a null result.
                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                ResultSet rs = stmt_read.executeQuery();

                Vector  results = new Vector();
                Vector red = null;

                int i = 0 ;
  				while (rs.next()) {
                    red = new Vector();
                    red.add(rs.getString("opis")); // 0

					// Column 5 is status: the trimmed text "0" gives false, and any other value,
					// e.g. "1", gives true.
					if (rs.getString(5).trim().compareTo("0") == 0)   {
   	                    red.add(new Boolean(false));
					}
					else {
					  red.add(new Boolean(true));
                    }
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
     * Builds one row per store in the chosen range, with column 0 the row index, column 1 the
     * store code and column 2 sifpart, and columns 3..13 set to 0.0.
     */
    public Object [] [] getTrgovine(){
            try {
              String sql_count = " select count(*)  from ttrgovin t1  where                t1.poduzece  = ? " +
				    " and  t1.siftrg  between ? and ? ";

              PreparedStatement stmt_count = con.prepareStatement(sql_count);  // statement
              stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
              stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
              stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
              ResultSet rs1 = stmt_count.executeQuery();

              // A count of, for example, 3 stores between codes 1 and 5 makes a 3-row array below.
              if (rs1.next())   { wbrojac =  rs1.getInt(1);
              }
              else {            wbrojac = 0 ;
              }

              rs1.close();
              stmt_count.close();
            }
            catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
			}
			// deklariram objekt
   	    	Object [][] t_trgovine = new Object [wbrojac][14];

			int i = 0 ;
				// poni{tavam objekt
				for (i = 0 ; i< wbrojac ; i++) {
					   t_trgovine[i][0] = new Integer(i) ;
 					   t_trgovine[i][1] = new Integer(0) ;
 					   t_trgovine[i][2] = new Integer(0);
 	 				   t_trgovine[i][3] = new Double(0.0) ;
   	 				   t_trgovine[i][4] = new Double(0.0) ;
   	 				   t_trgovine[i][5] = new Double(0.0) ;
   	 				   t_trgovine[i][6] = new Double(0.0) ;
   	 				   t_trgovine[i][7] = new Double(0.0) ;
   	 				   t_trgovine[i][8] = new Double(0.0) ;
   	 				   t_trgovine[i][9] = new Double(0.0) ;
   	 				   t_trgovine[i][10] = new Double(0.0) ;
   	 				   t_trgovine[i][11] = new Double(0.0) ;
   	 				   t_trgovine[i][12] = new Double(0.0) ;
   	 				   t_trgovine[i][13] = new Double(0.0) ;
				}


              try {
                String sql_count = " select      siftrg ,    sifpart   from ttrgovin t1  where                t1.poduzece  = ? " +
					" and  t1.siftrg  between ? and ? " +
					" order by siftrg asc       " ;

                PreparedStatement stmt_count = con.prepareStatement(sql_count);  // statement
                stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
                stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
                ResultSet rs1 = stmt_count.executeQuery();
				   // Rows are filled in siftrg order with the same range as the count, so the
				   // second query must not return more rows than counted.
				   i = 0 ;
                  while (rs1.next())   {
  					  t_trgovine[i][1] = new Integer(   Fun.myGetInt(rs1,"siftrg"));
 					  t_trgovine[i][2] = new Integer(   Fun.myGetInt(rs1,"sifpart"));
					  i = i + 1 ;
                  }
                  rs1.close();
                  stmt_count.close();
                  return t_trgovine;
                }
                catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
            return t_trgovine;

        }


   /**
    * Column headers for the tick table: description and yes/no; their count fixes the model's
    * column count.
    */
   public   Vector getRFileStats_names(){
    	    Vector  results = new Vector();
            results.add(Fun.Convert("Opis"));
            results.add(Fun.Convert("Da/Ne"));
            return results;
   }



   /**
    * Reloads the table model from tchk, resets row heights and clears the message; the argument
    * and the par array it builds are not passed on to anything.
    */
   public void pomrefreshR (String p_prg) {
        String[] par = {"","","","","","",""} ;
  		par[0] = w_poduzece ;
  		par[1] = w_nivo ;
   	    par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
        par[6] = w_operater;

        ((MyTableModel)jracun.getModel()).pomrefresh() ;


        int i = 0 ;
        int wbr = jracun.getRowCount();
        Fun.MyDebug("=??======="+wbr);
        for (i = 0 ; i< wbr ; i++ ) {
         Fun.MyDebug("=??======="+i);
         jracun.setRowHeight(i,30);
        }



		poruka.setForeground( Color.red );
		poruka.setText( Fun.Convert("") );

   }


    private boolean ctrl_all (){

      boolean pok = true ;
      return pok;
    }



    /**
     * Table model keeping its own column list and row vectors instead of the parent's data; column
     * 1 holds a Boolean per option row.
     */
    class MyTableModel extends DefaultTableModel {


          private Vector  columnNames;


		  private Vector data;

          /**
           * Reads the headers and the tchk rows when the model is created, so the connection must
           * already be open.
           */
          MyTableModel() {
            // Read all the data from the database
            columnNames =   getRFileStats_names();
			data        =   getRFileStats();
          }

          public int getColumnCount() {
            return columnNames.size();
          }

          /**
           * A null data list (failed load) yields 0 rows instead of an exception.
           */
          public int getRowCount() {
           try {
              return data.size();
            } catch (Exception e) {
		      return 0;
		    }
          }

          public String getColumnName(int col) {
            return (String) columnNames.get(col) ;
          }

          /**
           * Returns the stored object as is, so column 1 gives a Boolean the listeners unbox
           * directly.
           */
          public Object getValueAt(int row, int col) {

 			Vector pom =  (Vector) data.get(row);
 			Object pom1 = (Object) pom.get(col);
            Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);

            return pom1;
		  }


          /**
           * Takes the class from row 0, so column 1 reports Boolean and JTable shows tick boxes;
           * this needs at least one loaded row.
           */
          public Class getColumnClass(int c) {
          	 Vector pom =  (Vector) data.get(0);
 			 Object pom1 = (Object) pom.get(c);
  			 return pom1.getClass();


          }

          /**
           * Only column 1 (the tick) can be edited; the description stays read-only.
           */
          public boolean isCellEditable(int row, int col) {
            // pravilo ... od prvog stupca pa nadalje je editabilno ..
		    if (col < 1) { return false;}

              return true;


          }

          /**
           * Stores the edited value into the row vector in place and notifies the table; nothing
           * is written to the database here.
           */
          public void setValueAt(Object value, int row, int col) {

            if (DEBUG) {
              System.out.println("Setting value at " + row + "," + col
                                 + " to " + value
                                 + " (an instance of "
                                 + value.getClass() + ")");
            }

 	  	    Vector pom =  (Vector) data.get(row);
 		    Object pom1 = (Object) pom.get(col);
            Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);

            // Replaces the cell in the existing row vector; setting the row back into data leaves
            // the same object in place.
            pom.setElementAt(value,col);
            data.setElementAt(pom,row);



            fireTableCellUpdated(row, col);

            if (DEBUG) {
              System.out.println("New value of data:");
              printDebugData();
            }
          }

          /**
           * Replaces headers and rows with a fresh database read and tells the table all data
           * changed.
           */
          public void pomrefresh() {
            columnNames = getRFileStats_names();
            data        = getRFileStats();
            fireTableDataChanged();  // refresha
          }



          private void printDebugData() {
            System.out.println("-----debug data jos ne radi nistaaa--------");
          }
    }


    /**
     * Writes each row's tick back to tchk: ticked rows store status 1, others 0.
     */
    public boolean ins_data(JTable jt) {

			int i = 0 ;
            int wbrojac = jt.getRowCount() ;
			for (i = 0 ; i < wbrojac ; i++) {
				String pstatus = "" ;

 				// Unboxing requires column 1 to hold a non-null Boolean in every row.
 				boolean strue =  (Boolean) jt.getValueAt(i,1);
				if (strue) { pstatus = "1" ;}
				else       { pstatus = "0" ;}
			    // Row i updates redni i+1, so this matches the loaded rows only when redni runs 1,
			    // 2, 3 and so on in load order.
			    mje_slog(i+1,pstatus);

			}
			// Returns true whatever each mje_slog call returned.
			return true;
	}

   /**
    * Updates only the status column. The program key is the same constant used when loading.
    */
   private boolean mje_slog (int redni, String status) {

    	try {

            // treba modificrati samo status
  	  		PreparedStatement stmt = con.prepareStatement (  "update tchk  set  status  = ?   where " +
            	    	 				            "             poduzece  =  ? " +
            	    						        " and program   = ? "  +
            	    						        " and redni     =  ? ");

     		// status must be a numeric string; ins_data only passes "0" or "1".
     		stmt.setInt(1, Integer.parseInt(status));
     		stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
     		stmt.setString(3, "Mp70p04");
     		stmt.setInt(4, redni);

		    // The message colour changes before the update runs, even if the update then fails.
		    poruka.setForeground( Color.green.darker() );

			stmt.executeUpdate();
            stmt.close();
            return true;

    	} catch (Exception sqle) {
      	  sqle.printStackTrace();
      	  System.out.println(sqle.getMessage());
      	  return false;
        }
	}


	/**
	 * Opens a save dialog and records the chosen path in outFile; returns false and leaves bcsv
	 * false if the user cancels or an error occurs.
	 */
	private boolean select_CSV (String par) {
				try {
                  bcsv = false;

		          FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"),FileDialog.SAVE);

			      // Suggests the c:\ folder and, for par "TopArtNab-", the file name
			      // "CSV-TopArtNab-.csv".
			      saveFile.setDirectory(  "c:\\");
                  saveFile.setFile("CSV-"+par.trim()+".csv");

	        	  saveFile.setVisible( true );
				  // A cancelled dialog returns a null file name.
				  if ( saveFile.getFile() == null ) {
   	    		   return false;
				   }

                  // vraca full name out  file
                  outFile =   saveFile.getDirectory() + saveFile.getFile();
                  bcsv = true;
				} catch (Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    return false;
			  }
             return true;
	}


    /**
     * Reads the session args and ini options again, opens a connection on this instance, then
     * creates and shows a new frame stored in tf.
     */
    public void main_1( String[] args ) {
            try  {

	    		w_poduzece = args[0];
		    	w_nivo = args[1];
		    	w_skladiste = args[2];
		    	w_trgovina = args[3];
			    w_godina = args[4];
		    	w_status = args[5];
		        w_operater = args[6];

                // dohvati ostale parametre iz ini file
                try {
                  IniXml.IniXml();
                }
                catch (Exception ep) {
                  ep.printStackTrace();
                }


                helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
                databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");
                dbDriver              = IniXml.opcije.get("dbDriver","N/A");
                dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
                dbUser                = IniXml.opcije.get("dbUser","N/A");
                dbPassword            = IniXml.opcije.get("dbPassword","N/A");

                try {
                  String databaseDriverName = dbDriver ;
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                }
                catch (Exception sqle){
                  sqle.printStackTrace();
   	              System.out.println(sqle.getMessage());
                }

                // The new frame runs the full constructor, with its own ini read and its own
                // connection.
                tf = new Mp70p04(args);
                tf.setVisible(true);

    	    }catch   (Exception  e){
     	     e.printStackTrace();
    	     System.out.println("Error in main");
            }

    }

    /**
     * Entry point: the first instance is used only to call main_1, and the frame that main_1
     * creates is the one made visible.
     */
    public static void main( String[] args ) {
    	try  {
    	       Mp70p04 m = new Mp70p04(args);
			   m.main_1(args);

          }catch   (Exception  e){
     	     e.printStackTrace();
    	     System.out.println("Error in main");
          }

	}

}
