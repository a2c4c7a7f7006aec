/*
 * Lists retail receipts for one company, year and shop and launches the forms that enter, edit,
 * delete, search for and print them. The constructor does the setup in a fixed order: it reads the
 * settings, opens the one JDBC connection that every method shares, reads the permission flags and
 * the print mode, and only then loads the first page through getFileStats. After that, paging and
 * deletion call pomrefresh, which rewrites the same 200-row table in place. Deletion runs
 * delete_rac and update_broj_izdatnice inside a transaction that the Briši handler opens and
 * closes. Child forms get the context as a positional String array and a reference to this frame.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp41p01f.Mp41p01f_101;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_31;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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
 * Each instance owns its connection, its filters and its table, so every call below works on that
 * per-window state.
 */
public class Mp41p01 extends MyJFrame{

  //-------------------------------------------------------
  private static final long serialVersionUID = 1L;
  /**
   * Becomes the file name of the help PDF that the help button opens from helpDirectory.
   */
  public String             w_prghelp        = "Mp41p01";
  public String             helpDirectory    = "";
  public String             databaseDirectory= "";
  public String             sNameOfPdf       = "";
  public String             acrobatpath      = "";
  public String             pdfDirectory     = "";
  public String             dbDriver         = "";
  public String             dbUrl            = "";
  public String             dbUser           = "";
  public String             dbPassword       = "";
  /**
   * Stays null if the driver or the connection fails in the constructor, and then each later
   * database call ends in its own catch block.
   */
  public Connection         con;
  /**
   * Fixed at 200 by both loaders, and it matches the LIMIT 200 in their queries, so the table
   * always has exactly 200 rows.
   */
  public int                wbrojac      = 0;
  protected JLabel poruka;
  /**
   * Extra SQL that is appended verbatim after the fixed conditions; Početak clears it and Nazad
   * sets it to an upper bound on brojizd.
   */
  public String   sql_where  = "";
  /**
   * Appended right after sql_where in both queries; this class never assigns it, so whatever text
   * other code puts there narrows the list.
   */
  public String   sql_filter = "";
  /**
   * These context values are copied from the constructor arguments and are spliced directly into
   * every SQL string as literals.
   */
  public String   w_poduzece  ="0";
  public String   w_nivo      ="0";
  public String   w_skladiste ="0";
  public String   w_trgovina  ="0";
  public String   w_godina    ="0";
  public String   w_status    ="0";
  public String   w_operater  ="";
  public String   w_tipizda   ="0";
  /**
   * Hold the brojfak of the first and the last row loaded by the most recent getFileStats or
   * pomrefresh.
   */
  public String   w_prvi   ="";
  public String   w_zadnji ="";
  /**
   * Self-reference that the anonymous listeners hand to child forms, because inside them "this" is
   * the listener.
   */
  Mp41p01   f1;
  JTable jt ;
  String[] titles = {
                    Fun.Convert("Ra\u010dun"),
                    Fun.Convert("Datum "),
                    Fun.Convert("Kupac"),
                    Fun.Convert("Naziv kupca"),
                    Fun.Convert("Iznos"),
                    Fun.Convert("Trg."),
                    Fun.Convert("Z")
                    };
  //table model
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * Print mode read from tchk by read_chk. 0 routes the R1 and Račun buttons to Mp41p01_3 and
   * Mp41p01f_31, and any other value routes both to Mp41p01f_101.
   */
  public  int       w_dali_pos = 0 ;
  /**
   * 1 keeps the Briši button visible; when the lookup fails the constructor sets it to 0, which
   * hides the button.
   */
  public int smije_brisati = 1;
  /**
   * When it is 1, Ispravak refuses rows whose column 6 is non-zero.
   */
  public int blokada_nakon_z = 0;
  
  //------------------------------------------------------------------------------
  public Mp41p01 (String [] args){
    super.setTitle("Ra\u010dun MP");
    f1 = this;

    // Expects at least eight arguments in this order. With fewer, an
    // ArrayIndexOutOfBoundsException reaches the catch in main and no window is shown.
    w_poduzece  =args[0];
    w_nivo      =args[1];
    w_skladiste =args[2];
    w_trgovina  =args[3];
    w_godina    =args[4];
    w_status    =args[5];
    w_operater  =args[6];
    w_tipizda   =args[7];

    // Replaces the title set by super.setTitle above with the same fixed text returned by
    // Koja_izdatnica.
    setTitle(Koja_izdatnica());
    setSize( 800, 600 );
    Fun.center(this);

  //------------ SETTING --------------------
   try{
	    IniXml.IniXml();
   }catch (Exception ep){ep.printStackTrace();}

   // Keys that are missing from the settings come back as "N/A". For the driver this makes
   // Class.forName fail below, so con stays null.
   helpDirectory     = IniXml.opcije.get("helpDirectory"     , "N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory"      , "N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath"       , "N/A");
   dbDriver          = IniXml.opcije.get("dbDriver"          , "N/A");
   dbUrl             = IniXml.opcije.get("dbUrl"             , "N/A");
   dbUser            = IniXml.opcije.get("dbUser"            , "N/A");
   dbPassword        = IniXml.opcije.get("dbPassword"        , "N/A");

   try {
      String  databaseDriverName = dbDriver;
      // Loads the JDBC driver class by the name from the settings before DriverManager is asked
      // for a connection.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      }
      catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }
      // Closes the shared connection when the window closes; an exception, including one caused by
      // a null con, is swallowed.
      addWindowListener( new WindowAdapter() {
        public void windowClosing( WindowEvent e ) {
          try {
            con.close();
           } catch ( Exception e1 ) {}
           }
        } );
  //smije li se brisati
  try {
	  // Asks Fun.GetChk for setting 7 of this program for the company; if the call throws,
	  // deletion is disabled.
	  smije_brisati = Fun.GetChk(con,w_poduzece,"Mp41p01",7) ;
        Fun.MyDebug("smije_brisati  = " + smije_brisati );
  }catch (Exception sqle)
	   {
	    smije_brisati  = 0 ;
	   }

  //blokiraj nakon Z
  try {
	  // If this lookup throws, blokada_nakon_z keeps its initial 0.
	  blokada_nakon_z = Fun.GetChk(con,w_poduzece,"Mp41p01",12) ;
  }catch (Exception sqle)
	   {
	    smije_brisati  = 0 ;
	   }


  //---------------------------------------------------------------------
  //          CITAJ TABLICU tchk
  //---------------------------------------------------------------------
  read_chk();

  //---------------- DATA ---------------------------------------------
  Object[][] stats = getFileStats();
  jt = new JTable( stats, titles );
  // Builds the table a second time with isCellEditable overridden to return false, so no cell can
  // be typed into. Only this instance is kept and shown.
  jt = new JTable( stats, titles ) {
    private static final long serialVersionUID = 1L;
    public boolean isCellEditable( int rowIndex, int mColIndex ) {
          return false ;
                                      }
        };

  //double click opens the selected row
  jt.addMouseListener( new MouseAdapter() {
  public void mouseClicked( MouseEvent e ) {
    int yk ;
        // Only a double click acts; it opens the same edit form as Ispravak, but without that
        // button's Z check.
        if ( e.getClickCount() > 1) {
          yk= jt.getSelectedRow();
          // Eleven slots: 0 to 5 are context, 6 is the operator, 7 is tipizda, and 8 to 10 are
          // columns 0, 1 and 5 of the selected row.
          String[] par = { "","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Vp03p02_1";
       try{
         // getSelectedRow returns -1 when nothing is selected, and then only a prompt is shown.
         if (yk > -1) {
           par[6] = w_operater;
           par[7] = w_tipizda;
           par[8] = jt.getValueAt(yk,0).toString();
           par[9] = jt.getValueAt(yk,1).toString();
           par[10]= jt.getValueAt(yk,5).toString();
           Mp41p01_1.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
           }else{
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
          }
        }catch (Exception ep){ep.printStackTrace();}
    }
  }
});


  // With auto-resize off, the preferred widths set below are kept and a wider table scrolls
  // horizontally.
  jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
  jt.setColumnSelectionAllowed( false );
  JScrollPane jsp = new JScrollPane( jt );
  getContentPane().add(jsp,BorderLayout.CENTER);

  getContentPane().setBounds(75,90,800,800);

  Font pomfont= new Font("Dialog",Font.BOLD,15);
  jt.getTableHeader().setFont(pomfont);
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  // Puts the same multi-line header renderer on every column; pomrefresh repeats this after each
  // reload.
  Enumeration columns = jt.getColumnModel().getColumns();
  while( columns.hasMoreElements() )
     ( ( TableColumn )columns.nextElement() ).setHeaderRenderer( h_renderer );

  // Widths for the seven columns in title order; column 3, the customer name, gets most of the
  // space.
  jt.getColumnModel().getColumn(0).setPreferredWidth(50);
  jt.getColumnModel().getColumn(1).setPreferredWidth(80);
  jt.getColumnModel().getColumn(2).setPreferredWidth(90);
  jt.getColumnModel().getColumn(3).setPreferredWidth(303);
  jt.getColumnModel().getColumn(4).setPreferredWidth(90);
  jt.getColumnModel().getColumn(5).setPreferredWidth(90);
  jt.getColumnModel().getColumn(6).setPreferredWidth(65);


  // Columns 0, 1, 2, 4, 5 and 6 are right-aligned below; column 3 keeps the table's default
  // renderer.
  DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer_right);

  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_right);

  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);

  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  namecol4.setCellRenderer(renderer_right);

  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  namecol5.setCellRenderer(renderer_right);

  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
  namecol6.setCellRenderer(renderer_right);

  //----------- BUTTONS ---------------------------
  // set up button panel
  JButton JB_unos = new JButton( "Unos");
  JB_unos.setMnemonic('U');

  JButton JB_ispravak = new JButton( "Ispravak");
  JB_ispravak.setMnemonic('I');

  JButton JB_ispravakG = new JButton( "Ispravak glave");
  JB_ispravakG.setMnemonic('G');

  JButton JB_brisi = new JButton( "Bri\u0161i");
  JB_brisi.setMnemonic('B');

  JButton JB_help  = new JButton( Fun.Convert("Pomo}"));
  JB_help.setMnemonic('H');
  JButton JB_pocetak  = new JButton( Fun.Convert("Po~etak"));
  JButton JB_nazad    = new JButton( Fun.Convert("Nazad"));
  JButton JB_trazi    = new JButton( Fun.Convert("Tra`i"));
  JButton JB_stampa   = new JButton( Fun.Convert("R1"));
  JB_stampa.setMnemonic('1');
  JButton JB_stampar  = new JButton( Fun.Convert("Ra\u010dun"));
  JB_stampar.setMnemonic('R');
  JButton JB_stampaA4 = new JButton( Fun.Convert("R1-A4"));
  JButton JB_stamparA4= new JButton( Fun.Convert("Ra\u010dun-A4"));
  //----------- CALL BACKS ------------------------
  JB_unos.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
        // Nine slots are enough here because entry sends no row values, only the context, the
        // operator and tipizda.
        String[] par = { "","","","","","","","","" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Mp41p01_1";
     try{
        // Slot 6 holds the program name while Autorizacija checks the rights, and is replaced by
        // the operator only after the check passes.
        par[6] = "Mp41p01_1";
        if (Autorizacija.Autorizacija(par) ) {
        	par[6] = w_operater;
        	par[7] = w_tipizda;
                Mp41p01_1.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText( Fun.Convert(" "));
          }else{
                Fun.Greska(null);
        }
        }catch (Exception ep){ep.printStackTrace();}
       }
      });
  //---------------- BUTTONS --------------------------------------
  // ISPRAVAK
  JB_ispravak.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
          int yk = jt.getSelectedRow();
    	  // Same eleven-slot layout as the double-click handler. Slot 6 is overwritten with the
    	  // operator before Mp41p01_1 is called.
    	  String[] par = { "","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp41p01_1";
        try{
          // With no selection nothing opens and the user is prompted to select a receipt.
          if (yk > -1) {
        	par[6] = w_operater;
        	par[7] = w_tipizda;
        	par[8] = jt.getValueAt(yk,0).toString();
        	par[9] = jt.getValueAt(yk,1).toString();
                par[10]= jt.getValueAt(yk,5).toString();
                // Column 6 holds broobr as text. An empty cell in a blank row throws
                // NumberFormatException, which the catch below prints, so no form opens.
                int pom = Integer.parseInt(jt.getValueAt(yk,6).toString()); 
                Fun.MyDebug("pom="+pom+"//"+blokada_nakon_z);
                // Example: broobr "3" with blokada_nakon_z 1 blocks the edit with a message, while
                // broobr "0" or blokada_nakon_z 0 opens the form.
                if (pom !=0  && blokada_nakon_z  == 1 ) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ne mo\u017ee\u0161 dirati ra\u010dun nakon Z-obra\u010duna !!"));
                } else {
                  Mp41p01_1.main(par,f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
                }
                 }  else {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj ra\u010dun za ispravak"));
                     }
                 }catch (Exception ep){ep.printStackTrace();}
       }
      });
      // BRISANJE
  JB_brisi.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
    	  int yk = jt.getSelectedRow();
    	  String[] par = { "","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          // The rights check right below uses this name, so deletion can be authorised separately
          // from entry.
          par[6] = "Mp41p01_1.brisanje";
        //Provjera ovlasti
        if ( Autorizacija.Autorizacija(par) ) {;}else{Fun.Greska(null); return;}
     // A failed rights check has already returned, so everything below runs only for an authorised
     // operator.
     try{
        	  if (yk > -1) {
           	par[6] = w_operater;
        	par[7] = w_tipizda;
        	par[8] = jt.getValueAt(yk,0).toString();
        	par[9] = jt.getValueAt(yk,1).toString();
        	par[10]= jt.getValueAt(yk,5).toString();
                try {
                  // Turns off auto-commit so that both deletes and the counter update in
                  // delete_rac succeed or are undone together.
                  con.setAutoCommit(false);
                   if (  Fun.DaNeDialog(null," Sugurno \u017eelite brisati ra\u010dun ")){
                      // delete_rac returns false when a newer receipt exists or a step fails, and
                      // the rollback then undoes any delete already run. If the user declines the
                      // dialog, nothing is executed.
                      if (!delete_rac(par)) con.rollback();
                    }
                   // The commit runs on every path that does not throw, including after the
                   // rollback, and auto-commit is then switched back on.
                   con.commit();
                   con.setAutoCommit(true);
                   }catch(Exception sqle){
                     try {
                         con.rollback();
                         con.setAutoCommit(true);
                         }catch (Exception ee){}
                      sqle.printStackTrace();
                      }
                // Reloads the page so the deleted receipt disappears and later rows move up; this
                // also runs when nothing was deleted.
                pomrefresh();
                } else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj ra\u010dun za brisanje"));
                }
            }catch (Exception ep){ep.printStackTrace();}
       }
      });
      // ISPRAVAK GLAVE
  JB_ispravakG.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
    	  int yk = jt.getSelectedRow();
    	  String[] par = { "","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp41p01_2";
        try{
        	  if (yk > -1) {
            	par[6] = w_operater;
                par[7] = w_tipizda;
                par[8] = jt.getValueAt(yk,0).toString();
                par[9] = jt.getValueAt(yk,1).toString();
                par[10]= jt.getValueAt(yk,5).toString();
                // Header editing opens Mp41p01_2 with the same eleven-slot parameters, and it has
                // neither a rights check nor a Z check.
                Mp41p01_2.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText( Fun.Convert(" "));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj ra\u010dun za ispravak"));
            }
        }catch (Exception ep){ep.printStackTrace();}
       }
      });

   JB_nazad.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
        try{
           // Takes the value in row 199, the last of the 200 rows, as the new upper bound, so the
           // next page starts at that row. A null cell in that row throws, and the catch prints
           // it.
           sql_where=" and t1.brojizd <= " + jt.getValueAt(199,0).toString().trim();
           pomrefresh();
           }catch (Exception e){e.printStackTrace();}
           }
          });
   JB_pocetak.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
        try{
           // Clearing the extra condition brings back the newest 200 receipts.
           sql_where="  " ;
           pomrefresh();
           }catch (Exception e){e.printStackTrace();}
           }
          });
   JB_trazi.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) {
           String[] par = { "","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp41p01_3";
        try{
           par[6] = w_operater;
           // Passes the context, the operator in slot 6 and this frame to the search form
           // Mp41p01_6.
           Mp41p01_6.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText( Fun.Convert(" "));
           }catch (Exception ep){ep.printStackTrace();}
       }
       });
  //IZDATNICA
   JB_stampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
           int yk = jt.getSelectedRow();
    	  String[] par = { "","","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp41p01_3";

          try {
	          if (yk > -1) {
	              par[6] = w_operater;
	              // The print parameters use a different layout: slot 7 is the shop from column 5,
	              // slot 8 is the number from column 0, and slot 9 is the constant "2".
	              par[7] = jt.getValueAt(yk,5).toString();
                  par[8] = jt.getValueAt(yk,0).toString();
		              par[9] = "2";
                   // The print path depends on w_dali_pos, which read_chk loaded from tchk before
                   // any button existed.
                   if (w_dali_pos == 0) { 
		              Mp41p01_3.main(par);
                   } else {
                      // Slot 10 tells Mp41p01f_101 which document to print: "1" from the R1 button
                      // here, "0" from the Račun button.
                      par[10] = "1";
		              Mp41p01f_101.main(par);
                   }                 
		              poruka.setForeground(Color.red);
		              poruka.setText( Fun.Convert(" "));
	          } else {
	                    poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
	            }
	      } catch (Exception ep) {
	    	  ep.printStackTrace();
	      }
      }
    });
  //RACUN
   JB_stampar.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) {
           int yk = jt.getSelectedRow();
     	  String[] par = { "","","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp41p01_31";

          try {
	          if (yk > -1) {
                    par[6] = w_operater;
                    par[7] = jt.getValueAt(yk,5).toString();
                    par[8] = jt.getValueAt(yk,0).toString();
		            par[9] = "2";
                 if (w_dali_pos == 0) { 
		            Mp41p01f_31.main(par);
                 } else {
                    // The same Mp41p01f_101 call as the R1 button, but with slot 10 set to "0".
                    par[10] = "0";
		            Mp41p01f_101.main(par);
                 }

	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert(" "));
	          } else {
	                    poruka.setForeground(Color.red);
	                    poruka.setText( Fun.Convert("Selektiraj ra\u010dun za {tampu"));
	            }
	      } catch (Exception ep) {
	    	  ep.printStackTrace();
	      }
       }
       });

  //IZDATNICA A4
   JB_stampaA4.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
           int yk = jt.getSelectedRow();
    	  String[] par = { "","","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp41p01_3";

          try {
	          if (yk > -1) {
	              par[6] = w_operater;
	              par[7] = jt.getValueAt(yk,5).toString();
                  par[8] = jt.getValueAt(yk,0).toString();
		              par[9] = "2";

		              // The A4 buttons always call Mp41p01_3 or Mp41p01f_31 and ignore w_dali_pos.
		              Mp41p01_3.main(par);
		              poruka.setForeground(Color.red);
		              poruka.setText( Fun.Convert(" "));
	          } else {
	                    poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
	            }
	      } catch (Exception ep) {
	    	  ep.printStackTrace();
	      }
      }
    });
  //RACUN A4
   JB_stamparA4.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) {
           int yk = jt.getSelectedRow();
     	  String[] par = { "","","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Mp41p01_31";

          try {
	          if (yk > -1) {
                    par[6] = w_operater;
                    par[7] = jt.getValueAt(yk,5).toString();
                    par[8] = jt.getValueAt(yk,0).toString();
		            par[9] = "2";
		            Mp41p01f_31.main(par);
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert(" "));
	          } else {
	                    poruka.setForeground(Color.red);
	                    poruka.setText( Fun.Convert("Selektiraj ra\u010dun za {tampu"));
	            }
	      } catch (Exception ep) {
	    	  ep.printStackTrace();
	      }
       }
       });
  //---------------------------------------------------
  //POMOC
  JB_help.addActionListener(new ActionListener() {
  public void actionPerformed( ActionEvent event ) {
  	// Builds helpDirectory/Mp41p01.pdf; if the setting is missing, the path starts with "N/A".
  	String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
        	Fun.run(ppp);
            } catch (Exception e) {e.printStackTrace();}
   }
  });
  //----------------------------------------------------
  // set up label to inform user what to do
  poruka = new JLabel( " " );
  // poruka is created only here, after the listeners that write to it. This works because none of
  // them can run before the constructor finishes.
  poruka.setHorizontalAlignment( SwingConstants.CENTER );
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );

 // ako se ne smije brisati
    if (smije_brisati == 0) {
       // Hiding the button is the only way smije_brisati restricts deletion; the handler itself
       // checks only Autorizacija.
       JB_brisi.setVisible(false);
     } 
  // place GUI components on content pane
  JPanel p1 = new JPanel();
  p1.add(poruka, BorderLayout.CENTER );
  JPanel p = new JPanel();
  // A JPanel's default FlowLayout ignores the BorderLayout constraint and lays the buttons out in
  // add order.
  p.add( JB_unos , BorderLayout.CENTER);
  p.add( JB_ispravak   , BorderLayout.CENTER);
  p.add( JB_ispravakG  , BorderLayout.CENTER);
  p.add( JB_brisi, BorderLayout.CENTER);
  p.add( JB_help , BorderLayout.CENTER);
  p.add( JB_pocetak, BorderLayout.CENTER);
  p.add( JB_nazad  , BorderLayout.CENTER);
  p.add( JB_trazi  , BorderLayout.CENTER);
  p.add( JB_stampa , BorderLayout.CENTER);
  p.add( JB_stampar , BorderLayout.CENTER);

  JPanel p2 = new JPanel();
  // The A4 print buttons sit in a second row that p3 places below the main buttons.
  p2.add( JB_stampaA4 , BorderLayout.CENTER);
  p2.add( JB_stamparA4 , BorderLayout.CENTER);



  JPanel p3 = new JPanel();
  BorderLayout border =new BorderLayout();
  p3.setLayout(border );
  p3.add( p , BorderLayout.NORTH);
  p3.add( p2 , BorderLayout.SOUTH);

  Container contentPane = getContentPane();
  // Adding jsp again moves it from CENTER to NORTH, so the table sits above the message line and
  // the button rows.
  contentPane.add( jsp , BorderLayout.NORTH );
  contentPane.add(p1,BorderLayout.CENTER);
  contentPane.add(p3,BorderLayout.SOUTH);
  setContentPane(contentPane);

 } // end konstruktora


//-----------------------------------------------------
class DateRenderer extends DefaultTableCellRenderer {

  private static final long serialVersionUID = 1L;
  /**
   * Formats values as day.month.year, and null shows as an empty cell; format accepts only Date or
   * Number values.
   */
  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() {}

        public void setValue(Object value) {
       if (formatter==null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
  }

//------------------------------------------------------
//                  Dohvat podataka za RACUNE MP
//------------------------------------------------------

public Object[][] getFileStats() {
try{
    // Joins headers t1 to partners t2 and items t3 and sums kolizl*vpcije per receipt. It keeps
    // the newest 200 by brojizd descending, then datizd descending.
    String sql="select "+
               "                     t1.brojizd  ," +
               "       t1.datizd   ," +
               "       sum(t3.kolizl*t3.vpcije)   ,"+
               "       t1.sifpart  ," +
               "       t2.nazpart1 ," +
               "       t1.brojfak  ," +
               "       t1.datfak   ," +
               "       t1.sifskla  ,"+
               "       t1.broobr        "+
               "from tizdgla_mp t1 ,"+
               "tpartner t2 ,"+
               "tizdsta_mp t3 "+
               "  where " +
               "  t1.poduzece = " + w_poduzece +
               "  and   t1.godizd   = "+w_godina+
               "  and   t1.sifskla  = "+w_trgovina+
               "  and   t1.poduzece = t3.poduzece  "+
               "  and   t1.godizd   = t3.godizd    "+
               "  and   t1.sifskla  = t3.sifskla   "+
               "  and   t1.brojizd  = t3.brojizd   "+
               "  and   t2.poduzece = "+ w_poduzece +
               "  and   t2.sifpart  = t1.sifpart  "+
               sql_where +
               sql_filter+
               " group by t1.brojizd  ,"+
               "       t1.datizd   ,"+
               "       t1.sifpart  ,"+
               "       t2.nazpart1 ,"+
               "       t1.brojfak  ,"+
               "       t1.datfak   ,"+
               "       t1.sifskla  ,"+
               "       t1.broobr    "+
               " order by 1 desc,2 desc limit 200";

     // The statement is built by concatenating strings, so the context values and sql_where become
     // part of the SQL text.
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery(sql);
     // The result always has 200 rows. Rows beyond the result count stay null, and the table keeps
     // a fixed height of 200.
     wbrojac = 200;
     // Eight columns are allocated but only indexes 0 to 6 are filled, which matches the seven
     // titles.
     Object[][] results = new Object[wbrojac][8];
     int i=0 ;
     // Stops at 200 rows or when the result set runs out, whichever comes first.
     for( i = 0  ; i  < wbrojac && rs.next() ; i++){
          // Records the first and the last brojfak of this page.
          if (i ==0 ) w_prvi = rs.getString("brojfak") ;
          w_zadnji = rs.getString("brojfak") ;
          results[i][0] = rs.getString("brojfak");
          try {
               // Turns a value shaped YYYY-MM-DD into DD-MM-YYYY. substring(8) keeps everything
               // from index 8 onward, so any text after the day stays attached.
               String ddd   = rs.getString("datfak");
               String dday  = ddd.substring(8);
               String dmonth = ddd.substring(5, 7);
               String dyear  = ddd.substring(0, 4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               results[i][1] = novi_datum;
          }catch(Exception sqlf){results[i][1] = new Date();}
          results[i][2] = rs.getString("sifpart");
          results[i][3] = rs.getString("nazpart1");
          BigDecimal b=new BigDecimal(0);
          // Reads the sum by position as text and rounds it half-up to two decimals: 12.345
          // becomes 12.35 and 12.344 becomes 12.34.
          BigDecimal a=new BigDecimal(rs.getString(3));
          b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
          results[i][4] = b;
          results[i][5] = rs.getString("sifskla");
          results[i][6] = rs.getString("broobr");
        }
    rs.close();
    stmt_read.close();
    return results;
    } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
        Fun.ErrDialog(null, "Greska kod citanja podataka: " + sqle.getMessage());
    }
    // Reached only after an error dialog. A null return gives the table no data rows.
    return null;
}
 //------------------------------------------------------------------------------------------
 //                              Refresh Tabele
 //------------------------------------------------------------------------------------------
  public void pomrefresh(){
    try{
    // The same query as getFileStats, so paging and deletion see the same columns and ordering.
    String sql="select "+
               "                     t1.brojizd  ," +
               "       t1.datizd   ," +
               "       sum(t3.kolizl*t3.vpcije)   ,"+
               "       t1.sifpart  ," +
               "       t2.nazpart1 ," +
               "       t1.brojfak  ," +
               "       t1.datfak   ," +
               "       t1.sifskla  ,"+
               "       t1.broobr        "+
               "from tizdgla_mp t1 ,"+
               "tpartner t2 ,"+
               "tizdsta_mp t3 "+
               "  where " +
               "  t1.poduzece = " + w_poduzece +
               "  and   t1.godizd   = "+w_godina+
               "  and   t1.sifskla  = "+w_trgovina+
               "  and   t1.poduzece = t3.poduzece  "+
               "  and   t1.godizd   = t3.godizd    "+
               "  and   t1.sifskla  = t3.sifskla   "+
               "  and   t1.brojizd  = t3.brojizd   "+
               "  and   t2.poduzece = "+ w_poduzece +
               "  and   t2.sifpart  = t1.sifpart  "+
               sql_where +
               sql_filter+
               " group by t1.brojizd  ,"+
               "       t1.datizd   ,"+
               "       t1.sifpart  ,"+
               "       t2.nazpart1 ,"+
               "       t1.brojfak  ," +
               "       t1.datfak   ," +
               "       t1.sifskla  ,"+
               "       t1.broobr   "+
               " order by 1 desc,2 desc limit 200";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      wbrojac = 200;
      int i=0;
      // Walks all 200 table rows and does not stop at the end of the result, so rows left over
      // from the previous page get cleared.
      for(i=0;i < wbrojac; i++) {
       if (rs.next() ) {
            if (i ==0 ) w_prvi = rs.getString("brojfak") ;
            w_zadnji = rs.getString("brojfak") ;
            jt.setValueAt(rs.getString("brojfak"),i,0);

            try {
               String ddd   = rs.getString("datfak");
               String dday  = ddd.substring(8);
               String dmonth = ddd.substring(5, 7);
               String dyear  = ddd.substring(0, 4);
               String novi_datum = dday+"-"+dmonth+"-"+dyear;
               jt.setValueAt(novi_datum,i,1);
             }catch(Exception sqlf){jt.setValueAt(new Date(),i,1);}
            jt.setValueAt(rs.getString("sifpart"),i, 2);
            jt.setValueAt(rs.getString("nazpart1"),i,3);
            BigDecimal b=new BigDecimal(0);
            BigDecimal a=new BigDecimal(rs.getString(3));
            b=a.setScale(2,BigDecimal.ROUND_HALF_UP);
            jt.setValueAt(b,i,4);
            jt.setValueAt(rs.getString("sifskla"),i,5);
            jt.setValueAt(rs.getString("broobr"),i,6);
         } else {
                // Blanks every cell of a row that has no matching result row.
                jt.setValueAt("",i,0);
                jt.setValueAt("", i,1);
                jt.setValueAt("",i, 2);
                jt.setValueAt("",i, 3);
                jt.setValueAt("",i, 4);
                jt.setValueAt("",i, 5);
                jt.setValueAt("",i, 6);
          }
         }
       rs.close();
       stmt_read.close();
    } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
    }
    //set header renderers
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Puts the same header renderer, widths and right alignment back after every reload so the
    // table looks the same as at startup.
    Enumeration columns = jt.getColumnModel().getColumns();
    while( columns.hasMoreElements() )
     ( ( TableColumn )columns.nextElement() ).setHeaderRenderer( h_renderer );

    jt.getColumnModel().getColumn(0).setPreferredWidth(50);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(90);
    jt.getColumnModel().getColumn(3).setPreferredWidth(303);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(90);
    jt.getColumnModel().getColumn(6).setPreferredWidth(65);


    DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

 }
//----------------------------------------------------------------------
//                       Koja izdatnica
//----------------------------------------------------------------------
private String Koja_izdatnica () {
   // Fixed window title; the constructor uses it with setTitle.
   return new String("Ra\u010dun MP");
   }
//---------------------------------------------------------------------
//          BRISANJE RACUNA
//---------------------------------------------------------------------
private boolean delete_rac(String[] args){

     try {
                /////////////// JEL ZADNJI RACUN  ////////////////////////////
                //tizdgla_mp
                String sql="";
                // Any receipt with a higher brojizd in the same company, shop and year blocks
                // deletion.
                sql= "select *         "+
                     " from tizdgla_mp   where         "+
                     " poduzece  = " +w_poduzece+" and "+
                     " sifskla   = " +w_trgovina+" and "+
                     " godizd    = " +w_godina+" and "+
                     " brojizd   > " +args[8];
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql);
               // One newer row is enough to refuse; the method returns false before anything is
               // deleted.
               if (rs.next()) {
                 //postoji noviji racun u tekucoj godini
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mo\u017ee se brisati samo zadnji racun !! "));
                stmt_read.close();
                rs.close();
                return false;
              }
             /////////////// BRISI GLAVU ////////////////////////////
             //tizdgla_mp
              sql=  "delete from  tizdgla_mp   where         "+
                    " poduzece  = " +w_poduzece+" and "+
                    " sifskla   = " +w_trgovina+" and "+
                    " godizd    = " +w_godina+" and "+
                    " brojizd   = " +args[8];
             // Deletes the header first and then the items, both by company, shop, year and
             // number, inside the caller's transaction.
             PreparedStatement stmt = con.prepareStatement(sql );
             stmt.executeUpdate();
             stmt.close();

             /////////////// BRISI STAVKE  ////////////////////////////
             //tizdsta_mp
             sql=  "delete from  tizdsta_mp   where         "+
                   " poduzece  = " +w_poduzece+" and "+
                   " sifskla   = " +w_trgovina+" and "+
                   " godizd    = " +w_godina+" and "+
                   " brojizd   = " +args[8];
             // The items delete matches the same four values, so every line of this receipt is
             // removed.
             stmt = con.prepareStatement(sql );
             stmt.executeUpdate();
             stmt.close();
           ///////////////  UPDATE SIFARNIK BR.IZDATNICA ///////////////////
             if (!update_broj_izdatnice())  return false;
             // Shown only when both deletes and the counter update succeeded; a failed step
             // returns false so the caller rolls back.
             poruka.setForeground(Color.green.darker());
             poruka.setText(Fun.Convert(" Podaci obrisani !! "));
             return true;
     }catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
        }
        return false;
}
//-----------------------------------------------------------------------------------
//         update broj izdatnice
//-----------------------------------------------------------------------------------
private boolean update_broj_izdatnice() {

	  try {
		  String pom="";
		   pom =  "   and oj        = " + w_trgovina;
	      // Lowers by one the tbroj counter for sifdok 510 in this company, year and shop. Because
	      // delete_rac lets only the highest-numbered receipt be deleted, the counter moves back
	      // in step with the removed number.
	      String sql  =  "update tbroj             set broj = broj -1   where "+
	                     "  poduzece  = "+w_poduzece+
	                     "   and godina    = "+w_godina+
	                     "   and sifdok    =  510 "+pom  ;
	      PreparedStatement stmt = con.prepareStatement(sql );

	      stmt.executeUpdate();
	      return true;
	  }catch( Exception sqle ) {
	          sqle.printStackTrace();
	          System.out.println( sqle.getMessage() );
	  }
	  return false;
	                 }
//----------------------------------------------------------------------------------------
// Citaj TABELU tchk
//----------------------------------------------------------------------------------------
 private boolean read_chk () {
   try {
       // Reads this program's tchk rows for the company in the order of the first three columns.
       // Only the first row is used.
       String sql="select * from tchk where  poduzece     = "+w_poduzece +
                  " and program  = 'Mp41p01' " +
                  " order by 1,2,3 " ;
   Statement stmt_read = con.createStatement();
   ResultSet rs = stmt_read.executeQuery(sql);
   // The fifth column of the first row becomes w_dali_pos. A non-numeric value throws, the catch
   // prints it, and the field stays 0.
   if (rs.next())  {
      w_dali_pos			  = Integer.parseInt(rs.getString(5));
   }
   // Moving once more has no effect on the result.
   rs.next();
   rs.close();
   stmt_read.close();
  }catch( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
     }
   // Returns true on every path, including after an error.
   return true;
}
//-----------------------------------------------------
class DecimalRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;
  /**
   * Formats its value with the given pattern and expects Double values; null shows as empty.
   */
  DecimalFormat formatter;
  DecimalRenderer(String pattern) {
    this(new DecimalFormat(pattern));
  }
  DecimalRenderer(DecimalFormat formatter) {
    this.formatter = formatter;
    setHorizontalAlignment(RIGHT);
  }

  public void setValue(Object value) {
    // The value is cast to Double before formatting, so any other type throws ClassCastException.
    setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
  }

//------------------------------------------------------------------------------------------
//                                  M A I N
//------------------------------------------------------------------------------------------
public static void main(String args[]){

try {
    // Construction does all the work: settings, connection, first data load and layout. After that
    // the window only needs to be shown.
    Mp41p01 tf = new Mp41p01(args);
    tf.setVisible( true );
  }catch (Exception e){e.printStackTrace();
     System.out.println("Error in main");
  }
}
}
