/*
 * Runs a Swing window for entering and editing one document that is stored as a single header row
 * in m_tizdgla plus numbered item rows in m_tizdsta, all keyed by company, year, warehouse and
 * document number. The constructor reads settings through IniXml, opens the one JDBC connection
 * that every method shares, builds the fields and the item table, and queues either a fresh entry
 * or a load of an existing document. Leaving the article field runs ProcitajJM, which fills the
 * unit, the stock label and a suggested price. OK runs ctrl_all and then ins_stavka inside one
 * transaction, and FetchIzdatnica then reloads the header fields and table; Brisanje goes through
 * del_stavka instead. The document number stays 0 in w_brojizd and i_brojizd until the first save
 * takes one from the tbroj counter, and the poruka label carries status and warnings from one step
 * to the next.
 */
package hr.obradex.ma.ma02p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_sTradjed_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Almost all of the work is wired up in the constructor; the fields below are shared by the
 * anonymous listeners and the private helpers.
 */
public class Ma02p02_1  extends MyJFrame {

  /**
   * Used both to build the help file path and as the program name passed to Fun.progLog when a row
   * is deleted.
   */
  public String w_prghelp = "Ma02p02_1";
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
   * The one connection for the whole window, opened in the constructor and closed by the
   * window-closing handler. The OK handler and del_stavka switch it out of auto-commit while they
   * write.
   */
  public Connection con;
  
  public String dateFormat = "dd/MM/yyyy";
  
  /**
   * These p_ values are copied from the constructor's args and pasted straight into the SQL text
   * of most queries, so they must hold numeric text.
   */
  public String p_poduzece          = "0";
  public String p_nivo		        = "0";
  public String p_skladiste              = "0";
  public String p_trgovina 	        = "0";
  public String p_godina            = "0";
  public String p_status            = "0";
  public String p_operater            = "";
  public String p_brojizd            = "";
  /**
   * "I" starts a new document and "U" loads the existing document p_brojizd; the title and the
   * startup step both branch on this value.
   */
  public String p_akcija             = "I";
  /**
   * Current document number as an int; 0 means nothing has been saved yet. The OK handler
   * refreshes it from w_brojizd after each save.
   */
  int i_brojizd = 0;
  
  /**
   * Number of rows in the table model: 100 for the blank table at startup, then the fetched row
   * count plus 200 after each FetchIzdatnica.
   */
  int wbrojac = 100;
  
  JLabel    poruka           ;
  Ma02p02          parent;
  Ma02p02_1        frame;

  private JTable jt;
  
  
  public String werrmsg   = "";
  
  // vezani uz m_tizdgla
  JFormattedTextField  w_sifskla 	 ;
  JFormattedTextField  w_nazskla 	 ;
  JFormattedTextField  w_brojizd     ;
  JFormattedTextField  w_datizd  	 ;
  JFormattedTextField  w_sifpart     ;
  M_Tpartner_Combo Csifpart;
  JFormattedTextField  w_brojnal     ;
  JTextArea           w_komentar 	 ;

  // vezani uz m_tizdsta
  JFormattedTextField  w_redbr    	 ;
  JFormattedTextField  w_sifart     ;
  M_Tartikli_Combo Csifart ;
  JFormattedTextField  w_jm     ;
  JFormattedTextField  w_kolicina     ;
  JFormattedTextField  w_cijena  	 ;
  JFormattedTextField  w_sifradj  	 ;
  M_sTradjed_Combo Csifradj ;
  JFormattedTextField  w_komsta  	 ;
  
  JLabel l_sifskla;
  JLabel l_brojizd;
  JLabel l_datizd;
  JLabel l_sifpart;
  JLabel l_brojnal;
  JLabel l_komentar;
  JLabel l_redbr;
  JLabel l_sifart;
  JLabel l_nazart;
  JLabel l_jm;
  JLabel l_kolicina;
  JLabel l_cijena;
  JLabel l_sifradj;
  JLabel l_kolzal;

  /**
   * Column 6 is replaced at run time with Fun.trans's text, and both getFileStats and
   * FetchIzdatnica build rows of exactly these eight columns.
   */
  String[] titles = {"R.br.","Šifra", "Naziv", "JM", "Količina", "Cijena", "RJ", "Komentar" };
  
  /* definicija modela table */
  DefaultTableModel _model = new DefaultTableModel(); 
  
  /**
   * Expects args with at least nine entries, in the order copied below; fewer entries throw
   * ArrayIndexOutOfBoundsException before the window exists.
   */
  public Ma02p02_1(String[] args, Ma02p02 prnt) throws ParseException {
    super.setTitle("Unos/ispravak izdatnice");
    frame       = this;
    parent      = prnt;
    
    p_poduzece   = args[0];
    p_nivo	   	 = args[1]; 
    p_skladiste  = args[2];
    p_trgovina	 = args[3]; 
    p_godina	   	 = args[4]; 
    p_status	   	 = args[5];
    p_operater   = args[6]; 
    p_brojizd    = args[7]; 
    p_akcija     = args[8];
    
    // A blank or zero p_brojizd leaves i_brojizd at 0, which marks the document as not yet
    // numbered.
    i_brojizd = Fun.Str2Int(p_brojizd);
    
    // Any p_akcija other than "I" or "U" keeps the generic title set above.
    if (p_akcija.compareTo("I")==0 ) frame.setTitle("Unos izdatnice");
    if (p_akcija.compareTo("U")==0 ) frame.setTitle("Ispravak izdatnice");
    
     
    // init db
    try {
      // A failure to load the settings is only printed; the lookups below then run against
      // whatever IniXml.opcije holds.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }	
  
    helpDirectory     =IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory =IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory      =IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath       =IniXml.opcije.get("acrobatpath", "undef");
    dbDriver          =IniXml.opcije.get("dbDriver", "undef");
    dbUrl             =IniXml.opcije.get("dbUrl", "undef");
    dbUser            =IniXml.opcije.get("dbUser", "undef");
    dbPassword        =IniXml.opcije.get("dbPassword", "undef");
    dateFormat        =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();

      // If loading the driver or connecting fails, the error is printed and con stays null, so
      // every later query fails inside its own catch block (GetNazskla, for one, then returns an
      // empty name).
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
   
    // Each of the three steps is guarded on its own, so a failed close still lets the parent
    // refresh and the frame be disposed. The Izlaz button goes through this same path.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch(Exception sqle) {}
        try {
          parent.pomrefresh();
        } catch(Exception sqle) {}
        frame.dispose();  
      }
    });
    
    // These number formats use no grouping separator, so getText() gives back plain digits that
    // Fun.Str2Int can read when the values are keyed into SQL.
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    // A '*' mask slot accepts any character. The 13- and 10-character masks for article and unit
    // codes line up with the lengths that ins_stavka hands to Fun.safeSetString.
    MaskFormatter f_a3 =  new MaskFormatter("***");
    MaskFormatter f_a10 =  new MaskFormatter("**********");
    MaskFormatter f_a13 =  new MaskFormatter("*************");
        
    // controls ------------
    w_sifskla   = new JFormattedTextField(f_sifra4);
    w_nazskla   = new JFormattedTextField();
    w_datizd    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_brojizd   = new JFormattedTextField(f_sifra6);
    w_sifpart   = new JFormattedTextField(f_sifra6);
    // The combos are built around the matching code field and given the company, and for articles
    // also the year and warehouse.
    Csifpart    = new M_Tpartner_Combo(w_sifpart,15, p_poduzece) ;
    w_brojnal   = new JFormattedTextField(f_sifra6);
    w_komentar  = new JTextArea(3,80);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");
    w_redbr    	= new JFormattedTextField(f_sifra4);
    w_sifart   	= new JFormattedTextField(f_a13);
    Csifart     = new M_Tartikli_Combo(w_sifart, 15, p_poduzece, p_godina, p_skladiste) ;
    w_jm  	    = new JFormattedTextField(f_a3);
    w_kolicina  = new JFormattedTextField(f_iznos);
    w_cijena  	= new JFormattedTextField(f_iznos);
    w_sifradj  	= new JFormattedTextField(f_a10);
    Csifradj     = new M_sTradjed_Combo(w_sifradj, 10, p_poduzece);
    w_komsta  	= new JFormattedTextField();
        
    w_sifskla  .setHorizontalAlignment(JTextField.RIGHT);
    w_brojizd  .setHorizontalAlignment(JTextField.RIGHT);
    w_sifpart  .setHorizontalAlignment(JTextField.RIGHT);
    w_brojnal  .setHorizontalAlignment(JTextField.RIGHT);
    
    w_redbr    .setHorizontalAlignment(JTextField.RIGHT);
    w_kolicina    .setHorizontalAlignment(JTextField.RIGHT);
    w_cijena   .setHorizontalAlignment(JTextField.RIGHT);
    
    // new Integer(String) throws NumberFormatException on non-numeric p_skladiste, and that
    // exception is not caught by main's ParseException handler.
    w_sifskla  .setValue(new Integer(p_skladiste));
    // Looked up through con, which is already open at this point; on a failed lookup the name is
    // blank.
    w_nazskla  .setValue(GetNazskla());
    w_datizd   .setValue(new Date());
    w_brojizd  .setValue(new Integer(i_brojizd));
    w_sifpart  .setValue(new Integer(0));
    w_brojnal  .setValue(new Integer(0));
    
    w_redbr    .setValue(new Integer(0));
    w_sifart   .setValue(new String());
    w_jm   	   .setValue(new String());
    w_kolicina .setValue(new Double(0));
    w_cijena   .setValue(new Double(0));
    w_sifradj  .setValue(new String());
    w_komsta  .setValue(new String());
    
    
    // Warehouse code, warehouse name and unit are shown for reference only. The unit is filled by
    // ProcitajJM and Fetch1Red.
    w_sifskla .setEnabled(false);
    w_nazskla .setEnabled(false);
    w_jm  	  .setEnabled(false);
    

    // Gives the article combo the document date as text; the date field's focus listener later
    // repeats this whenever the date changes.
    Csifart.setDate(w_datizd.getText());
    
    // Labels ----------
    l_sifskla    = new JLabel("Skladište");
    l_brojizd    = new JLabel("Broj izdatnice");
    l_datizd     = new JLabel("Datum izdatnice");
    l_sifpart    = new JLabel("Kupac");
    l_brojnal    = new JLabel("Radni nalog");
    l_komentar   = new JLabel("Komentar");
    
    l_redbr      = new JLabel("Red.Br.");
    l_sifart     = new JLabel("Šifra");
    l_nazart    = new JLabel("Naziv");
    l_jm  	     = new JLabel("JM");
    l_kolicina     = new JLabel("Količina");
    l_cijena  	 = new JLabel("Cijena");
    // The work-unit caption, tooltip and table column header all go through Fun.trans with the
    // same company and "MA" arguments.
    l_sifradj 	 = new JLabel(Fun.trans(p_poduzece,"MA","Radna jedinica"));
    l_kolzal  	 = new JLabel("                             ");
    l_kolzal.setHorizontalAlignment(JLabel.RIGHT);
    
    
    l_sifskla.setLabelFor(w_sifskla);
    l_brojizd.setLabelFor(w_brojizd);
    l_datizd.setLabelFor(w_datizd);
    l_sifpart.setLabelFor(w_sifpart);
    l_brojnal.setLabelFor(w_brojnal);
    l_komentar.setLabelFor(w_komentar);
    l_redbr.setLabelFor(w_redbr);
    l_sifart.setLabelFor(w_sifart);
    l_nazart.setLabelFor(Csifart);
    l_jm.setLabelFor(w_jm);
    l_kolicina.setLabelFor(w_kolicina);
    l_cijena.setLabelFor(w_cijena);
    l_sifradj.setLabelFor(w_sifradj);
    
    
    
    // Tool tips ----------
    w_datizd  	.setToolTipText("Datum izdatnice");
    w_sifpart .setToolTipText("Šifra kupca");
    w_brojnal   .setToolTipText("Broj radnog naloga");
    w_komentar  	.setToolTipText("Komentar, opis, napomena ...");
    
    w_redbr  	.setToolTipText("Redni broj stavke");
    w_sifart    .setToolTipText("Šifra artikla");
    w_jm		.setToolTipText("Jedinica mjere");
    w_kolicina	.setToolTipText("Količina");
    w_cijena	.setToolTipText("Cijena");
    w_sifradj	.setToolTipText(Fun.trans(p_poduzece,"MA","Šifra radne jedinice"));
    w_komsta 	.setToolTipText("Komentar vezan uz stavku");
    
    // Width
    w_sifskla 	.setColumns( 4);
    w_brojizd 	.setColumns( 6);
    w_datizd 	.setColumns( 8);
    w_sifpart 	.setColumns( 6);
    w_brojnal 	.setColumns( 6);
    
    w_redbr 	.setColumns( 3);
    w_sifart  	.setColumns( 9);
    w_jm     	.setColumns( 3);
    w_kolicina   	.setColumns(  5);
    w_cijena  	.setColumns( 6);
    w_sifradj 	.setColumns( 7);
    w_komsta 	.setColumns( 80);
    
    // text control panel -----------
    JPanel textControlsPane = new JPanel();
    
    poruka       = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    
    // buttons panel --------------------------------
    JButton wnovi = new JButton("Novi slog");
    JButton wok =  new JButton("OK");
    JButton wispravak =  new JButton("Ispravak");
    JButton wbrisanje =  new JButton("Brisanje");
    JButton wstampa    =  new JButton("Štampa");
    JButton wizlaz   =  new JButton("Izlaz"); 
    JButton whelp   =  new JButton("Pomoć"); 
    
    wnovi.setMnemonic(KeyEvent.VK_N);
    wok.setMnemonic(KeyEvent.VK_O);
    wispravak.setMnemonic(KeyEvent.VK_I);
    wbrisanje.setMnemonic(KeyEvent.VK_B);
    wstampa.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_Z);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    
 //  New record------------
    wnovi.addActionListener(new ActionListener() {
      // Clears only the item fields, then sets w_redbr to one past the highest stored row number
      // of the current document.
      public void actionPerformed(ActionEvent e) {
        clear_data();
        w_redbr.setValue(new Integer(GetNRedni(i_brojizd)));
        // Focus is moved later on the event queue, after the value changes above have been
        // processed.
        SwingUtilities.invokeLater(new Runnable(){
          public void run(){
  	        // The date can still be edited only before the first save of a new document, so that
  	        // is the only case in which focus goes back to the date.
  	        if ( w_datizd.isEnabled() && p_akcija.compareTo("I")==0){  // prvi unos
  	        	w_datizd.requestFocusInWindow();
  	        } else  	{								
  	          w_sifart.requestFocusInWindow();  											
  	        }									
          }
        });
      }
    });	
    
    
    // OK button ----------------
    wok.addActionListener(new ActionListener() {
      // The whole save runs in one transaction: the counter update, header insert or update, item
      // write and date propagation in ins_stavka either all commit or are all rolled back.
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // A false result from ctrl_all means its reason is already in poruka and nothing is
        // written.
        if (ctrl_all()) {	
          try {	
            con.setAutoCommit(false);
            ins_stavka();
            con.commit();
            
            // After a first save ins_stavka has put the new number into w_brojizd, so i_brojizd
            // picks it up here and the next row numbers are counted within that document.
            i_brojizd=Fun.Str2Int(w_brojizd.getText());
            FetchIzdatnica(w_brojizd.getText());
            // Once saved, the document date is fixed on this screen.
            w_datizd.setEnabled(false);
            
            // Readies the next empty item line: clears the item fields and computes the next row
            // number.
            wnovi.doClick();
            
          } catch(Exception sqle) {
            // Rolling back also undoes the counter increment done in ins_stavka, and ins_stavka
            // has already put w_brojizd back to 0 for a failed first save.
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null,sqle.getLocalizedMessage());
            } catch(Exception sqle1) {}
          }
          // Runs after both success and failure, so the connection always goes back to auto-commit
          // here.
          try {
            con.setAutoCommit(true);
          } catch(Exception sqle1) {}
        }	 // ctrl_all	 
      }
    });
    
    // Ispravak button ----------------
    wispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // Cell selection is on, so getSelectedRow still reports the row of the selected cell.
          int yk = jt.getSelectedRow();
          if (yk > -1) {
            String redni = jt.getValueAt(yk,0).toString().trim();
            // Row number 0 marks one of the blank padding rows added by getFileStats and
            // FetchIzdatnica, so there is nothing to load.
            if (Fun.Str2Int(redni)  == 0) {
              poruka.setForeground(Color.red);
              poruka.setText("E ne može :)");
            }	else {
              // Fills the item fields from the stored row; the next OK then finds that row number
              // in ins_stavka and updates it instead of inserting.
              Fetch1Red(w_brojizd.getText().trim(), redni);
            }
            jt.clearSelection();
            w_sifart.requestFocusInWindow();
            poruka.setText("");  
          } else {
            poruka.setForeground(Color.red);
            poruka.setText("Selektiraj stavku za ispravak");
          }  
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(frame, ep.getMessage());
        }
      }
    });
    
    
    // Brisanje button ----------------
    wbrisanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // The selection must still be set when del_stavka runs, because it reads the selected
          // row's cells for its log entry; it is cleared only afterwards.
          int yk = jt.getSelectedRow();
          if (yk > -1) {						
            String redni = jt.getValueAt(yk,0).toString().trim();
            if (Fun.Str2Int(redni)  == 0) {
              poruka.setForeground(Color.red);
              poruka.setText("E ne može :)");
            }	else {
              // del_stavka commits on its own and renumbers the later rows, so the table reload
              // and the new row number that follow show the closed-up numbering.
              del_stavka(w_brojizd.getText().trim(), redni);
              FetchIzdatnica(w_brojizd.getText());
              jt.clearSelection();
              wnovi.doClick();
            }
          } else {
            poruka.setForeground(Color.red);
            poruka.setText("Selektiraj stavku za brisanje");
          }   
        } catch (Exception ep) {
          ep.printStackTrace();
          Fun.ErrDialog(frame, ep.getMessage());
        }
      }
    });
    
    
    
    // Izlaz button ----------------
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Sends a closing event instead of disposing directly, so the connection close and parent
        // refresh in the window listener run.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });	
    
    // Stampa button ----------------
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        
        // Printing is allowed only once the document has a number, that is, after at least one
        // save.
        int yk = Fun.Str2Int(w_brojizd.getText());
        
        // Thirteen slots are passed; those not set below stay empty strings.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};

        par[0] = p_poduzece    ;
        par[1] = p_nivo        ;
        par[2] = p_skladiste;
        par[3] = p_trgovina    ;
        par[4] = p_godina      ;
        par[5] = p_status      ;
        par[6] = "Ma02p02_2"          ;
        
        try {
          if (yk!=0) {
            // In the numbered branch this overwrites the program name put into slot 6 just above
            // with the operator.
            par[6]  = p_operater;
            // The same document number goes into both slots 7 and 8.
            par[7] = w_brojizd.getText().trim();
            par[8] = w_brojizd.getText().trim();
            Ma02p02_101.main(par);
            jt.clearSelection();
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(" "));
          } else {
            poruka.setText(" Prije štampe bilo bi poželjno unesti barem 1 stavku ! ");
          }  
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    
  
    // Help button ----------------
    whelp.addActionListener(
        new ActionListener() {
          public void actionPerformed (ActionEvent ev) {
              String[] ppp = new String[1];
              // The help file is the PDF named after w_prghelp inside the configured help
              // directory.
              ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
              try
              {
                Fun.run(ppp);
                } catch (Exception e) {
                  e.printStackTrace();
                }
            }
        }
      );
    
    
    
    
    
    
       
    // poruka klijentu, table header i dataCreate ----------------------------
    JPanel por = new JPanel();
    por.setLayout( new GridLayout() );
    por.add(poruka);
    por.setPreferredSize(new Dimension(720, 20));
    
    
    // upisi u table header
    titles[6] =Fun.trans(p_poduzece,"MA","RJ");
    // Starts with wbrojac blank rows (100 at this point); FetchIzdatnica later replaces the model.
    Object[][] stats = getFileStats();

    // This override is on the JTable itself, so the table stays read-only even after
    // FetchIzdatnica swaps in the editable DefaultTableModel.
    jt = new JTable(
        stats,
        titles
    ) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      } 
    };
    // A double click behaves like pressing Ispravak on the clicked row.
    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) { // 2 = double click
          poruka.setText(" ");
          wispravak.doClick();
        }
      }
    });	
       
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setSelectionBackground(new Color(221, 255, 242));
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    jt.setCellSelectionEnabled(true);
        
    // Changing font on the header
    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);
    
    // renderer iscrtava prelomljen text u header-u tabele 
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // The multi-line header renderer is set only on the columns created here.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    
    
    // Setting column width explicitly
    jt.getColumnModel().getColumn(0).setPreferredWidth(50);
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);
    jt.getColumnModel().getColumn(2).setPreferredWidth(240);
    jt.getColumnModel().getColumn(3).setPreferredWidth(50);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);
    jt.getColumnModel().getColumn(7).setPreferredWidth(200);
    
    
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    
    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
    left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer(right);
    
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer(left);
    
    TableColumn c2 = jt.getColumnModel().getColumn(2);
    c2.setCellRenderer(left);
    
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer(left);
    
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    c4.setCellRenderer(right);

    TableColumn c5 = jt.getColumnModel().getColumn(5);
    c5.setCellRenderer(right);
    
    TableColumn c6 = jt.getColumnModel().getColumn(6);
    c6.setCellRenderer(right);
    
    TableColumn c7 = jt.getColumnModel().getColumn(7);
    c7.setCellRenderer(left);
    
    JScrollPane jsp = new JScrollPane( jt );
    
    // Listeners
    
    w_sifart.addFocusListener(
        new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            ProcitajJM();
          }  
        }
          );  
    
    // The combo's first child component is the one that takes focus, so it gets the same lookup as
    // the code field.
    Csifart.getComponent(0).addFocusListener(
        new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            ProcitajJM();
          }  
        }
          );  
    
    // Leaving the last item field triggers OK, so moving on from the item comment saves the row;
    // it is queued so the focus change finishes first.
    w_komsta .addFocusListener(
        new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            SwingUtilities.invokeLater(new Runnable(){
              public void run(){
                wok.doClick();  
              }
            });
          }  
        }
    );  
    
    // Keeps the article combo's date in step with the document date after each edit.
    w_datizd  .addFocusListener(
        new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            SwingUtilities.invokeLater(new Runnable(){
              public void run(){
                Csifart.setDate(w_datizd.getText());
              }
            });
          }  
        }
    );  
    
    
    // linija 
    JSeparator linija = new JSeparator();
    JSeparator linija1 = new JSeparator();
    
    
    // Each string ties an edge or centre of a component, named as in the add calls below, to
    // another component or to the form, with a pixel offset.
    String[] cons = {
        "l_sifskla.top=form.top+20",
        "l_sifskla.left=form.left+20",
        "w_sifskla.vcenter=l_sifskla.vcenter",
        "w_sifskla.left=w_datizd.left",
    
        "w_nazskla.vcenter=l_sifskla.vcenter",
        "w_nazskla.left=w_sifskla.right+8",
        "w_nazskla.right=w_brojizd.right",

        "l_datizd.top=l_sifskla.bottom+12",
        "l_datizd.left=l_sifskla.left",        
        "w_datizd.vcenter=l_datizd.vcenter",
        "w_datizd.left=l_datizd.right+8",
  
        "l_brojizd.vcenter=l_datizd.vcenter",
        "l_brojizd.left=form.hcenter+10",
        "w_brojizd.vcenter=l_brojizd.vcenter",
        "w_brojizd.left=l_brojizd.right+8",

        "l_sifpart.top=l_datizd.bottom+12",
        "l_sifpart.left=l_sifskla.left",        
        "w_sifpart.vcenter=l_sifpart.vcenter",
        "w_sifpart.left=w_datizd.left",
        
        "Csifpart.vcenter=l_sifpart.vcenter",
        "Csifpart.left=w_sifpart.right+8",
        "Csifpart.right=form.right-20",
        
        "l_brojnal.top=l_sifpart.bottom+12",
        "l_brojnal.left=l_sifskla.left",        
        "w_brojnal.vcenter=l_brojnal.vcenter",
        "w_brojnal.left=w_datizd.left",
  
        "l_komentar.top=l_brojnal.bottom+12",
        "l_komentar.left=l_sifskla.left",
        "w_komentar.top=l_komentar.top",
        "w_komentar.left=l_komentar.right+8",
        "w_komentar.right=form.right-20",
        
        "linija.top=w_komentar.bottom+6",
        "linija.left=form.left+10",
        "linija.right=form.right-10",

        "l_redbr.top=linija.bottom+6",
        "l_redbr.right=w_redbr.right",
        "l_sifart.top=l_redbr.top",
        "l_sifart.left=w_sifart.left",
        "l_nazart.top=l_redbr.top",
        "l_nazart.left=Csifart.left",
        "l_kolzal.top=l_redbr.top",
        "l_kolzal.left=l_nazart.right+8",
        "l_kolzal.right=Csifart.right",
        "l_jm.top=l_redbr.top",
        "l_jm.left=w_jm.left",
        "l_kolicina.top=l_redbr.top",
        "l_kolicina.right=w_kolicina.right",
        "l_cijena.top=l_redbr.top",
        "l_cijena.right=w_cijena.right",
        "l_sifradj.top=l_redbr.top",
        "l_sifradj.left=w_sifradj.left",
        
        
        "w_redbr.top=l_redbr.bottom+12",
        "w_redbr.left=form.left+10",
        "w_sifart.top=w_redbr.top",
        "w_sifart.left=w_redbr.right+6",
        
        "Csifart.vcenter=w_redbr.vcenter",
        "Csifart.left=w_sifart.right+6",
        "Csifart.right=Csifart.left+220",
        
        "w_jm.top=w_redbr.top",
        "w_jm.left=Csifart.right+6",
        
        "w_kolicina.top=w_redbr.top",
        "w_kolicina.left=w_jm.right+6",
        
        "w_cijena.top=w_redbr.top",
        "w_cijena.left=w_kolicina.right+6",
        
        "w_sifradj.top=w_redbr.top",
        "w_sifradj.left=w_cijena.right+6",
        
        "Csifradj.vcenter=w_redbr.vcenter",
        "Csifradj.left=w_sifradj.right+6",
        "Csifradj.right=form.right-10",
        
        "w_komsta.top=w_redbr.bottom+12",
        "w_komsta.left=form.left+10",
        "w_komsta.right=form.right-10",

        "linija1.top=w_komsta.bottom+4",
        "linija1.left=form.left+10",
        "linija1.right=form.right-10",
        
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
        "whelp.left=wizlaz.right+4"

        
    };
    
    // XmFormLayout resolves the constraint strings above by the names given in each add call, so a
    // renamed component has to be renamed in both places.
    XmFormLayout mfm= new XmFormLayout(cons);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(720, 370));
    
    textControlsPane.add("l_sifskla",    l_sifskla);
    textControlsPane.add("l_brojizd",    l_brojizd);
    textControlsPane.add("l_datizd",     l_datizd);
    textControlsPane.add("l_sifpart",    l_sifpart);
    textControlsPane.add("l_brojnal",    l_brojnal);
    textControlsPane.add("l_komentar",   l_komentar);
    textControlsPane.add("l_redbr",      l_redbr);
    textControlsPane.add("l_sifart",     l_sifart);
    textControlsPane.add("l_nazart",     l_nazart);
    textControlsPane.add("l_jm",  	     l_jm);
    textControlsPane.add("l_kolicina",     l_kolicina);
    textControlsPane.add("l_cijena",  	 l_cijena);
    textControlsPane.add("l_sifradj",  	 l_sifradj);
    textControlsPane.add("l_kolzal",  	 l_kolzal);
    
    textControlsPane.add("w_sifskla",  w_sifskla);
    textControlsPane.add("w_nazskla",  w_nazskla);
    textControlsPane.add("w_datizd",   w_datizd);
    textControlsPane.add("w_brojizd",  w_brojizd);
    textControlsPane.add("w_sifpart",  w_sifpart);
    textControlsPane.add("Csifpart",   Csifpart);
    textControlsPane.add("w_brojnal",  w_brojnal);
    textControlsPane.add("w_komentar",    w_komentar);
    textControlsPane.add("w_redbr",    w_redbr);
    textControlsPane.add("w_sifart",  w_sifart);
    textControlsPane.add("Csifart",   Csifart);
    textControlsPane.add("w_jm",      w_jm );
    textControlsPane.add("w_kolicina", w_kolicina);
    textControlsPane.add("w_cijena",   w_cijena);
    textControlsPane.add("w_sifradj",  w_sifradj);
    textControlsPane.add("Csifradj",   Csifradj);
    textControlsPane.add("w_komsta",   w_komsta);
    
    
    textControlsPane.add("linija",   linija);
    textControlsPane.add("linija1",   linija1);
    textControlsPane.add("jsp",   jsp);
    textControlsPane.add("por",   por);

    textControlsPane.add("wnovi",   wnovi);
    textControlsPane.add("wok",   wok);
    textControlsPane.add("wispravak",   wispravak);
    textControlsPane.add("wbrisanje",   wbrisanje);
    textControlsPane.add("wstampa",   wstampa);
    textControlsPane.add("wizlaz",   wizlaz);
    textControlsPane.add("whelp",   whelp);

    // Set up the content pane
    setContentPane( textControlsPane  );	
     
    // Startup state: item fields empty and the row number display-only.
    clear_data();
    w_redbr.setEnabled(false);
    // Queued to run after the constructor has returned, so the initial load and focus happen on a
    // fully built window.
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        w_brojizd.setEnabled(false); // init disabled
        
        if (p_akcija.compareTo("I")==0 ) {
          w_datizd.setValue(new Date());
          try {
            // commitEdit pushes the value into the formatted field's text; a failure here is
            // ignored.
            w_datizd.commitEdit();
          } catch(Exception ep) {}	   
          w_datizd.requestFocusInWindow();
        }
        else  {
          
          w_brojizd.setValue(new Integer(i_brojizd));
          try {
            w_brojizd.commitEdit();
          } catch(Exception ep) {}	
          
          // For an edit, the header fields and item table are filled from the database before the
          // first row number is computed.
          FetchIzdatnica(w_brojizd.getText());
          w_sifart.requestFocusInWindow();
        }   
        // In both modes the next row number is the stored maximum plus one, which is 1 for an
        // unsaved document.
        w_redbr.setValue(new Integer(GetNRedni(i_brojizd)));
      }
    });
    
 
    setSize(840, 600);  
    Fun.center(this);
 
  }
  
  
  
  
/**
 * Resets only the item fields; the header fields, row number and table keep their contents.
 */
private void clear_data() {
  w_sifart   .setValue(new String());
  w_jm   	   .setValue(new String());
  w_kolicina .setValue(new Double(0));
  w_cijena   .setValue(new Double(0));
  w_sifradj  .setValue(new String());
  w_komsta  .setValue(new String());
}
  
/**
 * Checks the screen before saving. A false result leaves the reason in poruka. An exception inside
 * is shown as text and returns false, so the save does not go ahead.
 */
private boolean ctrl_all() {
  try {
    poruka.setForeground(Color.green.darker());
    // The partner code is checked first, with a length of 6 passed to Fun.ctrl_Unos_Ob.
    if (! Fun.ctrl_Unos_Ob(poruka, w_sifpart, l_sifpart, 6) )		 return false;
    // godina u datumu mora biti = postavna godine
    int izdgod = Fun.Str2Int(Fun.FormatDate(Fun.Str2Date(w_datizd.getText(), dateFormat), "yyyy"));
    int godpri = Fun.Str2Int(p_godina);
    if (izdgod  !=  godpri) {							
      poruka.setText("Godina u datumu izdatnice nije jednaka godini prijave!");	
      poruka.setForeground(Color.red);								
      w_datizd.requestFocusInWindow();
      return false;  								
    }
    
    // ako je sifra artikla prazna i to nije 1. slog u izdatnici onda ok
    if (w_sifart.getText().trim().compareTo("")==0 && Fun.Str2Int(w_redbr.getText()) >1) {
      return true;
    }
    if (! Fun.ctrl_Unos_Ob(poruka, w_sifart, l_sifart, 13))		{
      return false;
    }
    
    if (! Fun.ctrl_Unos_Ob(poruka, w_sifradj, l_sifradj, 10))		 {
     
    	return false;
    }
    // The stock check only leaves a warning in poruka and never stops the save; ins_stavka keeps
    // that text because it sets its own message only when poruka is empty.
    ProvjeriZalihu();
  } catch (Exception e) {
    e.printStackTrace();
    System.out.println(e.getMessage());
    poruka.setText(e.getMessage());
    return false;
  }
 
  return true;
}

/**
 * Deletes one item row, renumbers the later rows and writes a log entry, all in a transaction that
 * this method commits itself; on failure it rolls back and throws BMException.
 */
private void del_stavka(String sbrojizd, String sred) throws  BMException {
  try {
    int brojizd = Fun.Str2Int(sbrojizd);
    int redni = Fun.Str2Int(sred);
    // Taken from the table selection only for the log text built below; the row to delete is
    // chosen by the passed numbers.
    int yk = jt.getSelectedRow();

    con.setAutoCommit(false);
    
    PreparedStatement stmt = con.prepareStatement("delete from m_tizdsta" +
        "  where poduzece  = "+p_poduzece+
        "   and godizd    = "+p_godina+
        "   and sifskla   = "+p_skladiste+
        "   and brojizd   = "+brojizd+
        "   and redbr     = "+redni);
    stmt.executeUpdate();
    stmt.close();
    
    // update redbr m_tizdsta
    // 1. korak. redni brojevi svih slogova > redbr se povecaju za 4999
    stmt = con.prepareStatement("update m_tizdsta " +
        " set redbr=redbr+4999 " +
        " where poduzece  = "+p_poduzece+
        "   and godizd    = "+p_godina+
        "   and sifskla   = "+p_skladiste+
        "   and brojizd   = "+brojizd+
        "   and redbr  > "+redni);
    // Together with the next step this moves each later row down by one, going out of the low
    // range first. Deleting row 3 of five: rows 4 and 5 become 5003 and 5004 here, then 3 and 4 in
    // the second step, so at no point is a row set to a number another row of the same document
    // still holds.
    stmt.executeUpdate();
    stmt.close();
    
    // 2. korak. redni brojevi svih slogova > redbr se umanje za 5000
    stmt = con.prepareStatement("update m_tizdsta " +
        " set redbr=redbr-5000 "+
        " where poduzece  = "+p_poduzece+
        "   and godizd    = "+p_godina+
        "   and sifskla   = "+p_skladiste+
        "   and brojizd   = "+brojizd+
        "   and redbr  > "+redni);
    // The second step subtracts 5000 from rows above the deleted number, which are exactly the
    // shifted rows, undoing the 4999 offset plus one.
    stmt.executeUpdate();
    stmt.close();
    
    
    // The log text takes the article, name, quantity, price, work unit and comment from the
    // selected table row, and the user name and address from the local system.
    Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name")+"@"+Fun.getIP()+"  je obrisao/la slog br. "+redni+" iz izdatnice br. "+brojizd+". ("+
        "Art="+jt.getValueAt(yk,1).toString().trim()+", "+
        "Naz="+jt.getValueAt(yk,2).toString().trim()+", "+
        "Kol="+jt.getValueAt(yk,4).toString().trim()+", "+
        "Cij="+jt.getValueAt(yk,5).toString().trim()+", "+
        Fun.trans(p_poduzece,"MA","RJ")+"="+jt.getValueAt(yk,6).toString().trim()+", "+
        "Koment="+jt.getValueAt(yk,7).toString().trim()+")");
    
    // Commits here, so the caller does not need its own transaction.
    con.commit();
    clear_data();
    poruka.setText("Stavka obrisana");

  } catch(Exception sqle) {
    try {
      con.rollback();
    } catch(Exception e) {}
    try {
      con.setAutoCommit(true);
    } catch(Exception e) {}
    // The original message is appended to the user-facing text.
    throw new BMException("Greška kod brisanja stavke\n"+sqle.getMessage());
  }
}



/**
 * Writes the current screen to the database: allocates a document number if needed, inserts or
 * updates the header, inserts or updates the item row, and copies the header date to every item.
 * It expects the caller to have turned off auto-commit and to commit or roll back.
 */
private void ins_stavka() throws BMException {
  boolean insglava = false;
  
  try {
    int brojizd = Fun.Str2Int(w_brojizd.getText());
    int redni = Fun.Str2Int(w_redbr.getText());
    // Remembers whether a warning (for example from ProvjeriZalihu) is already shown, so the
    // success texts below do not overwrite it.
    String pormsg = poruka.getText().trim();
    
    // Document number 0 means no header exists yet, so both a new number and a header insert are
    // needed.
    if (brojizd == 0) {  // ako ne postoji glava (u svakoj tabela dijetalje sa istim brojem mora postojati glava)
      insglava = true;
      brojizd = citaj_broj();
      // A counter value of 0 is treated as 1, and the counter is then left at the number after the
      // one used.
      if (brojizd == 0) brojizd = 1;
      // A false result means no counter row was updated, and the whole save is aborted with this
      // message.
      if (!update_broj(brojizd + 1))  {
        throw new BMException("Greška kod ažuriranja brojača 390\n(možda nije prijavljen sa oj = 0?)");
      }
      // setValue also updates the field's text, which the statements below read as the document
      // number.
      w_brojizd.setValue(new Integer(brojizd));
    }
   
    // m_tizdgla
    PreparedStatement stmtg = con.prepareStatement("insert into m_tizdgla ("+
      " datizd,     sifpart,    sysdat,     komentar,   brojnal ,   poduzece,   godizd,     sifskla,    brojizd     ) values ("+
      "?,?,CURRENT_DATE,?,?,?,?,?,?)" );
    
    // m_tizdsta
    PreparedStatement stmt = con.prepareStatement("insert into m_tizdsta ("+
        " sifart,     kolicina,   cijena,     datizd,     sifradj,    komentar,   poduzece,   godizd,     sifskla,    brojizd,    redbr      ) values ("+
        "?,?,?,?,?,?,?,?,?,?,?)" );
    
    // case 1. gledam da li postoji vec takav slog, ako da znaci rec je o azuriranju a ne o upisu novog sloga
    String sql  = 
    "select "+
    "    sifart "+
    " from m_tizdsta "+
    " where poduzece  = "+p_poduzece+
    "   and godizd    = "+p_godina+
    "   and sifskla   = "+p_skladiste+
    "   and brojizd   = "+brojizd+
    "   and redbr     = "+redni
    +" for update"
    ;
    
    // Looks for an item row with this number; "for update" locks it until the transaction ends.
    PreparedStatement stmt_read = con.prepareStatement( sql );    
    ResultSet rs = stmt_read.executeQuery();
    
    if (rs.next()) {  // postoji dokument
      // A new number that already has item rows means the counter is behind the stored data, so
      // the save stops instead of overwriting.
      if (insglava) {
        throw new BMException("Provjeri tabelu brojeva !!\nIzdatnica "+brojizd+" već postoji.");
      }
      stmt.close();
      // The SET columns and then the WHERE key follow the same order as the insert's column list,
      // so the eleven parameter calls below fill either statement.
      stmt = con.prepareStatement(
          " update m_tizdsta set "+
          "  sifart    = ?, " +
          "  kolicina  = ?, " +
          "  cijena    = ?, " +
          "  datizd    = ?, " +
          "  sifradj   = ?, " +
          "  komentar  = ? "+
          "  where "+
          "     poduzece  = ?   "+
          "   and godizd    = ?   "+
          "   and sifskla   = ?   "+
          "   and brojizd   = ?   "+
          "   and redbr  = ? ");
     // The success text is shown only when no warning was already in poruka.
     if (pormsg.length() == 0) poruka.setText("Podaci ažurirani");
    } else {
      if (pormsg.length() == 0) poruka.setText("Podaci dodani");
    }
    
    
    
    // case 1. update / add glava-------------------------        
    if (!insglava) {
      if (w_sifart.getText().trim().compareTo("")==0 &&  pormsg.length() == 0) poruka.setText("Podaci ažurirani");
      stmtg.close();
      // Same parameter order as the header insert (the insert's CURRENT_DATE takes no parameter),
      // so the eight calls below serve both statements.
      stmtg = con.prepareStatement(
          " update m_tizdgla set "+
          "  datizd    = ?, " +   
          "  sifpart   = ?, " +
          "  sysdat    = CURRENT_DATE, " +
          "  komentar  = ?, " +
          "  brojnal   = ? "+
          "  where "+
          "     poduzece  = ?   "+
          "   and godizd    = ?   "+
          "   and sifskla   = ?   "+
          "   and brojizd    = ? ");
      
    }
    
    // The date is parsed with the configured dateFormat here, as ctrl_all does.
    Date ldatizd = Fun.Str2Date(w_datizd.getText(), dateFormat);
    // The same parsed date goes into the header, the new or updated item, and the date update for
    // all items.
    stmtg.setDate  ( 1,  new java.sql.Date(ldatizd.getTime())  );
    stmtg.setInt   ( 2,  Fun.Str2Int(w_sifpart.getText().trim())  );
    // Fun.safeSetString receives the column length limit: 250 for the header comment, and below
    // 13, 10 and 80 for article, work unit and item comment.
    Fun.safeSetString(stmtg, 3, w_komentar.getText().trim(), 250);
    stmtg.setInt   ( 4,  Fun.Str2Int(w_brojnal.getText().trim())  );
    // m_tizdgla where 
    stmtg.setInt   ( 5,  Fun.Str2Int(p_poduzece)  );
    stmtg.setInt   ( 6,  Fun.Str2Int(p_godina)	  );
    stmtg.setInt   ( 7,  Fun.Str2Int(p_skladiste)  );
    // Read back from w_brojizd, which now holds either the loaded number or the one just
    // allocated.
    stmtg.setInt   ( 8,  Fun.Str2Int(w_brojizd.getText().trim()) );
    stmtg.executeUpdate();
    stmtg.close();
    
    // case 1. update / add detalj --------------------------						
    if (w_sifart.getText().trim().compareTo("")!=0) {   // ako je slog prazan, znaci da nema detalja i ne upisujemo nista u detalje
      
      // With an empty article code no item row is written, which is how a header-only save works.
      Fun.safeSetString(stmt, 1, w_sifart.getText().trim(), 13);
      stmt.setDouble  ( 2,  MyDouble.parseDouble(w_kolicina.getText().trim())  );
      stmt.setDouble  ( 3,  MyDouble.parseDouble(w_cijena.getText().trim())  );
      stmt.setDate  ( 4,  new java.sql.Date(ldatizd.getTime())  );
      Fun.safeSetString(stmt, 5, w_sifradj.getText().trim(), 10);
      Fun.safeSetString(stmt, 6, w_komsta.getText().trim(), 80);
      // kljuc stavke
      stmt.setInt   ( 7,  Fun.Str2Int(p_poduzece)  );
      stmt.setInt   ( 8,  Fun.Str2Int(p_godina)	  );
      stmt.setInt   ( 9,  Fun.Str2Int(p_skladiste)  );
      stmt.setInt   ( 10,  Fun.Str2Int(w_brojizd.getText().trim()) );
      stmt.setInt   ( 11,  Fun.Str2Int(w_redbr.getText().trim()) );
      
      stmt.executeUpdate();
      stmt.close();
    }
    
    // detalji (promjena datuma)								
    if (!insglava)  {
      
      // After an edit the header date may have changed, so every item of the document gets the
      // same date.
      stmt = con.prepareStatement(
          " update m_tizdsta set "+
          "  datizd    = ? " +   
          "  where "+
          "     poduzece  = ?   "+
          "   and godizd    = ?   "+
          "   and sifskla   = ?   "+
          "   and brojizd   = ? ");
      
      stmt.setDate  ( 1,  new java.sql.Date(ldatizd.getTime())  );
      stmt.setInt   ( 2,  Fun.Str2Int(p_poduzece)  );
      stmt.setInt   ( 3,  Fun.Str2Int(p_godina)	  );
      stmt.setInt   ( 4,  Fun.Str2Int(p_skladiste)  );
      stmt.setInt   ( 5,  Fun.Str2Int(w_brojizd.getText().trim()) );
      stmt.executeUpdate();
      stmt.close();
    }
    rs.close();
    stmt_read.close();
    
    // The stock text belongs to the line just saved, so it is cleared.
    l_kolzal.setText("");
    

  } catch(Exception  sqle) {
    String excs = sqle.getMessage();
    // For a failed first save the number is returned to 0, so the next OK allocates again from the
    // counter, whose update the caller rolls back.
    if (insglava) w_brojizd.setValue(new Integer(0));
    throw new BMException("Greška kod ažuriranja stavke\n"+excs);
   
  }
}


// metod vraca idući redni broj za izdatnicu koja je navedena kao argument
// argument = broj izdatnice
private int GetNRedni(int broj) {
  // Returns the highest stored row number of the given document plus one; when the query fails nr
  // stays 0 and 1 is returned.
  int nr = 0;
  try {
    String sql  = 
    "select "+
    "    max(redbr)  "+
    "from m_tizdsta "+
    " where poduzece  = "+p_poduzece+
    "   and godizd    = "+p_godina+
    "   and sifskla   = "+p_skladiste+
    "   and brojizd   = "+broj;
     PreparedStatement stmt_read = con.prepareStatement( sql );    
    ResultSet rs = stmt_read.executeQuery();
    
    if (rs.next()) {  
      nr = Fun.myGetInt(rs, 1);  
    } 
    rs.close();
    stmt_read.close();
  } catch(Exception sqle) {
    System.out.println(sqle.getMessage());
    sqle.printStackTrace();
  }
  return (nr+1);
}

  
/**
 * Returns the warehouse name for the current company and warehouse, or an empty string when no row
 * is found or the query fails.
 */
private String GetNazskla() {
  String ns = "";
  try {
    String sql  = 
      "select "+
      "    nazskla  "+
      "from m_tskladis "+
      " where poduzece  = "+p_poduzece+
      "   and sifskla   = "+p_skladiste;
       PreparedStatement stmt_read = con.prepareStatement( sql );    
      ResultSet rs = stmt_read.executeQuery();
      
      if (rs.next()) {  
        ns = Fun.myGetString(rs, "nazskla").trim();
      } 
      rs.close();
      stmt_read.close();
    } catch(Exception sqle) {
      System.out.println(sqle.getMessage());
      sqle.printStackTrace();
    }
  return ns;
  }

//---------------------------------------------------------------------------

private int citaj_broj() throws BMException {

  // Reads the counter row with oj 0 and sifdok 391 for the current company and year. "for update"
  // locks it until the save transaction ends, and a missing row or any error becomes a
  // BMException.
  int bp = 0;
  try {
    
    String sql  = 
    "select broj "+
    "from tbroj "+
    "where "+
    "       poduzece = "+p_poduzece+
    "   and godina   = "+p_godina+
    "   and oj       = 0 " +
    "   and sifdok   = 391 " +
    " for update" ; 
    
    // A plain Statement is used because the whole query is built as text.
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery( sql );    
    if (rs.next()) {  
      bp = Fun.myGetInt(rs, 1);  
    } else throw new BMException("Brojač izdatnica MA (391) nije prijavljen\n");
    rs.close();
    stmt_read.close();
    return bp;
  } catch(Exception  sqle) {
    System.out.println(sqle.getMessage());
    sqle.printStackTrace();
    throw new BMException("Greška kod čitanja brojača (391)\n"+sqle.getMessage());
  }
}  // private int citaj_broj() throws BMException

/**
 * Writes the new counter value into the same row that citaj_broj locked; any exception is printed
 * and reported as false.
 */
private boolean update_broj(int nbroj)  {
    try {
     PreparedStatement stmt = con.prepareStatement(" update tbroj "+
         "    set broj = ? "+
         " where poduzece  = "+p_poduzece+
         "   and godina    = "+p_godina  +
         "   and oj        = 0 "  +
         "   and sifdok    =  391 ");
     
     stmt.setInt   ( 1,  nbroj);
     int n = stmt.executeUpdate();
     stmt.close();
     // True means that at least one counter row was changed.
     return n > 0;
    } catch(Exception  sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
} 

/**
 * Fills the unit, the stock label and a suggested price for the article in w_sifart, as of the
 * document date; errors are only printed, and the fields keep their old values when no row comes
 * back.
 */
private void ProcitajJM() {

  double kolu = 0;
  double koli = 0;
  double koliz = 0;

  double vriu = 0;
  double vrii = 0;
  
  String sJM = "";
  
  try {
    
    poruka.setText("");
    
    // The same code is bound to all five article placeholders below; the company, year and
    // warehouse are written into the SQL text.
    String sifart = w_sifart.getText().trim();
    String sql  = 
    
    "select "+
    "  t2.jm, "+
    "  sum(coalesce(t1.koli,0)) as koli, "+
    "  sum(coalesce(t1.vrii,0)) as vrii, "+
    "  sum(coalesce(t1.koliz,0)) as koliz, "+
    "  sum(coalesce(t1.kolu,0)) as kolu, "+
    "  sum(coalesce(t1.vriu,0)) as vriu "+
    " from ( "+
    "       select "+
    "         sum(coalesce(kolicina,0)) as koli,          "+
    "         sum(coalesce(kolicina * cijena,0)) as vrii,   "+
    "         0 as koliz,                   "+
    "         0 as kolu,                   "+
    "         0 as vriu     	        "+
    "         from m_tizdsta        "+
    "       where     "+
    "             poduzece = "+p_poduzece+
    "         and godizd   = "+p_godina+
    "         and sifskla  = "+p_skladiste+
    "         and sifart   = ? "+
    "         and datizd   < ?    "  +                   
    "   union all   "+
    "   select   "+
    "         0 as koli,          "+
    "         0 as vrii,           "+
    "         sum(coalesce(kolicina,0)) as koliz,          "+
    "         0 as kolu,           "+
    "         0 as vriu   "+     
    "   from m_tizdsta  "+
    "   where  "+
    "         poduzece = "+p_poduzece+
    "         and godizd   = "+p_godina+
    "         and sifskla  = "+p_skladiste+
    "         and sifart   = ? "+
    "         and (not (brojizd  = "+Fun.Str2Int(w_brojizd.getText().trim())+" and "+
    "                   redbr    = "+Fun.Str2Int(w_redbr.getText().trim())+" )) "+
                                            
    "   and datizd   = ? "  + 
    "   union all "+
 
    "   select  "+
    "         0 as koli, "+
    "         0 as vrii, "+ 
    "         0 as koliz, "+
    "         sum(coalesce(kolula,0)) as kolu,          "+
    "         sum(coalesce(kolula * nabcije,0)) as vriu "+
    "   from m_tprista t0   "+
    "   where   "+
    "         poduzece = "+p_poduzece+
    "         and godpri   = "+p_godina +
    "         and sifskla  = "+p_skladiste +
    "         and sifart   = ? "+
    "         and datpri  <= ? "+
    "   ) t1 "+
    " left join m_tartikli t2 "+
    " on "+
    "       t2.poduzece = "+ p_poduzece+
    "   and t2.sifart   = ? "+
    " where "+
    "  t2.poduzece  = "+p_poduzece+
    "   and t2.sifart    = ? "+
    " group by 1";
    
    // Eight parameters: for each of the three inner queries an article and the date, then the
    // article twice for the join and filter on m_tartikli.
    Date ldatizd = Fun.Str2Date(w_datizd.getText(), dateFormat);
    PreparedStatement stmt_read = con.prepareStatement( sql ) ;   
    stmt_read.setString ( 1, sifart);
    stmt_read.setDate   ( 2, new java.sql.Date(ldatizd.getTime()));
    stmt_read.setString ( 3, sifart);
    stmt_read.setDate   ( 4, new java.sql.Date(ldatizd.getTime()));
    stmt_read.setString ( 5, sifart);
    stmt_read.setDate   ( 6, new java.sql.Date(ldatizd.getTime()));
    stmt_read.setString ( 7, sifart);
    stmt_read.setString ( 8, sifart);
    
    ResultSet rs = stmt_read.executeQuery();
    // A row comes back only when the article exists in m_tartikli, because of the filter on
    // t2.sifart. Within it, kolu and vriu sum m_tprista up to and including the date, koli and
    // vrii sum m_tizdsta before the date, and koliz sums same-day m_tizdsta rows other than the
    // one being edited.
    if (rs.next()) {
      
      sJM       = Fun.myGetString(rs, "jm").trim();
      w_jm   	   .setValue(new String(sJM));
      
      kolu    = Fun.myGetDouble(rs, "kolu");
      koli    = Fun.myGetDouble(rs, "koli");
      koliz   = Fun.myGetDouble(rs, "koliz");
      
      vriu    = Fun.myGetDouble(rs, "vriu");
      vrii    = Fun.myGetDouble(rs, "vrii");
      
      // Stock shown before this line's quantity: with kolu 10, koli 4 and koliz 2 the label reads
      // "Zaliha 4".
      l_kolzal.setText("Zaliha "+RFormat.RFormat(kolu - koli - koliz,0,16).trim());
      // Suggested price is the value left divided by the quantity left: vriu 50, vrii 16, kolu 10,
      // koli 4 gives (50 - 16) / 6 = 5.666..., rounded to 5.67. If nothing is left but earlier
      // rows exist, vrii / koli is used; otherwise the price field is not touched.
      if (kolu - koli > 0) {
        w_cijena.setValue(new Double(Fun.round((vriu - vrii)/(kolu - koli), 2)));
      }
      else if (koli > 0) {
        w_cijena.setValue(new Double(Fun.round(vrii/koli, 2)));  
      }
      // The warning is given while the stock is already zero or less before this line, as a red
      // message and a sound.
      if (kolu - koli - koliz <= 0) {
        poruka.setForeground(Color.red);
        poruka.setText("Stanje zaliha ide u minus.");
        Fun.MsgSound();
      }
      
      
    }
    rs.close();
    stmt_read.close();

  } catch(Exception  sqle) {
    System.out.println(sqle.getMessage());
    sqle.printStackTrace();
  }
}
    
/**
 * Runs the same stock query as ProcitajJM, but also subtracts the entered quantity and only sets a
 * warning; errors are printed and never block the save.
 */
private void ProvjeriZalihu() {

  double kolu = 0;
  double koli = 0;
  double koliz = 0;
  
  double kolicina = 0;

  try {
    
    poruka.setText("");
    
    String sifart = w_sifart.getText().trim();
    String sql  = 
    
    "select "+
    "  t2.jm, "+
    "  sum(coalesce(t1.koli,0)) as koli, "+
    "  sum(coalesce(t1.vrii,0)) as vrii, "+
    "  sum(coalesce(t1.koliz,0)) as koliz, "+
    "  sum(coalesce(t1.kolu,0)) as kolu, "+
    "  sum(coalesce(t1.vriu,0)) as vriu "+
    " from ( "+
    "       select "+
    "         sum(coalesce(kolicina,0)) as koli,          "+
    "         sum(coalesce(kolicina * cijena,0)) as vrii,   "+
    "         0 as koliz,                   "+
    "         0 as kolu,                   "+
    "         0 as vriu     	        "+
    "         from m_tizdsta        "+
    "       where     "+
    "             poduzece = "+p_poduzece+
    "         and godizd   = "+p_godina+
    "         and sifskla  = "+p_skladiste+
    "         and sifart   = ? "+
    "         and datizd   < ?    "  +                   
    "   union all   "+
    "   select   "+
    "         0 as koli,          "+
    "         0 as vrii,           "+
    "         sum(coalesce(kolicina,0)) as koliz,          "+
    "         0 as kolu,           "+
    "         0 as vriu   "+     
    "   from m_tizdsta  "+
    "   where  "+
    "         poduzece = "+p_poduzece+
    "         and godizd   = "+p_godina+
    "         and sifskla  = "+p_skladiste+
    "         and sifart   = ? "+
    "         and (not (brojizd  = "+Fun.Str2Int(w_brojizd.getText().trim())+" and "+
    "                   redbr    = "+Fun.Str2Int(w_redbr.getText().trim())+" )) "+
                                            
    "   and datizd   = ? "  + 
    "   union all "+
 
    "   select  "+
    "         0 as koli, "+
    "         0 as vrii, "+ 
    "         0 as koliz, "+
    "         sum(coalesce(kolula,0)) as kolu,          "+
    "         sum(coalesce(kolula * nabcije,0)) as vriu "+
    "   from m_tprista t0   "+
    "   where   "+
    "         poduzece = "+p_poduzece+
    "         and godpri   = "+p_godina +
    "         and sifskla  = "+p_skladiste +
    "         and sifart   = ? "+
    "         and datpri  <= ? "+
    "   ) t1 "+
    " left join m_tartikli t2 "+
    " on "+
    "       t2.poduzece = "+ p_poduzece+
    "   and t2.sifart   = ? "+
    " where "+
    "  t2.poduzece  = "+p_poduzece+
    "   and t2.sifart    = ? "+
    " group by 1";
    
    Date ldatizd = Fun.Str2Date(w_datizd.getText(), dateFormat);
    PreparedStatement stmt_read = con.prepareStatement( sql ) ;   
    stmt_read.setString ( 1, sifart);
    stmt_read.setDate   ( 2, new java.sql.Date(ldatizd.getTime()));
    stmt_read.setString ( 3, sifart);
    stmt_read.setDate   ( 4, new java.sql.Date(ldatizd.getTime()));
    stmt_read.setString ( 5, sifart);
    stmt_read.setDate   ( 6, new java.sql.Date(ldatizd.getTime()));
    stmt_read.setString ( 7, sifart);
    stmt_read.setString ( 8, sifart);
    
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
      kolu    = Fun.myGetDouble(rs, "kolu");
      koli    = Fun.myGetDouble(rs, "koli");
      koliz   = Fun.myGetDouble(rs, "koliz");
      // The entered quantity is read from the field text, which uses the grouped number format.
      kolicina= MyDouble.parseDouble(w_kolicina.getText().trim());
      
      // Warns only when the stock would go negative after this line: kolu 10, koli 4, koliz 2 and
      // quantity 5 give -1, so the warning is shown; a quantity of 4 gives 0 and passes.
      if (kolu - koli - koliz - kolicina < 0) {
        poruka.setForeground(Color.red);
        poruka.setText("Stanje zaliha ide u minus.");
        Fun.MsgSound();
      }
    }
    rs.close();
    stmt_read.close();

  } catch(Exception  sqle) {
    System.out.println(sqle.getMessage());
    sqle.printStackTrace();
  }
}
    


// FETCH ONE STAVKE

private void Fetch1Red(String brojizd, String redbr) {
  // Loads one item row, with its unit from m_tartikli, into the item fields; if the row is not
  // found the fields are left unchanged.
  try {
    
    String sql  = 
    "select "+
    "    t1.redbr, "+
    "    t1.sifart,  "+
    "    t1.kolicina,  "+
    "    t1.cijena,  "+
    "    t1.sifradj,  "+
    "    t1.komentar,  "+
    "    t2.jm "+
                      
    "   from m_tizdsta t1 "+
    "left join m_tartikli t2 on  "+
    "     t2.poduzece = t1.poduzece and  "+
    "     t2.sifart   = t1.sifart "+
    
    " where t1.poduzece  = "+p_poduzece+
    "   and t1.godizd    = "+p_godina+
    "   and t1.sifskla   = "+p_skladiste+
    "   and t1.brojizd   = "+brojizd+
        
    "   and t1.redbr     = "+redbr;
    
     PreparedStatement stmt_read = con.prepareStatement( sql ) ;    
     ResultSet rs = stmt_read.executeQuery();
     
     if (rs.next()) {
       w_redbr  	.setValue(new Integer(Fun.myGetInt(rs, "redbr")));
       w_sifart   .setValue(new String(Fun.myGetString(rs, "sifart")));
       w_jm   	.setValue(new String(Fun.myGetString(rs, "jm")));
       w_kolicina  	.setValue(new Double(Fun.myGetDouble(rs, "kolicina")));
       w_cijena  .setValue(new Double(Fun.myGetDouble(rs, "cijena")));
       w_sifradj  	.setValue(new String(Fun.myGetString(rs, "sifradj")));
       w_komsta  	.setValue(new String(Fun.myGetString(rs, "komentar")));
     }
     rs.close();
     stmt_read.close();  

  } catch(Exception sqle) {
    System.out.println(sqle.getMessage());
    sqle.printStackTrace();
  }
 
}

  
/**
 * Builds the initial blank table of wbrojac rows with zero numbers, empty strings and zero
 * amounts; a row number of 0 marks a padding row.
 */
public Object[][] getFileStats() {
  Object[][] results = new Object[wbrojac][8];
  int i = 0;
  for ( i = 0; i < wbrojac; i++) {
    results[i][0] = new Integer(0);
    results[i][1] = new String();
    results[i][2] = new String();
    results[i][3] = new String();
    results[i][4] = new Double(0);
    results[i][5] = new Double(0);
    results[i][6] = new String();
    results[i][7] = new String();
  }  
  return results;
}

/**
 * Reloads the header fields and the whole item table for one document. The header left join means
 * a header with no items still gives one row, which fills the header fields.
 */
private void FetchIzdatnica(String brojizd) {
  try {
    
    String sql  = 
    "select "+
    "    t0.datizd, "+
    "    t0.sifpart, "+
    "    t0.komentar,  "+
    "    t0.brojnal, "+
    "    t1.redbr, "+
    "    t1.sifart,  "+
    "    t1.kolicina, " +
    "    t1.cijena,  "+
    "    t1.sifradj,  "+
    "    t1.komentar as komsta, "+
    "    t2.nazart,  "+
    "    t2.jm "+
                      
    "   from    m_tizdgla t0 "+
    

    "left join m_tizdsta t1 on  "+
    "     t1.poduzece = t0.poduzece and  "+
    "     t1.godizd   = t0.godizd   and  "+
    "     t1.sifskla  = t0.sifskla  and  "+
    "     t1.brojizd   = t0.brojizd    "+

    "left join m_tartikli t2 on  "+
    "     t2.poduzece = t1.poduzece and  "+
    "     t2.sifart   = t1.sifart "+
    
    " where t0.poduzece  = "+p_poduzece+
    "   and t0.godizd    = "+p_godina+
    "   and t0.sifskla   = "+p_skladiste+
    "   and t0.brojizd   = "+brojizd+
        
    " order by redbr";
    
     // A scrollable result set is requested so the row count can be found with last() before
     // reading.
     PreparedStatement stmt_read = con.prepareStatement( sql, 
         ResultSet.TYPE_SCROLL_INSENSITIVE , 
         ResultSet.CONCUR_READ_ONLY );    
     
     ResultSet rs = stmt_read.executeQuery();
     
     // pronaci broj recorda
     rs.last();
     // Sizes the model at the fetched row count plus 200 blank rows; for 3 items wbrojac becomes
     // 203.
     wbrojac = rs.getRow()+200 ;
     rs.beforeFirst();
     
     Object[][] results = new Object[wbrojac][8];
     int it = 0;
     while (rs.next()) {
       // All rows repeat the header columns, so they are taken from the first row only.
       if (it == 0) {
         w_datizd   .setValue(Fun.myGetDate(rs, "datizd"));
         w_sifpart   .setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
         w_komentar  .setText((Fun.myGetString(rs, "komentar").trim()));
         w_brojnal   .setValue(new Integer(Fun.myGetInt(rs, "brojnal")));
       }
       
       results[it][0] = new Integer(Fun.myGetInt(rs, "redbr"));
       results[it][1] = Fun.myGetString(rs, "sifart").trim();
       results[it][2] = Fun.myGetString(rs, "nazart").trim();
       results[it][3] = Fun.myGetString(rs, "jm").trim();
       results[it][4] = new Double(Fun.myGetDouble(rs, "kolicina"));
       results[it][5] = new Double(Fun.myGetDouble(rs, "cijena"));
       results[it][6] = Fun.myGetString(rs, "sifradj").trim();
       results[it][7] = Fun.myGetString(rs, "komsta").trim();
       
       it++;
     }
     
     // Fills the remaining rows with zeros and empty strings, so the Ispravak and Brisanje buttons
     // see row number 0 there.
     for ( ; it < wbrojac; it++) {
       results[it][0] = new Integer(0);
       results[it][1] = new String();
       results[it][2] = new String();
       results[it][3] = new String();
       results[it][4] = new Double(0);
       results[it][5] = new Double(0);
       results[it][6] = new String();
       results[it][7] = new String();
     }
     rs.close();
     stmt_read.close();  
     
     
     // Setting a new data vector and model makes the table create fresh columns, which is why the
     // widths and renderers are applied again below.
     _model.setDataVector(results, titles);
     jt.setModel(_model);
   
     // Setting column width explicitly
     jt.getColumnModel().getColumn(0).setPreferredWidth(50);
     jt.getColumnModel().getColumn(1).setPreferredWidth(100);
     jt.getColumnModel().getColumn(2).setPreferredWidth(240);
     jt.getColumnModel().getColumn(3).setPreferredWidth(50);
     jt.getColumnModel().getColumn(4).setPreferredWidth(90);
     jt.getColumnModel().getColumn(5).setPreferredWidth(100);
     jt.getColumnModel().getColumn(6).setPreferredWidth(100);
     jt.getColumnModel().getColumn(7).setPreferredWidth(200);
     
     
     DefaultTableCellRenderer right = new DefaultTableCellRenderer();
     right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
     
     DefaultTableCellRenderer left = new DefaultTableCellRenderer();
     left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
 
     DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
     centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

     TableColumn c0 = jt.getColumnModel().getColumn(0);
     c0.setCellRenderer(right);
     
     TableColumn c1 = jt.getColumnModel().getColumn(1);
     c1.setCellRenderer(left);
     
     TableColumn c2 = jt.getColumnModel().getColumn(2);
     c2.setCellRenderer(left);
     
     TableColumn c3 = jt.getColumnModel().getColumn(3);
     c3.setCellRenderer(left);
     
     TableColumn c4 = jt.getColumnModel().getColumn(4);
     c4.setCellRenderer(right);
 
     TableColumn c5 = jt.getColumnModel().getColumn(5);
     c5.setCellRenderer(right);
     
     TableColumn c6 = jt.getColumnModel().getColumn(6);
     c6.setCellRenderer(right);
   
     TableColumn c7 = jt.getColumnModel().getColumn(7);
     c7.setCellRenderer(left);
  
  } catch(Exception sqle) {
    System.out.println(sqle.getMessage());
    sqle.printStackTrace();
  }
}
  
  
  /**
   * Builds the window with the same nine-entry args as the constructor and shows it; a
   * ParseException from building the mask formatters is reported in a dialog.
   */
  public static void main(String[] args, Ma02p02 prnt) {
    try {
      Ma02p02_1 frm = new Ma02p02_1(args, prnt);
      frm.setVisible(true);
    } catch(ParseException e) {
      e.printStackTrace();
      System.out.println("Error in main");
      Fun.ErrDialog(null,e.getLocalizedMessage());
      
    }
  }

  
}
