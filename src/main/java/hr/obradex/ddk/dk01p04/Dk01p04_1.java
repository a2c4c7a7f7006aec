/*
 * A window for entering, correcting and deleting rows of the tdavanja table for one p_poduzece and
 * one date, opened with a Dk01p04 parent and a nine-element argument array. The constructor reads
 * settings through IniXml, opens its own JDBC connection, builds the form fields, a fixed-size
 * read-only table and the command buttons, and places them with XmFormLayout. Rows are keyed by
 * poduzece, datum_dav and a per-day sequence number redni. GetNRedni proposes the next redni,
 * ins_davanje inserts or updates by that key, del_davanje deletes and renumbers, and FetchDavanja
 * reloads the table after each change. The connection con is shared by every method and is closed
 * when the window closes, after which the parent is refreshed through pomrefresh.
 */
package hr.obradex.ddk.dk01p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TdavaociIme_Combo;
import hr.obradex.util.TdavaociPre_Combo;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Dk01p04_1 extends MyJFrame {
   // Program identification
   public  String         w_prghelp         = "Dk01p04_1";
   public  String         helpDirectory  = "";
   public  String         databaseDirectory = "";
   public  String         sNameOfPdf        = "";
   public  String         acrobatpath       = "";
   public  String         pdfDirectory      = "";
   
   

   /**
    * Connection settings, filled in the constructor from IniXml.opcije; a missing key yields the
    * text "N/A", which then reaches Class.forName or DriverManager unchanged.
    */
   public  String         dbDriver   = "";
   public  String         dbUrl      = "";
   public  String         dbUser     = "";
   public  String         dbPassword = "";

   // global class variables
   public  Connection     con;
   /**
    * Pattern for both the display of w_datum_dav and every Fun.Str2Date parse before a date is
    * bound to SQL, so the field text and the queries always agree; only p_datum is read with the
    * fixed pattern "dd.MM.yyyy".
    */
   public  String         dateFormat        = "dd/MM/yyyy";

   // parameters
   public String  p_poduzece          = "0";
   public String  p_nivo              = "0";
   public String  p_skladiste         = "0";
   public String  p_trgovina          = "0";
   public String  p_godina            = "0";
   public String  p_status            = "0";
   public String  p_operater          = "";
   public String  p_datum             = "";
   /**
    * "I" starts on today's date with the date field editable; "U" loads the day given by p_datum
    * and locks the date field.
    */
   public String  p_akcija            = "I";
   
   /**
    * Row count of the table, fixed when getFileStats builds the initial data; FetchDavanja pads
    * every listing up to this many rows.
    */
   int wbrojac=300;

   JLabel poruka;

   Dk01p04        parent;
   Dk01p04_1      frame;

   /**
    * Rows are written only by FetchDavanja through setValueAt; column 0 holds redni, and a 0 there
    * marks a padding row with no database record behind it.
    */
   private JTable jt;


   // common data
  public String      werrmsg         = "";

  // data form
  JFormattedTextField w_datum_dav;
  JFormattedTextField w_redni;
  
  JFormattedTextField w_sifra_dav;
  JFormattedTextField w_rbr;
  JFormattedTextField w_ev_broj;

  JFormattedTextField w_mjesto;
  
  TdavaociPre_Combo CdavaociPre;
  TdavaociIme_Combo CdavaociIme;
  

    JLabel        l_datum_dav;
    JLabel        l_redni;
    
    JLabel        l_sifra_dav;
    JLabel        l_prezime;
    JLabel       l_ime;
    JLabel        l_rbr;
    JLabel        l_ev_broj;
    JLabel        l_mjesto;
    
    
  /**
   * Six headers, matching the six columns built by getFileStats and the column indexes 0 to 5 used
   * in FetchDavanja.
   */
  String titles[] = {
                      "R.br."             ,
                      /*1*/  "Šifra"          , 
                      /*2*/  "Prezime i ime"          , 
                      /*3*/  "Broj davanja"      ,
                      /*4*/  "Evidencijski broj"  , 
                      /*5*/  "Mjesto/napomena"    
                    };



  // ---------------------------------------------------
  // --- Konstruktor
  // --- opce varijable
  // --- akce (Help/Izlaz)
  // --- inicijalni formatteri
  // --- organizacija screena
  // --- grid
  // --- constrains
  // ---------------------------------------------------
  public Dk01p04_1(String[] args,Dk01p04 prnt) throws ParseException {
    super();
    super.setTitle(Fun.Convert("Unos/ispravak davanja"));
    
    frame  = this;
    parent = prnt;
    
    // args must hold at least nine entries; fewer throws ArrayIndexOutOfBoundsException before any
    // component is built.
    p_poduzece     = args[0]; // tvrtka
    p_nivo         = args[1]; // sustav
    p_skladiste    = args[2]; // izvor
    p_trgovina     = args[3];
    p_godina       = args[4]; // knjigovodstvena godina
    p_status       = args[5];
    p_operater     = args[6]; // operater
    p_datum        = args[7]; // dokument
    p_akcija       = args[8]; // akcija - I, U
  
    // Any other action value keeps the combined title set just above.
    if (p_akcija.compareTo("I") == 0) frame.setTitle("Unos davanja");
    if (p_akcija.compareTo("U") == 0) frame.setTitle("Ispravak davanja");
  
  
  
  
    try {
       // A failure to load the settings is only printed, and construction goes on.
       IniXml.IniXml();
    }
    catch (Exception ep) {
       ep.printStackTrace();
    }
  
  
    // system INI file
    helpDirectory      = IniXml.opcije.get("helpDirectory"              , "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory"          , "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory"               , "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath"                , "N/A");

    dbDriver           = IniXml.opcije.get("dbDriver"                   , "N/A");
    dbUrl              = IniXml.opcije.get("dbUrl"                      , "N/A");
    dbUser             = IniXml.opcije.get("dbUser"                     , "N/A");
    dbPassword         = IniXml.opcije.get("dbPassword"                 , "N/A");
    dateFormat         = IniXml.opcije.get("dateFormat"                 , "dd/MM/yyyy");

    
    
    // connect database
    try {
       String databaseDriverName = dbDriver;
       // The driver class named in the settings is loaded reflectively before connecting; any
       // failure here is only printed, so the frame is still built and con may stay null.
       Class.forName(databaseDriverName).newInstance();

       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } 
    catch (Exception sqle) { 
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
    }
    


    // --- close window on X: close connection and refresh parent
    this.addWindowListener(new WindowAdapter() {
       // Each step has its own try block, so the parent is refreshed even when closing the
       // connection fails; the Izlaz button also ends up here.
       public void windowClosing (WindowEvent e)
       {
         try {
           con.close();
         }
         catch(Exception e1) {}
      
         try {
           parent.pomrefresh();
         }
         catch(Exception e1) {}
       }
    });

    DecimalFormat f_sifra4  = new DecimalFormat ( "###0" );
    DecimalFormat f_sifra6  = new DecimalFormat ( "#####0" );

    // Every '*' in the mask accepts any single character, so w_mjesto takes free text of exactly
    // as many positions as the mask has.
    MaskFormatter f_a64  = new MaskFormatter  ( "****************************************************************");
    
    // The date text follows dateFormat, the same pattern the SQL helpers use when they parse
    // getText().
    w_datum_dav        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_redni            = new JFormattedTextField(f_sifra6);
    
    w_sifra_dav        = new JFormattedTextField(f_sifra6);
    // Both combos are built around w_sifra_dav, and the focus listeners below read the code from
    // that field rather than from the combos.
    CdavaociPre        = new TdavaociPre_Combo(w_sifra_dav, p_poduzece);
    CdavaociIme        = new TdavaociIme_Combo(w_sifra_dav, p_poduzece);
    w_rbr              = new JFormattedTextField(f_sifra4);
    w_ev_broj          = new JFormattedTextField(f_sifra6);
    
    w_mjesto           = new JFormattedTextField(f_a64);
    
    w_redni.setHorizontalAlignment(JTextField.RIGHT);
    w_sifra_dav.setHorizontalAlignment(JTextField.RIGHT);
    w_rbr.setHorizontalAlignment(JTextField.RIGHT);
    w_ev_broj.setHorizontalAlignment(JTextField.RIGHT);
    
    l_datum_dav  = new JLabel("Datum davanja");
    
    l_redni = new JLabel("Red.Br.");
    
    l_sifra_dav = new JLabel("Šifra");
    
    l_prezime = new JLabel("Prezime");
    l_ime = new JLabel("Ime");
    l_rbr = new JLabel("Broj davanja");
    l_ev_broj = new JLabel("Evid. broj");
    l_mjesto = new JLabel("Mjesto");

    l_datum_dav.setLabelFor(w_datum_dav);
    
    l_redni.setLabelFor(w_redni);
    
    l_sifra_dav.setLabelFor(w_sifra_dav);
    
    l_prezime.setLabelFor(CdavaociPre);
    l_ime.setLabelFor(CdavaociIme);
    l_rbr.setLabelFor(w_rbr);
    l_ev_broj.setLabelFor(w_ev_broj);
    l_mjesto.setLabelFor(w_mjesto);

    w_datum_dav.setToolTipText("Datum davanja");
    
    w_redni.setToolTipText("Redni broj stavke");
    
    w_sifra_dav.setToolTipText("Šifra davaoca");
    
    CdavaociPre.setToolTipText  ("Prezime");
    CdavaociIme.setToolTipText  ("Ime");
    
    w_rbr.setToolTipText("Redni broj davanja");
    w_ev_broj.setToolTipText("Evidencijski broj");

    w_mjesto.setToolTipText("Mjesto davanja ili opis");
    
    
    w_datum_dav.setColumns(  6);
    
    w_redni.setColumns(  4);
    
    w_sifra_dav.setColumns(  4);
    w_rbr.setColumns(  6);
    w_ev_broj.setColumns(  8);
    
    w_mjesto.setColumns(  12);
    
    JPanel textControlsPane = new JPanel();

   // ---------------------------------------------------
   // poruke i predprocesiranje akcija
   // ---------------------------------------------------
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    // ---------------------------------------------------
    // Command button-s
    // ---------------------------------------------------
    JButton wnovi     = new JButton("Novi slog");
    JButton wok       = new JButton("OK");
    JButton wispravak = new JButton("Ispravak");
    JButton wbrisanje = new JButton("Brisanje");
    JButton wstampa = new JButton("Štampa");
    JButton wizlaz    = new JButton("Izlaz");
    JButton whelp     = new JButton("Pomoć");

    wnovi.setMnemonic(KeyEvent.VK_N);     // add the mnemonic
    wok.setMnemonic(KeyEvent.VK_O);     // add the mnemonic
    wispravak.setMnemonic(KeyEvent.VK_I);     // add the mnemonic
    wbrisanje.setMnemonic(KeyEvent.VK_B);     // add the mnemonic
    wstampa.setMnemonic(KeyEvent.VK_P);     // add the mnemonic
    wizlaz.setMnemonic(KeyEvent.VK_Z);     // add the mnemonic
    whelp.setMnemonic(KeyEvent.VK_H);     // add the mnemonic

     // ----------------------------------------------------------------
     // ------------------ Actions -------------------------------------
     // ----------------------------------------------------------------
     wnovi.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            // redni is computed before clear_data because clear_data copies w_redni into
            // w_ev_broj; reversing the order would propose the old number.
            w_redni.setValue(new Integer(GetNRedni(p_poduzece,w_datum_dav.getText())));
            clear_data();
            // Focus is requested after the click has been handled; the date gets focus only while
            // it is still editable, which is before the first save in "I" mode.
            SwingUtilities.invokeLater(new Runnable() { 
               public void run() { 
                  if(w_datum_dav.isEnabled())
                     w_datum_dav.requestFocusInWindow();
                  else
                     w_sifra_dav.requestFocusInWindow();
               }
            });
        }
     });

     wok.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            poruka.setText(" ");
            
            // Nothing is written unless all field checks pass. ins_davanje commits by itself; on
            // success the table is reloaded, the date is locked so further items stay on the same
            // day, and a click on Novi slog proposes the next redni.
            if (ctrl_all()) {
               try {
                  con.setAutoCommit(false);
                  ins_davanje();
                  con.commit();

                  FetchDavanja(p_poduzece,w_datum_dav.getText());
                  
                  w_datum_dav.setEnabled(false);
                  
                  wnovi.doClick();
               }
               catch(Exception sqle) {
                  // The rollback is repeated here even though ins_davanje already rolled back, and
                  // the BMException text, which carries the readable reason, is shown in a dialog.
                  try{
                     con.rollback();
                     con.setAutoCommit(true);
                     System.out.println( "rollback" );
                     sqle.printStackTrace();
                     System.out.println( sqle.getMessage() );
                     Fun.ErrDialog(null,sqle.getLocalizedMessage());
                  } catch(Exception e1){}
               }

               // Auto-commit is restored after both success and failure.
               try{
                   con.setAutoCommit(true);
               } catch(Exception e1){}

            } // ctrl_all
        }
     });
     
     wispravak.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
           try {
           // With cell selection, getSelectedRow gives the row of the selected cell, or -1 when
           // nothing is selected.
           int    yk = jt.getSelectedRow();
           if (yk>-1) { 
              
              String redni = jt.getValueAt(yk, 0).toString().trim();
              // A redni of 0 can only come from a padding row, so there is no record to load.
              if (Fun.Str2Int(redni)== 0) {
                  poruka.setForeground(Color.red);
                  poruka.setText("E ne može :)");
              }
              else
                  Fetch1Davanje(p_poduzece,w_datum_dav.getText().trim(),redni);

              jt.clearSelection();
              w_sifra_dav.requestFocusInWindow();               
              poruka.setText("");
           }
           else {
              poruka.setForeground(Color.red);
              poruka.setText("Selektiraj stavku za ispravak");
           }
           } catch(Exception ep) {
              ep.printStackTrace();
              Fun.ErrDialog(frame,ep.getMessage());
           }
        } // actionPerformed
      }); // addActionListener
      
     wbrisanje.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
           try {
           int    yk = jt.getSelectedRow();
           if (yk>-1) { 
              
              // The same padding-row guard as in Ispravak protects the delete.
              String redni = jt.getValueAt(yk, 0).toString().trim();
              if (Fun.Str2Int(redni)== 0) {
                  poruka.setForeground(Color.red);
                  poruka.setText("E ne može :)");
              }
              else {
                  // Delete and renumber, reload the listing, then let Novi slog compute the redni
                  // that is now free; with five rows, deleting any one makes the next proposal 5.
                  del_davanje(p_poduzece,w_datum_dav.getText().trim(),redni);
                  FetchDavanja(p_poduzece,w_datum_dav.getText());
                  jt.clearSelection();
                  wnovi.doClick();               
              }
           }
           else {
              poruka.setForeground(Color.red);
              poruka.setText("Selektiraj stavku za brisanje");
           }
           } catch(Exception ep) {
              ep.printStackTrace();
              Fun.ErrDialog(frame,ep.getMessage());
           }
        } // actionPerformed
      }); // addActionListener

      
      wizlaz.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Sending WINDOW_CLOSING reuses the window listener, so Izlaz also closes con and
            // refreshes the parent.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
         }
      });
     
      wstampa.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent A) {
            // Printing runs only when the date text parses to a non-null date.
            Date yk = Fun.Str2Date(w_datum_dav.getText(),dateFormat);
            // Thirteen slots: the first six carry the context parameters unchanged, slot 6 ends up
            // holding the operator and slot 7 the date text, and the rest stay empty strings.
            String[] par ={"","","","","","","","","","","","",""};
            par[0]=p_poduzece;
            par[1]=p_nivo;
            par[2]=p_skladiste;
            par[3]=p_trgovina;
            par[4]=p_godina;
            par[5]=p_status;
            par[6]="Dk01p04_2";
            try {
               if (yk!=null) {
                  par[6]=p_operater;
                  par[7]=w_datum_dav.getText().trim();
                  Dk01p04_101.main(par);

                  jt.clearSelection();
                  
                  poruka.setForeground(Color.green.darker());
                  poruka.setText(Fun.Convert(" "));
               }
               else {
                  poruka.setText(" Prije štampe bilo bi poželjno unesti barem 1 stavku ! ");
               }
            } 
            catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      });
     
    // --- pokreni HELP
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
          // Fun.run receives a one-element array holding the help PDF path.
          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
          try {
			  Fun.run(ppp);
          } 
          catch (Exception e) {
             e.printStackTrace();
          }
      }
    });

    // The status label sits alone in a fixed 720 by 20 panel, so its text stays centered.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension( 720, 20 ));

    
    // create table with data
    Object[][] stats = getFileStats();

    jt = new JTable(stats,titles) {
	// All editing goes through the form fields, never through the table.
	public boolean isCellEditable(int rowIndex, int mColIndex) {
	   return false;
	}
      };
      // A double click runs the same path as the Ispravak button.
      jt.addMouseListener(new MouseAdapter() {
       public void mouseClicked(MouseEvent e) {
           if (e.getClickCount() > 1) {
              poruka.setText(" ");
              wispravak.doClick();
           }
       }
      });

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(0xDD,0xFF,0xF2));

    // With row and column selection off and cell selection on, a click selects one cell, and the
    // handlers use only its row.
    jt.setRowSelectionAllowed(false);     
    jt.setColumnSelectionAllowed(false);   
    jt.setCellSelectionEnabled(true);
    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);
    
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // The same MultiLineHeaderRenderer instance is shared by every column header.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // The widths add up to 750 pixels, and with auto-resize off the scroll pane scrolls sideways
    // when the view is narrower.
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(60);
    jt.getColumnModel().getColumn(2).setPreferredWidth(240);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(200);

    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
    left.setHorizontalAlignment(SwingConstants.LEFT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(SwingConstants.CENTER);

    // Numeric columns are aligned right and the name and place columns left.
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(right);
    TableColumn c2 = jt.getColumnModel().getColumn(2);
    c2.setCellRenderer(left);
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(right);
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);
    TableColumn c5 = jt.getColumnModel().getColumn(5);
    c5.setCellRenderer(left);

    JScrollPane jsp = new JScrollPane( jt );
 
    
    
    
    
    // The listener sits on child 0 of each combo. When it loses focus, w_rbr becomes GetNDavanje
    // for the code in w_sifra_dav, so a code whose highest rbr is 4 is offered 5.
    CdavaociPre.getComponent(0).addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e) {
           w_rbr.setValue(new Integer(GetNDavanje(p_poduzece,Fun.Str2Int(w_sifra_dav.getText()))));
        }
    });    

    CdavaociIme.getComponent(0).addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e) {
           w_rbr.setValue(new Integer(GetNDavanje(p_poduzece,Fun.Str2Int(w_sifra_dav.getText()))));
        }
    });    

    // Any loss of focus from the last field saves the entry; invokeLater lets the focus change
    // finish before OK runs validation and the insert or update.
    w_mjesto.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e) {
           SwingUtilities.invokeLater(new Runnable() { 
              public void run() { 
                 wok.doClick();
              } 
           }); 
        }
    });    

    
     
     
     
     
    // --- horizontalne linije
    JSeparator linija = new JSeparator();
    JSeparator linija1 = new JSeparator();


    // --- definiraj layout
    String[] cons = {
      "l_datum_dav.top=form.top+20",
      "l_datum_dav.left=form.left+20",
      "w_datum_dav.vcenter=l_datum_dav.vcenter",
      "w_datum_dav.left=l_datum_dav.right+8",

      "linija.top=l_datum_dav.bottom+6",
      "linija.left=form.left+20",
      "linija.right=form.right-20",
        
      "l_redni.top=linija.bottom+6",
      "l_redni.left=form.left+20",
      
      "l_sifra_dav.top=l_redni.top",
      "l_sifra_dav.left=w_sifra_dav.left",
      "l_prezime.top=l_redni.top",
      "l_prezime.left=CdavaociPre.left",
      "l_ime.top=l_redni.top",
      "l_ime.left=CdavaociIme.left",
      "l_rbr.top=l_redni.top",
      "l_rbr.left=w_rbr.left",
      "l_ev_broj.top=l_redni.top",
      "l_ev_broj.left=w_ev_broj.left",
      "l_mjesto.top=l_redni.top",
      "l_mjesto.left=w_mjesto.left",

      "w_redni.top=l_redni.bottom+12",
      "w_redni.left=l_redni.left",

      "w_sifra_dav.top=w_redni.top",
      "w_sifra_dav.left=w_redni.right+8",
      
      "CdavaociPre.vcenter=w_redni.vcenter",
      "CdavaociPre.left=w_sifra_dav.right+8",
      "CdavaociPre.right=CdavaociPre.left+form.hcenter/2",
      
      "CdavaociIme.vcenter=w_redni.vcenter",
      "CdavaociIme.left=CdavaociPre.right+4",
      "CdavaociIme.right=form.hcenter",
        
      "w_rbr.top=w_redni.top",
      "w_rbr.left=CdavaociIme.right+8",
      
      "w_ev_broj.top=w_redni.top",
      "w_ev_broj.left=w_rbr.right+8",
      
      "w_mjesto.top=w_redni.top",
      "w_mjesto.left=w_ev_broj.right+8",
      "w_mjesto.right=linija.right",

      "linija1.top=w_redni.bottom+4",
      "linija1.left=form.left+20",
      "linija1.right=form.right-20",

      "jsp.top=linija1.bottom+8",
      "jsp.left=form.left",
      "jsp.right=form.right",
      "jsp.bottom=por.top-8",

      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",
 
      "wnovi.top=wispravak.top",
      "wnovi.right=wok.left-4",
 
      "wok.top=wispravak.top",
      "wok.right=wispravak.left-4",
      
      "wispravak.top=wbrisanje.top",
      "wispravak.right=wbrisanje.left-4",
        
      "wbrisanje.bottom=form.bottom-2",
      "wbrisanje.hcenter=form.hcenter",
      
      "wstampa.top=wispravak.top",
      "wstampa.left=wbrisanje.right+4",
      
      "wizlaz.top=wispravak.top",
      "wizlaz.left=wstampa.right+4",
        
      "whelp.top=wispravak.top",
      "whelp.left=wizlaz.right+4",
      };
        
    // The layout is built from the constraint strings, and debug output is turned off.
    XmFormLayout mfm = new XmFormLayout(cons);
    mfm.setDebug(false);
    textControlsPane.setLayout( mfm ); 
    // Only the panel's preferred size; the frame itself is sized to 800 by 560 at the end of the
    // constructor.
    textControlsPane.setPreferredSize( new Dimension( 720, 370 ) );

    // ------- texts
    textControlsPane.add( "l_datum_dav"  , l_datum_dav);
    
    textControlsPane.add( "l_redni"         , l_redni);
    
    textControlsPane.add( "l_sifra_dav"         , l_sifra_dav);
    
    textControlsPane.add( "l_prezime"       , l_prezime);
    textControlsPane.add( "l_ime"           , l_ime);
    
    textControlsPane.add( "l_rbr"        , l_rbr);
    textControlsPane.add( "l_ev_broj"    , l_ev_broj);
    textControlsPane.add( "l_mjesto"     , l_mjesto);
    
    
       
    // --- linije
    textControlsPane.add( "linija"    , linija );
    textControlsPane.add( "linija1"    , linija1 );

    // ------- polja za unos i SQLUpdate
    textControlsPane.add( "w_datum_dav"  , w_datum_dav);
    
    textControlsPane.add( "w_redni"        , w_redni);
    
    
    textControlsPane.add( "w_sifra_dav"           , w_sifra_dav);
    
    textControlsPane.add( "CdavaociPre"           , CdavaociPre);
    textControlsPane.add( "CdavaociIme"           , CdavaociIme);
    
    textControlsPane.add( "w_rbr"        , w_rbr);
    
    textControlsPane.add( "w_ev_broj"     , w_ev_broj);
    
    textControlsPane.add( "w_mjesto"       , w_mjesto);

    // ------- JTable
    textControlsPane.add( "jsp",jsp);

    
    // ------- poruka
    textControlsPane.add( "por" , por );

    // ------- command buttons
    textControlsPane.add( "wnovi"    , wnovi );
    textControlsPane.add( "wok"      , wok );
    textControlsPane.add( "wispravak", wispravak );
    textControlsPane.add( "wbrisanje", wbrisanje );
    
    textControlsPane.add( "wstampa", wstampa );
    textControlsPane.add( "wizlaz"   , wizlaz );
    textControlsPane.add( "whelp"    , whelp );

    setContentPane(textControlsPane);

    // redni is only ever set by code, from GetNRedni or from a loaded row.
    w_redni.setEnabled(false);

    // force focus
    SwingUtilities.invokeLater(new Runnable() { 
       // Runs on the event thread after the constructor returns. commitEdit makes the field text
       // match the date value before getText is used for the queries, and in "U" mode p_datum is
       // reparsed as "dd.MM.yyyy" and reformatted into dateFormat for FetchDavanja.
       public void run() { 
       
          if (p_akcija.compareTo("I")==0) {
            w_datum_dav.setValue(new Date());
            try{
               w_datum_dav.commitEdit();
            } catch(Exception e){}
            w_datum_dav.requestFocusInWindow();
          }
          else {
            w_datum_dav.setValue(Fun.Str2Date(p_datum,"dd.MM.yyyy"));
            try{
               w_datum_dav.commitEdit();
            } catch(Exception e){}
               
            w_datum_dav.setEnabled(false);
            
            FetchDavanja(p_poduzece,Fun.FormatDate(Fun.Str2Date(p_datum,"dd.MM.yyyy"),dateFormat));
            w_sifra_dav.requestFocusInWindow();
          }
          // In both modes the form ends up ready for a new item with the next free redni of the
          // chosen day.
          w_redni.setValue(new Integer(GetNRedni(p_poduzece,w_datum_dav.getText())));
          clear_data();
       } 
    });
    

    setSize(800,560);  
    
    // The frame is centered by Fun.center after it has been given its final size.
    Fun.center(this);
  }
  
  
  /**
   * Resets the donor code and rbr to 0 and proposes ev_broj equal to the current redni, so with
   * w_redni at 6 the proposal is 6. w_mjesto and the date are left alone, so the place text
   * carries over to the next item.
   */
  private void clear_data() { 

     w_sifra_dav.setValue(new Integer(0));
     w_rbr.setValue(new Integer(0));
     w_ev_broj.setValue(new Integer(Fun.Str2Int(w_redni.getText())));
     
    return;
  }


  // --- validacije podataka
  private boolean ctrl_all() {
    try { 
     
      if (Fun.ctrl_Unos_Ob(poruka,w_sifra_dav,l_sifra_dav,6)==false) return false;
      
      if (Fun.ctrl_Unos_Ob(poruka,w_rbr,l_rbr,3)==false) return false;
      
      if (Fun.ctrl_Unos_Ob(poruka,w_ev_broj,l_ev_broj,6)==false) return false;

      return true;
    }
    catch(Exception e) {
       e.printStackTrace();
       System.out.println( e.getMessage() );
       poruka.setText(e.getMessage());
       return true;
    }
  }

  /**
   * Runs in one transaction: first the row is deleted, then every later redni of the same day
   * moves down by one. Deleting 3 from rows 1 to 5 turns 4 and 5 into 3 and 4, which keeps the
   * sequence without gaps so that max+1 from GetNRedni stays the next free number.
   */
  private void del_davanje (String poduzece, String datum, String sred) throws BMException   {
   long redni;

   try {
      redni       = Fun.Str2Int(sred);
      Date datum_dav = Fun.Str2Date(datum,dateFormat);

      con.setAutoCommit(false);

      PreparedStatement stmt = con.prepareStatement
           (  "delete from tdavanja "
             +" where"
             +"    poduzece  = ?"
             +"   and datum_dav = ?"
             +"   and redni     = ?" 
          );
      stmt.setInt(1, Fun.Str2Int(poduzece));
      stmt.setDate(2, new java.sql.Date(datum_dav.getTime()));
      stmt.setLong(3, redni);
      stmt.executeUpdate();
      stmt.close();

      // renumber the remaining items of the same day
      stmt = con.prepareStatement
           (  "update tdavanja "
             +"  set redni=redni-1"
             +" where"
             +"    poduzece  = ?"
             +"   and datum_dav = ?"
             +"   and redni     > ?" 
          );
      stmt.setInt(1, Fun.Str2Int(p_poduzece));
      stmt.setDate(2, new java.sql.Date(datum_dav.getTime()));
      stmt.setLong(3, redni);
      stmt.executeUpdate();
      stmt.close();

      con.commit();
      
      // The form is reset only after the commit succeeds.
      clear_data();

      poruka.setText("Davanje obrisano"); 
   }
   catch(Exception sqle) {
        // On any failure the transaction is rolled back, auto-commit is restored, and a
        // BMException with the database message is raised for the caller's dialog.
        try {
          con.rollback();
        } catch( Exception e1) {}
        try {
          con.setAutoCommit(true);
        } catch( Exception e1) {}

        throw new BMException("Greška kod brisanja davanja\n" + sqle.getMessage());
   }

  }

  /**
   * Upsert by key: if a row with this p_poduzece, date and redni exists, its fields are updated
   * and its obrada value kept; otherwise a new row is inserted with obrada 0.
   */
  private void ins_davanje() throws BMException {
    long obrada=0;
    // The key values are read from the form before the transaction starts.
    long redni         = Fun.Str2Int(w_redni.getText());   
    Date datum_dav= Fun.Str2Date(w_datum_dav.getText(),dateFormat);
    try {
      con.setAutoCommit(false);

      // The insert is prepared first and is replaced by an update only when the key lookup below
      // finds a row.
      PreparedStatement stmt = con.prepareStatement
            ( "insert into tdavanja ("
             +"   sifra_dav,"
             +"   rbr,"
             +"   ev_broj,"
             +"   mjesto,"
             +"   obrada,"
             +"   poduzece,"
             +"   datum_dav,"
             +"   redni"
             +"    ) values (?,?,?,?,?,?,?,?)"
            );

      
      String       sql = "select "
             + "     obrada  "
             +"  from tdavanja"
             +"  where"
             +"        poduzece = ?"
             +" and   datum_dav= ?"
            + " and   redni    = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);

      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setDate(2, new java.sql.Date(datum_dav.getTime())); 
      stmt_read.setLong(3, redni);
      
      ResultSet rs = stmt_read.executeQuery();
      
      poruka.setForeground(Color.green.darker());

      // existing item: switch to update
      if (rs.next()) {
              // The row's stored obrada is carried into the update, so saving an edit does not
              // reset it.
              obrada   = Fun.myGetLong(rs, "obrada");

              stmt.close();
              // The update lists its parameters in the same order as the insert's columns, five
              // data values followed by the three key values, so the single binding block below
              // serves both statements.
              stmt =  con.prepareStatement
                      ("update tdavanja set "
                      +"  sifra_dav = ?,"
                      +"  rbr       = ?,"
                      +"  ev_broj   = ?,"
                      +"  mjesto    = ?,"
                      +"  obrada    = ?"
                      +" where poduzece = ?" 
                      +" and   datum_dav= ?"
                      +" and   redni    = ? ");
              poruka.setText("Podaci ažurirani"); 
      }
      else {
          poruka.setText("Podaci dodani"); 
      }

      // Parameters 1 to 5 are the data fields and 6 to 8 the key; both statements rely on this
      // order.
      stmt.setInt (1, Fun.Str2Int(w_sifra_dav.getText().trim()));
      stmt.setInt (2, Fun.Str2Int(w_rbr.getText().trim()));
      
      stmt.setLong (3, Fun.Str2Long(w_ev_broj.getText().trim()));
      
      // The place text is trimmed and bound through Fun.safeSetString, with 100 passed as its last
      // argument.
      Fun.safeSetString(stmt,4,w_mjesto.getText().trim(),100);

      stmt.setLong(5,obrada);

      stmt.setInt(6, Fun.Str2Int(p_poduzece));
      

      stmt.setDate(7, new java.sql.Date(datum_dav.getTime()));
      
      stmt.setLong(8, redni);

      stmt.executeUpdate();
      stmt.close();
      rs.close();
      stmt_read.close();

      con.commit();
    }
    catch(Exception sqle) {
      try {
         con.rollback();
      } catch( Exception e1) {}
      try {
         con.setAutoCommit(true);
      } catch( Exception e1) {}

      String excs=sqle.getMessage();
      // A database message containing "uplicat" matches both "Duplicate" and "duplicate", and is
      // replaced by a readable text naming the rbr; the message is shown in poruka and also
      // carried in the BMException.
      if (excs.indexOf("uplicat")!=-1) excs="Davanje broj "+w_rbr.getText().trim()+" već postoji!";
   
      poruka.setText(excs);

      throw new BMException("Greška kod ažuriranja davanja\n" + excs);
    }
  }

  /**
   * Returns the highest redni stored for the company and the date text, parsed with dateFormat,
   * plus 1; a day whose highest is 5 gives 6. If the query throws, nr stays 0 and the result is 1.
   */
  private int GetNRedni(String poduzece, String datum)  {
    int  nr=0;
  
    try {
       String       sql = "select   max(redni)"
                         +"  from tdavanja"
                         +"  where      poduzece = ?"
                          +" and datum_dav= ?";
       
       PreparedStatement stmt_read = con.prepareStatement(sql);
       
       stmt_read.setInt(1, Fun.Str2Int(poduzece));
       stmt_read.setDate(2, new java.sql.Date(Fun.Str2Date(datum,dateFormat).getTime()));
       
       ResultSet rs = stmt_read.executeQuery();
       
            
       if (rs.next()) nr= Fun.myGetInt(rs, 1)  ;
       rs.close();
       stmt_read.close();  
    }
    catch(Exception sqle) {
      System.out.println( sqle.getMessage() );
      sqle.printStackTrace();
    }
    return nr + 1;
  }
  
  
  /**
   * Returns the highest rbr ever stored for this donor code in the company, over all dates, plus
   * 1; a donor with 3 earlier rows numbered 1 to 3 gets 4. If the query throws, the result is 1.
   */
  private int GetNDavanje(String poduzece, int davaoc)  {
    int  nr=0;
  
    try {
       String       sql = "select   max(rbr)"
                         +"  from tdavanja"
                         +"  where        poduzece = ?"
                         +"   and sifra_dav= ?";
       
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Fun.Str2Int(poduzece));
       stmt_read.setInt(2, davaoc);
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) nr= Fun.myGetInt(rs, 1)  ;
       rs.close();
       stmt_read.close();  
    }
    catch(Exception sqle) {
      System.out.println( sqle.getMessage() );
      sqle.printStackTrace();
    }
    return nr + 1;
  }


  /**
   * Copies one row, found by its key, into the form fields; when no row matches, the fields keep
   * their values, and errors are only printed.
   */
  private void Fetch1Davanje(String poduzece, String datum, String redni)  {

    try {
       String       sql = "select *"
                         +"  from tdavanja"
                            +" where      poduzece = ?"
                            +" and datum_dav= ?"
                            +" and redni    = ?";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Fun.Str2Int(poduzece));
       stmt_read.setDate(2, new java.sql.Date(Fun.Str2Date(datum,dateFormat).getTime()));
       stmt_read.setInt(3, Fun.Str2Int(redni));
       
       ResultSet rs = stmt_read.executeQuery();

       if (rs.next()) {
        w_redni.setValue(new Integer(Fun.myGetInt(rs, "redni")));
        
        w_sifra_dav.setValue(new Integer(Fun.myGetInt(rs, "sifra_dav")));
        
        w_rbr.setValue(new Integer(Fun.myGetInt(rs, "rbr")));
        
        w_ev_broj.setValue(new Integer(Fun.myGetInt(rs, "ev_broj")));
        
        w_mjesto.setValue(Fun.myGetString(rs, "mjesto"));
       }
       rs.close();
       stmt_read.close();  
    }
    catch(Exception sqle) {
      System.out.println( sqle.getMessage() );
      sqle.printStackTrace();
    }
  }

  private void FetchDavanja(String poduzece, String datum)  {

    try {
       // The left join keeps rows whose donor code has no tdavaoci record, and the order by redni
       // puts the item with redni n in table row n-1.
       String       sql = "select t1.*, "
              + " \t\t trim(t2.prezime) || ' ' || trim(t2.imeime) as ime "
              +"  from tdavanja t1 "
              +"  left join tdavaoci t2 on"
              +"\t\tt2.poduzece=t1.poduzece and"
              +"\t    t2.sifra_dav=t1.sifra_dav "
              +"  where      t1.poduzece = ?"
              + " and t1.datum_dav= ? "
              + " order by t1.redni";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Fun.Str2Int(poduzece));
       stmt_read.setDate(2, new java.sql.Date(Fun.Str2Date(datum,dateFormat).getTime()));

       ResultSet rs = stmt_read.executeQuery();

       int it=0;
       while (rs.next()) {
         jt.setValueAt(new Integer(Fun.myGetInt(rs,"redni"))      ,it,0);
         jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifra_dav")) ,it,1);
         
         jt.setValueAt(Fun.myGetString(rs, "ime"),it,2);
         
         jt.setValueAt(new Integer(Fun.myGetInt(rs, "rbr")),it,3);
         jt.setValueAt(new Long(Fun.myGetLong(rs,"ev_broj")),it,4);
         jt.setValueAt(Fun.myGetString(rs, "mjesto"),it,5);
         it++;
       }

       // fill table to max
       for (;it<wbrojac;it++) {
        jt.setValueAt(new Integer(0),it,0);
        jt.setValueAt(new Integer(0),it,1);
        jt.setValueAt(new String(),it,2);
        jt.setValueAt(new Integer(0),it,3);
        jt.setValueAt(new Long(0),it,4);
        jt.setValueAt(new String(),it,5);
       }
       
       rs.close();
       stmt_read.close();  
    }
    catch(Exception sqle) {
      System.out.println( sqle.getMessage() );
      sqle.printStackTrace();
    }
  }


  /**
   * Builds wbrojac placeholder rows whose cell types (Integer, Integer, String, Integer, Long,
   * String) match what FetchDavanja writes later.
   */
  public Object[][] getFileStats() {
      Object[][] results = new Object[wbrojac][6];
      int i=0;
      
      for (i=0;i<wbrojac;i++) {
        results[i][0] = new Integer(0);
        results[i][1] = new Integer(0);
        results[i][2] = new String();
        results[i][3] = new Integer(0);
        results[i][4] = new Long(0);
        results[i][5] = new String();
      }
      return results;
  }
   


  /**
   * Because it takes two parameters, this is not the JVM entry point; it is called with the
   * argument array and the parent window, and a ParseException from the MaskFormatter setup is
   * shown in an error dialog.
   */
  public static void main(String[] args,Dk01p04 prnt ) {
    try {
      Dk01p04_1 frm = new Dk01p04_1(args,prnt);
      frm.setVisible(true);
    }
    catch(ParseException e) {
      e.printStackTrace();
      System.out.println("Error in main");
      Fun.ErrDialog(null,e.getLocalizedMessage());
    }
  }
  
  
}
