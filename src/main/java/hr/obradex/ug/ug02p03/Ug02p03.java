/*
 * Shows the rows of table tvrsat_ug for one company in a sixteen-column Swing table, with buttons
 * that open add, edit, delete, print and search sub-programs, plus refresh and help. The
 * constructor reads seven positional arguments, loads settings through IniXml and opens the JDBC
 * connection kept in con, which the window-closing handler later closes. getFileStats then fills
 * the table. The add, edit, delete, print and search handlers each build a parameter array from
 * the first six arguments plus a program code, ask Autorizacija for permission, and only then call
 * the matching Ug02p03_n class; add, edit and search also pass this frame. pomrefresh queries
 * again with the same code path and re-applies column widths and alignment, since replacing the
 * table model discards them. sql_where is shared state: it is appended to every query and handed
 * to the print program.
 */
package hr.obradex.ug.ug02p03;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Everything is built in the constructor, so a new instance reads settings and connects to the
 * database before the window is shown. main only constructs the frame and makes it visible.
 */
public class Ug02p03  extends MyJFrame {

    //Pomoc i direktoriji za pomoc, gdje je baza i gdje se nalaze pdf izvjestaja
    //----- konstante
    public    String        w_prghelp           = "Ug02p03"   ;
    public    String        helpDirectory       = ""          ;   
    public    String        databaseDirectory   = ""          ;
    public    String        sNameOfPdf          = ""          ;
    public    String        acrobatpath         = ""          ;
    public    String        pdfDirectory        = ""          ;

    public    String        dbDriver            = ""          ;
    public    String        dbUrl               = ""          ;
    public    String        dbUser              = ""          ;
    public    String        dbPassword          = ""          ;

    /**
     * Set once in the constructor and used by every getFileStats call. It stays null if the driver
     * or the connection fails.
     */
    public    Connection    con                               ; // database connection
    public    int           wbrojac             = 0           ;

    JLabel poruka;
    /**
     * Appended as is right after the "where poduzece = n" condition, so any non-empty value has to
     * continue that where clause. The print program receives it in par[7].
     */
    public  String     sql_where   = ""  ;

    /**
     * The seven p_ fields hold args[0] to args[6] in order, and each button handler copies them
     * into the arrays it passes on.
     */
    public  String   p_poduzece = "0"  ;
    public  String   p_nivo     = "0"  ;
    public  String   p_skladiste= "0"  ;
    public  String   p_trgovina = "0"  ;
    public  String   p_godina   = "0"  ;
    public  String   p_status   = "0"  ;
    public  String   p_operater = ""   ;

    /**
     * Holds this frame so the anonymous listeners and Greska can pass it on; inside a listener,
     * this would mean the listener itself.
     */
    Ug02p03 f1;
    JTable jt;
    Vector   vnames;
    /**
     * Unused until the first pomrefresh, which swaps it in for the model the constructor's JTable
     * created from the initial rows.
     */
    DefaultTableModel  _model         = new DefaultTableModel();

    public Ug02p03(String [] args) {
	
        super.setTitle(Fun.Convert("Odr`avanje vrsta sati"));
        setSize(800,530);
        Fun.center(this);
        f1 = this;

	// Reads seven arguments with no length check, so a shorter array throws here; main catches
	// that, prints the stack trace and "Error in main", and no window appears.
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];
	try {    
	     //---- Ini file
	     IniXml.IniXml();
 	} catch ( java.lang.Exception ep ) {
 	    	// A failed settings load is only printed, and construction goes on to read the options
 	    	// below.
 	    	ep.printStackTrace();
 	}

	// Each key that is absent yields "N/A", which then flows into paths and connection settings
	// unchanged.
	helpDirectory         = IniXml.opcije.get("helpDirectory"     , "N/A");
	databaseDirectory     = IniXml.opcije.get("databaseDirectory" , "N/A");
	pdfDirectory          = IniXml.opcije.get("pdfDirectory"      , "N/A");
    	acrobatpath           = IniXml.opcije.get("acrobatpath"      , "N/A");
	dbDriver              = IniXml.opcije.get("dbDriver"     , "N/A");
	dbUrl                 = IniXml.opcije.get("dbUrl"        , "N/A");
	dbUser                = IniXml.opcije.get("dbUser"       , "N/A");
	dbPassword            = IniXml.opcije.get("dbPassword"   , "N/A");

	//------ SQL connection

	try {
		String databaseDriverName = dbDriver;
		// Loading and instantiating the driver class must happen before DriverManager can hand out
		// a connection for dbUrl.
		Class.forName (databaseDriverName).newInstance ();

		con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
		    // On any failure con stays null. The first query then fails inside getFileStats, which
		    // returns null, and the table starts empty because DefaultTableModel turns a null row
		    // vector into an empty one.
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    
	}

	//--- kraj inicijalizacije
	addWindowListener(
			  new WindowAdapter() { 
			      public void windowClosing(WindowEvent e)
			      {
				  // Any exception here is ignored, including the one thrown when no connection was
				  // ever opened.
				  try {
				      con.close();
				  } catch (Exception e1) {}
			      }
			  }
			  );


        // Must run after the connection is opened, since it queries through con. Each element it
        // returns is one row of sixteen values in the same order as vnames below.
        Vector  stats     = getFileStats(args);
	
	vnames = new Vector();
	vnames.add(Fun.Convert("Šifra"));   // 0
	vnames.add(Fun.Convert("Naziv"));  // 1
	vnames.add(Fun.Convert("Bruto"));     // 2
	vnames.add(Fun.Convert("Prosjek"));  // 3
	vnames.add(Fun.Convert("Por.osn."));        // 4
	vnames.add(Fun.Convert("Minuli rad"));      // 5
	vnames.add(Fun.Convert("Satnica"));     // 6
	vnames.add(Fun.Convert("Stupac IDDa"));     // 7
	vnames.add(Fun.Convert("Efekt.rad.v."));     // 8
	vnames.add(Fun.Convert("Tip"));     // 9
	vnames.add(Fun.Convert("Osnova"));     // 10
	vnames.add(Fun.Convert("Sati?"));     // 11
	vnames.add(Fun.Convert("Stjec. pr."));     // 12
	vnames.add(Fun.Convert("Primitak"));     // 13
	vnames.add(Fun.Convert("Benf. staž"));     // 14
	vnames.add(Fun.Convert("Način ispl."));     // 15

        // This first model is built straight from the query result. The _model field is not used
        // until pomrefresh.
        jt = new JTable(stats, vnames);


	// With auto-resize off, the preferred widths below add up to 1020 pixels, so in the 800-pixel
	// window the scroll pane shows a horizontal scrollbar.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);

	JScrollPane jsp = new JScrollPane(jt);

 	getContentPane().add(jsp, BorderLayout.CENTER);

	getContentPane().setBounds(75,90,800,800);

	//------- Write names in bold but not rows

	Font pomfont = new Font("Dialog", Font.BOLD, 12);
	// Only the header gets the bold 12-point font; cells keep the table's default font.
	jt.getTableHeader().setFont(pomfont);

	// The same sixteen widths are repeated in pomrefresh. A change here has to be made there too,
	// or a refresh will undo it.
	jt.getColumnModel().getColumn(0).setPreferredWidth(40);
	jt.getColumnModel().getColumn(1).setPreferredWidth(220);
	jt.getColumnModel().getColumn(2).setPreferredWidth(40);
	jt.getColumnModel().getColumn(3).setPreferredWidth(50);
	jt.getColumnModel().getColumn(4).setPreferredWidth(50);
	jt.getColumnModel().getColumn(5).setPreferredWidth(65);
	jt.getColumnModel().getColumn(6).setPreferredWidth(50);
	jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	jt.getColumnModel().getColumn(8).setPreferredWidth(70);
	jt.getColumnModel().getColumn(9).setPreferredWidth(50);
	jt.getColumnModel().getColumn(10).setPreferredWidth(65);
	jt.getColumnModel().getColumn(11).setPreferredWidth(50);
	jt.getColumnModel().getColumn(12).setPreferredWidth(50);

	jt.getColumnModel().getColumn(13).setPreferredWidth(50);
	jt.getColumnModel().getColumn(14).setPreferredWidth(50);
	jt.getColumnModel().getColumn(15).setPreferredWidth(50);

	// define alignment render

	DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);


	//------ set alignment on each column

	TableColumn namecol0  = jt.getColumnModel().getColumn(0);
	// Columns 0 and 9 are right-aligned, 12 to 15 centred and the rest left-aligned. pomrefresh
	// repeats this mapping.
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1  = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_left);
	TableColumn namecol2  = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);
	TableColumn namecol3  = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_left);
	TableColumn namecol4  = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_left);
	TableColumn namecol5  = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_left);
	TableColumn namecol6  = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_left);
	TableColumn namecol7  = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_left);
	TableColumn namecol8  = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(renderer_left);
	TableColumn namecol9  = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_right);
	TableColumn namecol10 = jt.getColumnModel().getColumn(10);
	namecol10.setCellRenderer(renderer_left);
	TableColumn namecol12 = jt.getColumnModel().getColumn(11);
	namecol12.setCellRenderer(renderer_left);
	TableColumn namecol13 = jt.getColumnModel().getColumn(12);
	namecol13.setCellRenderer(renderer_center);
	TableColumn namecol14 = jt.getColumnModel().getColumn(13);
	namecol14.setCellRenderer(renderer_center);
	TableColumn namecol15 = jt.getColumnModel().getColumn(14);
	namecol15.setCellRenderer(renderer_center);
	TableColumn namecol16 = jt.getColumnModel().getColumn(15);
	namecol16.setCellRenderer(renderer_center);


        JButton   JB_dodavanje = new JButton("Dodavanje");        
	// Each button gets a keyboard mnemonic; print uses P and help uses H rather than their
	// initials.
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
       
        JButton   JB_ispravak = new JButton("Ispravak");        
	JB_ispravak.setMnemonic(KeyEvent.VK_I);

        JButton   JB_brisi     = new JButton("Brisanje");        
        JB_brisi.setMnemonic(KeyEvent.VK_B);

        JButton   JB_stampa     = new JButton(Fun.Convert("[tampa"));        
	JB_stampa.setMnemonic(KeyEvent.VK_P);

        JButton   JB_trazi     = new JButton(Fun.Convert("Tra`i"));        
	JB_trazi.setMnemonic(KeyEvent.VK_T);

        JButton   JB_refres     = new JButton(Fun.Convert("Osvije`i"));        
	JB_refres.setMnemonic(KeyEvent.VK_O);

        JButton   JB_help     = new JButton(Fun.Convert("Pomo}"));        
	JB_help.setMnemonic(KeyEvent.VK_H);


	//---------------------- unos
	JB_dodavanje.addActionListener
	    (
	     new ActionListener() {
		 public void actionPerformed(ActionEvent evt) {
		     // Slot 6 first carries the program code so Autorizacija can check permission for it;
		     // after approval the same slot is overwritten with the operator before the array goes
		     // to the sub-program. Slot 7 stays empty for adding.
		     String [] par = {"","","","","","","",""};
		     par[0] = p_poduzece;
		     par[1] = p_nivo    ;
		     par[2] = p_skladiste;
		     par[3] = p_trgovina;
		     par[4] = p_godina;
		     par[5] = p_status;
		     par[6] = "Ug02p03_1";
		     if (Autorizacija.Autorizacija(par)  == true) {

	  		try {
			   par[6] = p_operater;

			   Ug02p03_1.main(par, f1);
			   // The message label is set to red and cleared after the sub-program's main returns,
			   // which removes any earlier "select a row" prompt.
			   poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(""));
			} catch (java.lang.Exception ep) {
	      		    ep.printStackTrace();
			}

  

		     }else{
			    // A refusal shows the not-authorized dialog, and no sub-program is opened.
			    Greska(); 
		     }


          
		 }
	     }
	     );

	//----- ispravak

	JB_ispravak.addActionListener
	    (
	     new ActionListener() {
		 public void actionPerformed(ActionEvent evt) {
		     String [] par = {"","","","","","","",""};
		     par[0] = p_poduzece;
		     par[1] = p_nivo    ;
		     par[2] = p_skladiste;
		     par[3] = p_trgovina;
		     par[4] = p_godina;
		     par[5] = p_status;
		     par[6] = "Ug02p03_2";
		     // The selected row is read before the permission check; -1 means nothing is selected.
		     int yk = jt.getSelectedRow();
		     
		     if (Autorizacija.Autorizacija(par)  == true) {

	  		try {
			   par[6] = p_operater;

			   if (yk > -1) {
			       // The key passed on is column 0 of the selected row as trimmed text; for
			       // example, an Integer 7 becomes "7".
			       par[7] = jt.getValueAt( yk,0 ).toString().trim() ;
			   
			       // The selection is cleared before the edit program opens, so the row is no
			       // longer highlighted afterwards.
			       jt.clearSelection();

			       Ug02p03_2.main(par, f1);
			       poruka.setForeground(Color.red);
                               poruka.setText(Fun.Convert(""));
			   }else{
                               poruka.setForeground(Color.red);
                               // With no row selected, a prompt appears in the message label and
                               // nothing is opened.
                               poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                          }
			} catch (java.lang.Exception ep) {
	      		    ep.printStackTrace();
			}

  

		     }else{
			    Greska(); 
		     }


          
		 }
	     }
	     );
	

		     //-------- brisanje
		     JB_brisi.addActionListener
	(
	 new ActionListener() {
	     public void actionPerformed(ActionEvent evt) {
		 int yk = jt.getSelectedRow();	
		   // A ten-slot array is built, though only slots 0 to 7 are filled; slot 7 gets the key
		   // of the selected row, as in edit.
		   String [] par = {"","","","","","","","","",""};
		     par[0] = p_poduzece;
		     par[1] = p_nivo    ;
		     par[2] = p_skladiste;
		     par[3] = p_trgovina;
		     par[4] = p_godina;
		     par[5] = p_status;
		     par[6] = "Ug02p03_3";

		     if (Autorizacija.Autorizacija(par)  == true) {

			 try {
			     if (yk > -1) {
			     par[6] = p_operater;
			     // Unlike edit, the selection is left in place when the delete program is opened.
			     par[7] = jt.getValueAt( yk,0 ).toString().trim() ;
			     
			     Ug02p03_3.main(par, f1);
			     poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert(""));
			     }else{
                                  poruka.setForeground(Color.red);
                                  // With no row selected, the prompt asks for a code to delete and
                                  // no sub-program runs.
                                  poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                             }	
			 } catch (java.lang.Exception ep) {
			     ep.printStackTrace();
			 }   
		     }else{
			 Greska();
		     } 
	     }
	 }
	 );

	//-------- stampa
	JB_stampa.addActionListener
	    (new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		 String [] par = {"","","","","","","","","",""};
		     par[0] = p_poduzece;
		     par[1] = p_nivo    ;
		     par[2] = p_skladiste;
		     par[3] = p_trgovina;
		     par[4] = p_godina;
		     par[5] = p_status;
		     par[6] = "Ug02p03_5";

		 if (Autorizacija.Autorizacija(par)  == true) {

		     try {
			par[6] = p_operater;

			// The print program gets the current filter text instead of a row key, so it can use
			// the same where clause as the table.
			par[7] = sql_where  ;

                        // Print is called on a new Ug02p03_5 instance with the array only; no
                        // frame reference is passed.
                        Ug02p03_5 myprg = new Ug02p03_5();
                        myprg.main( par)   ;
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));

		     }catch (java.lang.Exception ep) {
			 ep.printStackTrace();
		     }   
		 }else{
		     Greska();
		 }
    
	    }
	}
	);


	//-------- trazi

	JB_trazi.addActionListener
	    (new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		 // This array has exactly seven slots. Slot 6 keeps the program code "Ug02p03_4" when it
		 // is passed on, because the operator is not copied in.
		 String [] par = {"","","","","","",""};
		     par[0] = p_poduzece;
		     par[1] = p_nivo    ;
		     par[2] = p_skladiste;
		     par[3] = p_trgovina;
		     par[4] = p_godina;
		     par[5] = p_status;
		     par[6] = "Ug02p03_4";

		 if (Autorizacija.Autorizacija(par)  == true) {

		     try {
			 // This frame is passed to the search program, which gives it access to sql_where and
			 // pomrefresh.
			 Ug02p03_4.main( par, f1)   ;
			 poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
		     }catch (java.lang.Exception ep) {
			 ep.printStackTrace();
		     }   
		 }else{
		     Greska();
		 }
    
	    }
	}
	);

            JB_refres.addActionListener
                    (new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
     		            // Refresh needs no permission check.
     		            pomrefresh();  
			}
		      }
		     );

		// help
	    JB_help.addActionListener
  		    (new ActionListener() {
  			 public void actionPerformed(ActionEvent evt) {
         	 	        // The help file path is built from the help directory and the w_prghelp
         	 	        // name; for example, a help directory of "/pomoc" gives
         	 	        // "/pomoc/Ug02p03.pdf".
         	 	        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"     };
		   	        try {
				    Fun.run(ppp);
         	 	        }catch (java.lang.Exception e) {
				    e.printStackTrace();
	      	 	        }
	  	             }
                        }
                    );
		//------------  jos malo doatjerivanja
     poruka       = new JLabel (" ") ;
     // The listeners above refer to poruka only when a button is clicked, which happens after the
     // constructor has finished, so creating the label here is early enough.
     poruka.setHorizontalAlignment (SwingConstants.CENTER) ;
     poruka.setForeground(Color.red);
     poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

     JPanel p1 = new JPanel();

     // A JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
     // label is simply centred in its row.
     p1.add(poruka , BorderLayout.CENTER);


     //------------------- button pa Panel
     

	JPanel p = new JPanel();
	// Because of the same FlowLayout default, the buttons appear in one centred row in the order
	// they are added.
	p.add(JB_dodavanje, BorderLayout.CENTER);
	p.add(JB_ispravak, BorderLayout.CENTER);
	p.add(JB_brisi, BorderLayout.CENTER);
	p.add(JB_stampa, BorderLayout.CENTER);
	p.add(JB_trazi, BorderLayout.CENTER);
	p.add(JB_refres, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);

	Container contentPane = getContentPane();

	// Adding the scroll pane again moves it from CENTER to NORTH, leaving CENTER for the message
	// panel and SOUTH for the buttons.
	contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);

}


    /**
     * Only args[0] is used, trimmed and placed into the SQL text as the company number, so it must
     * be a valid SQL literal such as "12". Any exception is printed and null is returned.
     */
    public Vector getFileStats(String [] args) {
	try {

	    // The sixteen selected columns map one-to-one, in order, to the sixteen headers in vnames;
	    // "order by 1" sorts on the first of them.
	    String sql = "select            sifvrsat,  nazsat  ,  vrstsat ,  tipvir  ,  iznetpl ,  minrad  ,  satnica ,  idd     , "+
		         " efisat  ,  virtip  ,  osob    ,   dalisati,  sifst   ,  sifpri  ,  benefs  ,  nacinisp  "+
		         " from tvrsat_ug " +   
		         " where poduzece = "+  args[0].trim()               + 
			 sql_where                                            +
   		         " order by 1"                                        ;    

	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);

	    Vector results = new Vector();
	    Vector red   = null;
	    // Each row is built in the same column order as the select list. Seven codes are converted
	    // with Ulazi to "Da", "Ne" or their digits, and the rest are boxed as Integer or kept as
	    // String.
	    while (rs.next()) {
		red = new Vector();
		red.add(new Integer(rs.getInt( "sifvrsat" )))            ; red.add( rs.getString("nazsat")  );
     // A value of 1 shows as "Da", 2 as "Ne", and any other value, such as 0, as its own digits,
     // "0".
     red.add(Ulazi( rs.getInt( "vrstsat" )        )  ) ;
     red.add(Ulazi( rs.getInt( "tipvir"  )        )  ) ;
     red.add(Ulazi( rs.getInt( "iznetpl" )        )  ) ;
     red.add(Ulazi( rs.getInt( "minrad"  )        )  ) ;
     red.add(Ulazi( rs.getInt( "satnica" )        )  ) ;
		red.add(new Integer(rs.getInt( "idd"    ))  )            ;
     red.add(Ulazi( rs.getInt( "efisat" )        )  ) ;
		red.add(new Integer(rs.getInt( "virtip"      ) ) )            ;
		red.add( rs.getString("osob")              )  ;
     red.add(Ulazi( rs.getInt( "dalisati" ) ) ) ;
		red.add(new Integer(rs.getInt( "sifst"  ))  );
		red.add(new Integer(rs.getInt( "sifpri" ))  );
		red.add(new Integer(rs.getInt( "benefs" ))  );
		red.add(new Integer(rs.getInt( "nacinisp" ) ) ) ;

    		results.add(red);
	    }

	    // The result set and statement are closed only when reading succeeds; on an exception,
	    // control jumps straight to the catch.
	    rs.close();
	    stmt_read.close();
	    return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	    return null;
        }
    }

 // 1 -> "Da", 2 -> "Ne", inace sam broj
 String Ulazi( int  kod ) {
    // Used for the seven columns built through it in getFileStats, so those cells hold Strings
    // while the other numeric cells hold Integers.
    if ( kod == 1 ) return "Da" ;
    if ( kod == 2 ) return "Ne" ;
    return kod+"" ;
 }

   public void pomrefresh() {
       // Only par[0], the company number, affects the query; the other slots are filled but not
       // read by getFileStats.
       String [] par = {"","","","","","",""};
       par[0] = p_poduzece;
       par[1] = p_nivo    ;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = p_operater;
       Vector pom = getFileStats(par);

       // A null result from a failed query ends up as an empty row list in the model, so the table
       // is cleared rather than left showing old rows.
       _model.setDataVector( pom, vnames);
       // Setting the model makes JTable rebuild its columns, which drops the earlier widths and
       // renderers; that is why all of them are set again below.
       jt.setModel( _model );

       jt.getColumnModel().getColumn(0).setPreferredWidth(40);
       jt.getColumnModel().getColumn(1).setPreferredWidth(220);
       jt.getColumnModel().getColumn(2).setPreferredWidth(40);
       jt.getColumnModel().getColumn(3).setPreferredWidth(50);
       jt.getColumnModel().getColumn(4).setPreferredWidth(50);
       jt.getColumnModel().getColumn(5).setPreferredWidth(65);
       jt.getColumnModel().getColumn(6).setPreferredWidth(50);
       jt.getColumnModel().getColumn(7).setPreferredWidth(70);
       jt.getColumnModel().getColumn(8).setPreferredWidth(70);
       jt.getColumnModel().getColumn(9).setPreferredWidth(50);
       jt.getColumnModel().getColumn(10).setPreferredWidth(65);
       jt.getColumnModel().getColumn(11).setPreferredWidth(50);

       jt.getColumnModel().getColumn(12).setPreferredWidth(50);
       jt.getColumnModel().getColumn(13).setPreferredWidth(50);
       jt.getColumnModel().getColumn(14).setPreferredWidth(50);
       jt.getColumnModel().getColumn(15).setPreferredWidth(50);

       // define alignment render
 
       DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

       DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
       renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

       DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
       renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

  
        //------ set alignment on each column
  
       TableColumn namecol0  = jt.getColumnModel().getColumn(0);
       namecol0.setCellRenderer(renderer_right);
       TableColumn namecol1  = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer_left);
       TableColumn namecol2  = jt.getColumnModel().getColumn(2);
       namecol2.setCellRenderer(renderer_left);
       TableColumn namecol3  = jt.getColumnModel().getColumn(3);
       namecol3.setCellRenderer(renderer_left);
       TableColumn namecol4  = jt.getColumnModel().getColumn(4);
       namecol4.setCellRenderer(renderer_left);
       TableColumn namecol5  = jt.getColumnModel().getColumn(5);
       namecol5.setCellRenderer(renderer_left);
       TableColumn namecol6  = jt.getColumnModel().getColumn(6);
       namecol6.setCellRenderer(renderer_left);
       TableColumn namecol7  = jt.getColumnModel().getColumn(7);
       namecol7.setCellRenderer(renderer_left);
       TableColumn namecol8  = jt.getColumnModel().getColumn(8);
       namecol8.setCellRenderer(renderer_left);
       TableColumn namecol9  = jt.getColumnModel().getColumn(9);
       namecol9.setCellRenderer(renderer_right);
       TableColumn namecol10 = jt.getColumnModel().getColumn(10);
       namecol10.setCellRenderer(renderer_left);
       TableColumn namecol12 = jt.getColumnModel().getColumn(11);
       namecol12.setCellRenderer(renderer_left);
       TableColumn namecol13 = jt.getColumnModel().getColumn(12);
       namecol13.setCellRenderer(renderer_center);
       TableColumn namecol14 = jt.getColumnModel().getColumn(13);
       namecol14.setCellRenderer(renderer_center);
       TableColumn namecol15 = jt.getColumnModel().getColumn(14);
       namecol15.setCellRenderer(renderer_center);
       TableColumn namecol16 = jt.getColumnModel().getColumn(15);
       namecol16.setCellRenderer(renderer_center);

   }

    //================================================================== Greska
    private void Greska()  {
      // A modal error dialog owned by this frame is shown whenever Autorizacija refuses a program
      // code.
      Fun.ErrDialog( f1, Fun.Convert("Niste autorizirani da\npristupite programu.") );
    }


 


   /**
    * Runs as a standalone entry point: the same seven arguments the constructor reads must be
    * supplied on the command line.
    */
   public static void main(String[] args) {
        
        try {
	    Ug02p03 tf = new Ug02p03(args);
	    // Any exception from construction, such as a short argument array, is caught, and the
	    // frame is never shown.
	    tf.setVisible (true);
        }catch( Exception e)  {
	    e.printStackTrace();
	    System.out.println("Error in main");
        }
   }
}
