/*
 * Shows a read-only Swing table of up to 100 rows from the tira table for one company and year,
 * optionally one OJ, joined with partner names, currency codes and summed payments from tirup. The
 * constructor reads seven launch arguments and the IniXml settings, opens the JDBC connection,
 * loads the first page with getFileStats and wires the buttons. Focus loss on the OJ field and the
 * paging buttons change the shared sql_where fragment and call pomrefresh, which reruns
 * getFileStats and rebuilds the columns. The other buttons pass the company, year and operator
 * context in a String array to other windows. ColorCellRenderer tints each row by its Rje{eno
 * value.
 */
package hr.obradex.mpvp.vp07p11;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;


/**
 * A JFrame subclass, so a caller shows it with setVisible. The connection is opened in the
 * constructor and closed in windowClosing.
 */
public class Vp07p11 extends MyJFrame {

//--- standardne varijable ----------------------------------------------
   public String w_prghelp      = "Vp07p11";
   /**
    * Filled from IniXml.opcije in the constructor, with "undef" for a missing key. Only
    * helpDirectory and the four db values are read again in this class.
    */
   public   String helpDirectory       = "";
   public   String databaseDirectory   = "";
   public   String sNameOfPdf          = "";
   public   String acrobatpath         = "";
   public   String pdfDirectory        = "";
   public   String dbDriver            = "";
   public   String dbUrl               = "";
   public   String dbUser              = "";
   public   String dbPassword          = "";

   /**
    * Opened once in the constructor and shared by every getFileStats call. If the driver or
    * connection fails it stays null.
    */
   public Connection con;
   /**
    * Row cap for one page. getFileStats sets it to 100 before each read.
    */
   public       int wbrojac    = 0;
   protected JLabel poruka;
   /**
    * Raw SQL text appended right after the where conditions. It must be empty or start with
    * whitespace and " and ...". The Po~etak, Nazad and Izlaz buttons and windowClosing rewrite it.
    */
   public String sql_where  = "";
   /**
    * Appended after sql_where, so it follows the same " and ..." form.
    */
   public String sql_filter = "";

   /**
    * Launch context taken from args[0] to args[5]. w_poduzece and w_godina are pasted unquoted
    * into the SQL, so they must be numeric text.
    */
   public String w_poduzece = "0";
   public String w_nivo     = "0";
   public String w_skladiste= "0";
   public String w_trgovina = "0";
   public String w_godina   = "0";
   public String w_status   = "0";

   /**
    * w_operater comes from args[6]. w_prvi and w_zadnji keep the redbri of the first and last row
    * that getFileStats read.
    */
   public String w_operater = "";
   public String w_prvi = "";
   public String w_zadnji = "";

 //--- varijable i objekti programa
  Vp07p11  f1;

  /**
   * The OJ input. Its text is read on every getFileStats call, and a value of 0 means all OJs.
   */
  Torgjed_Search  w_orgjed;
  JFormattedTextField   w_nazorgj;
  JTable                jt;
  Vector                vnames;
  /**
   * The table is first built with its own model. This shared model replaces it on the first
   * pomrefresh and is refilled on each later one.
   */
  DefaultTableModel     _model = new DefaultTableModel();

  // konstruktor
  // --------------------------------------------------------------------
  public Vp07p11(String[] args) {
        super.setTitle("Izlazne fakture - EU");
        setLocation(110, 100);setSize(800,600);
        f1= this;
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];

        addWindowListener(new WindowAdapter() {
          // Closes the connection, ignoring a failure such as a null con. It clears sql_where
          // before disposing.
          public void windowClosing(WindowEvent e) {try{con.close();}catch(Exception e1){;};sql_where = "";dispose();}
        });


       // A failure to load the settings is printed and not rethrown, so every lookup below falls
       // back to "undef".
       try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        helpDirectory    = IniXml.opcije.get("helpDirectory","undef");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","undef");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","undef");
        acrobatpath      = IniXml.opcije.get("acrobatpath","undef");
        dbDriver         = IniXml.opcije.get("dbDriver","undef");
        dbUrl            = IniXml.opcije.get("dbUrl","undef");
        dbUser           = IniXml.opcije.get("dbUser","undef");
        dbPassword       = IniXml.opcije.get("dbPassword","undef");

         try{ String databaseDriverName      = dbDriver;
               // Loads the configured JDBC driver class by name before DriverManager is asked for
               // a connection. Any failure here is printed and leaves con null.
               Class.forName(databaseDriverName).newInstance( );
               con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } catch(  Exception sqle         ){sqle.printStackTrace();System.out.println( sqle.getMessage());}


        DecimalFormat dformat = new DecimalFormat("###0");
        MaskFormatter f_naziv =null;
        try {
            // Each '*' in a MaskFormatter accepts any character, so the name field holds up to 40
            // characters of any kind.
            f_naziv = new MaskFormatter("****************************************");
        }
        catch (Exception e1){e1.printStackTrace();}
          w_nazorgj      =new JFormattedTextField(f_naziv);
          // w_orgjed must exist, with its value set, before getFileStats runs, because the query
          // reads its text to choose the OJ filter.
          w_orgjed       = new Torgjed_Search(w_nazorgj,w_poduzece, "10");
          // The OJ field starts at the store number from args[3], so the first page is already
          // filtered by it unless that number is 0.
          w_orgjed.setValue(new Integer(Fun.Str2Int(w_trgovina)));
          JLabel l_orgjed       = new JLabel("OJ");l_orgjed.setLabelFor(w_orgjed);
       w_orgjed.setToolTipText("OJ za koju se prikazuju podaci (0 za sve)");
       w_orgjed.setColumns(8);
       w_nazorgj.setColumns(30            );
       // The name field is display-only and is paired with the OJ field through its constructor.
       w_nazorgj.setEditable(false        );
       w_nazorgj.setEnabled(false         );

      // The first page is read before the table exists. Each inner Vector must have exactly 25
      // entries in the order of vnames.
      Vector stats=getFileStats();
      // The header texts are in model column order 0 to 24. getFileStats adds cell values in the
      // same order, so a column added or moved here must also change there, in the width and
      // renderer setup, and in the column indexes the buttons and ColorCellRenderer use.
      vnames=new Vector();    vnames.add(Fun.Convert("Redni \nbroj"));               // 0
      vnames.add(Fun.Convert("Broj \nfakture"));            // 1
      vnames.add(Fun.Convert("Datum \nfakture"));           // 2
      vnames.add(Fun.Convert("Datum \ndospje}a"));          // 3
      vnames.add(Fun.Convert("Partner") );                  // 4
      vnames.add(Fun.Convert("Naziv partnera") );           // 5
      vnames.add(Fun.Convert("Opis") );                     // 6
      vnames.add(Fun.Convert("Ukupni \nIznos") );           // 7
      vnames.add(Fun.Convert("Neoporezivi iznos") );        // 8
      vnames.add(Fun.Convert("Vrsta oslobo|enja") );        // 9
      vnames.add(Fun.Convert("Osnovica 5%")  );             //10
      vnames.add(Fun.Convert("Porez 5%")  );                //11
      vnames.add(Fun.Convert("Osnovica 10%") );             //12
      vnames.add(Fun.Convert("Porez 10%") );                //13
      vnames.add(Fun.Convert("Osnovica 13%") );             //14
      vnames.add(Fun.Convert("Porez 13%") );                //15
      vnames.add(Fun.Convert("Osnovica 25%") );             //16
      vnames.add(Fun.Convert("Porez 25%") );                //17
      vnames.add(Fun.Convert("Vrsta transakcije") );        //18
      vnames.add(Fun.Convert("Rje{eno") );                  //19
      vnames.add(Fun.Convert("Pla}eni \niznos") );          //20
      vnames.add(Fun.Convert("Ostaje za \nnaplatiti") );    //21
      vnames.add(Fun.Convert("Deviza") );                   //22
      vnames.add(Fun.Convert("Devizni\niznos") );           //23
      vnames.add(Fun.Convert("OJ")  );                      //24
      //-----------------------------------------------------------------------
    jt = new JTable( stats, vnames ) {
        // No cell can be edited in place. Changes go through the windows that the buttons open.
        public boolean isCellEditable( int rowIndex, int mColIndex ) {
            return false;
        }
    };
      // With auto-resize off, the preferred widths below are kept. Their sum of 3280 pixels is far
      // wider than the 800-pixel frame, so the scroll pane scrolls horizontally.
      jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
      jt.setRowSelectionAllowed( true );
      jt.setColumnSelectionAllowed( false );

    JScrollPane jsp = new JScrollPane( jt );
    getContentPane().add( jsp, BorderLayout.CENTER );
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont=new Font("Dialog",Font.BOLD,15);
    // Every column gets the same header renderer instance, together with the bold 15-point header
    // font.
    jt.getTableHeader().setFont(pomfont);
    MultiLineHeaderRenderer h_renderer= new MultiLineHeaderRenderer();
    Enumeration enum1= jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
        ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Preferred widths are indexed by view position. This is safe here because no column has been
    // moved yet.
    jt.getColumnModel().getColumn(0) .setPreferredWidth(60);       // redni broj
    jt.getColumnModel().getColumn(1).setPreferredWidth(60);       // Broj fakture
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);       // Datum fakture
    jt.getColumnModel().getColumn(3) .setPreferredWidth(80);       // Datum dospje}a
    jt.getColumnModel().getColumn(4) .setPreferredWidth(60);       // Partner
    jt.getColumnModel().getColumn(5) .setPreferredWidth(200);      // naziv partnera
    jt.getColumnModel().getColumn(6).setPreferredWidth(200);      // Opis racune
    jt.getColumnModel().getColumn(7).setPreferredWidth(150);      // Ukupni iznos
    jt.getColumnModel().getColumn(8).setPreferredWidth(150);      // Neoporezivi iznos
    jt.getColumnModel().getColumn(9).setPreferredWidth(200);      // Vrsta oslobo|enja
    jt.getColumnModel().getColumn(10).setPreferredWidth(150);     // Osnovica 5%
    jt.getColumnModel().getColumn(11).setPreferredWidth(150);     // Porez 5%
    jt.getColumnModel().getColumn(12).setPreferredWidth(150);     // Osnovica 10%
    jt.getColumnModel().getColumn(13).setPreferredWidth(150);     // Porez 10%
    jt.getColumnModel().getColumn(14).setPreferredWidth(150);     // Osnovica 13%
    jt.getColumnModel().getColumn(15).setPreferredWidth(150);     // Porez 13%
    jt.getColumnModel().getColumn(16).setPreferredWidth(150);     // Osnovica 25%
    jt.getColumnModel().getColumn(17).setPreferredWidth(150);     // Porez 25%
    jt.getColumnModel().getColumn(18).setPreferredWidth(220);     // Vrsta transakcije
    jt.getColumnModel().getColumn(19).setPreferredWidth(70);      // Rje{eno
    jt.getColumnModel().getColumn(20).setPreferredWidth(150);     // Pla}eni iznos
    jt.getColumnModel().getColumn(21).setPreferredWidth(150);     // Ostaje za naplatiti
    jt.getColumnModel().getColumn(22).setPreferredWidth(60);      // Deviza
    jt.getColumnModel().getColumn(23).setPreferredWidth(150);     // Devizni iznos
    jt.getColumnModel().getColumn(24).setPreferredWidth(40);      // OJ

    // Three shared renderer instances, which differ only in alignment. Each cell draw through them
    // sets the row tint again.
    ColorCellRenderer                renderer_right;
    ColorCellRenderer                renderer_left;
    ColorCellRenderer                renderer_center;
    
    renderer_right= new ColorCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    renderer_left= new ColorCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    renderer_center= new ColorCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    // Both date columns get their own DateRenderer, which formats the Date objects from
    // getFileStats and still applies the row tint. All other columns hold strings, except OJ,
    // which holds an Integer.
    TableColumn namecol0   = jt.getColumnModel().getColumn(0);      // redni broj
      namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1   = jt.getColumnModel().getColumn(1);      // broj fakture
      namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2   = jt.getColumnModel().getColumn(2);      // Datum fakture
      namecol2.setCellRenderer(new DateRenderer());
    TableColumn namecol3   = jt.getColumnModel().getColumn(3);      // Datum dospje}a
      namecol3.setCellRenderer(new DateRenderer());
    TableColumn namecol4   = jt.getColumnModel().getColumn(4);      // Partner
      namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5   = jt.getColumnModel().getColumn(5);      // naziv partnera
      namecol5.setCellRenderer(renderer_left);
    TableColumn namecol6   = jt.getColumnModel().getColumn(6);      // Opis racune
      namecol6.setCellRenderer(renderer_left);
    TableColumn namecol7   = jt.getColumnModel().getColumn(7);      // Ukupni iznos
      namecol7.setCellRenderer(renderer_right);
    TableColumn namecol8   = jt.getColumnModel().getColumn(8);      // Neoporezivi iznos
      namecol8.setCellRenderer(renderer_right);
    TableColumn namecol9   = jt.getColumnModel().getColumn(9);      // Vrsta oslobo|enja
      namecol9.setCellRenderer(renderer_left);
    TableColumn namecol10  = jt.getColumnModel().getColumn(10);     // osnovica 5%
      namecol10.setCellRenderer(renderer_right);
    TableColumn namecol11  = jt.getColumnModel().getColumn(11);     // porez 5%
      namecol11.setCellRenderer(renderer_right);
    TableColumn namecol12  = jt.getColumnModel().getColumn(12);     // osnovica 10%
      namecol12.setCellRenderer(renderer_right);
    TableColumn namecol13  = jt.getColumnModel().getColumn(13);     // porez 10%
      namecol13.setCellRenderer(renderer_right);
    TableColumn namecol14  = jt.getColumnModel().getColumn(14);     // osnovica 13%
      namecol14.setCellRenderer(renderer_right);
    TableColumn namecol15  = jt.getColumnModel().getColumn(15);     // porez 13%
      namecol15.setCellRenderer(renderer_right);
    TableColumn namecol16  = jt.getColumnModel().getColumn(16);     // osnovica 25%
      namecol16.setCellRenderer(renderer_right);
    TableColumn namecol17  = jt.getColumnModel().getColumn(17);     // Porez 25%
      namecol17.setCellRenderer(renderer_right);
    TableColumn namecol18  = jt.getColumnModel().getColumn(18);     // Vrsta transakcije
      namecol18.setCellRenderer(renderer_left);
    TableColumn namecol19  = jt.getColumnModel().getColumn(19);     // rje{eno
      namecol19.setCellRenderer(renderer_left);
    TableColumn namecol20  = jt.getColumnModel().getColumn(20);     // placeno
      namecol20.setCellRenderer(renderer_right);
    TableColumn namecol21  = jt.getColumnModel().getColumn(21);     // ostaje
      namecol21.setCellRenderer(renderer_right);
    TableColumn namecol22  = jt.getColumnModel().getColumn(22);     // deviza
      namecol22.setCellRenderer(renderer_left);
    TableColumn namecol23  = jt.getColumnModel().getColumn(23);     // devizni iznos
      namecol23.setCellRenderer(renderer_right);
    TableColumn namecol24  = jt.getColumnModel().getColumn(24);     // oj
      namecol24.setCellRenderer(renderer_right);


    // If the page has exactly one row, it is preselected so the Ispravak and Arhiva buttons work
    // without a click.
    if (stats.size()==1){
       jt.getSelectionModel().setSelectionInterval(0, 0);
    }
    w_orgjed   .addFocusListener(new FocusAdapter() {
           public void focusLost(FocusEvent e) {
            // The reload is queued on the event thread, so it runs after the current focus change
            // has finished.
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {pomrefresh();}
           });
           }
    });
    l_orgjed.setDisplayedMnemonic(KeyEvent.VK_O);

    JButton JB_nova          = new JButton("Novi Unos");                           JB_nova.setMnemonic(KeyEvent.VK_N);
    JButton JB_ispravak      = new JButton("Ispravak / Unos uplata");              JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_help          = new JButton(Fun.Convert("Pomo}"));              JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_pocetak       = new JButton(Fun.Convert("Po~etak"));
    JButton JB_nazad         = new JButton(Fun.Convert("Nazad"));
    JButton JB_trazi         = new JButton(Fun.Convert("Tra`i"));                   JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_izlaz         = new JButton(Fun.Convert("Izlaz"));                   JB_izlaz.setMnemonic(KeyEvent.VK_Z);
    JButton JB_export        = new JButton(Fun.Convert("Export CSV"));                   JB_export.setMnemonic(KeyEvent.VK_A);
    JButton JB_arhiva        = new JButton(Fun.Convert("Arhiva dokumenata"));                   JB_arhiva.setMnemonic(KeyEvent.VK_A);

    // Checks the operator's right with "Mp25p01" in slot 6, then reuses the same array for
    // Do02p01. Slot 6 becomes the operator, slot 7 "600", slot 8 the selected redbri and slot 9
    // the partner code.
    JB_arhiva.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
        // The selection is read before the authorization check, so a dialog raised by that check
        // cannot change which row is used.
        int yk=jt.getSelectedRow();
        String[]par ={
            "",
            "",
            "",
            "",
            "",
            "",
            "" ,       // korisnik
            "" ,       // vrsta dokumenta
            ""  ,       // redni broj
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        };
        //--------
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Mp25p01";
        if (Autorizacija.Autorizacija(par)){

           try{
                if (yk>-1){
                    par[6]=w_operater;
                    par[7]="600";                                 // vrsta dokumenta
                    // getValueAt takes a view column. convertColumnIndexToView maps model columns
                    // 0 and 4 to their current place, which still works after pomrefresh moves OJ
                    // to the front.
                    par[8]  =jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();      // redni broj
                    par[9]  =jt.getValueAt(yk,jt.convertColumnIndexToView(4)).toString();         // sifra partnera
                    Do02p01.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("pregledo dokumenttt "));
                }else{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
                }
           }catch (Exception ep){ep.printStackTrace();}

        }else{
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata")      );
        }
        }
    });



    // Same pattern as Arhiva: slot 6 holds "Li02p04_1b" for the check, then the operator before
    // Vp07p11_1b opens. No row needs to be selected.
    JB_export.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
        String[]par ={
            "",
            "",
            "",
            "",
            "",
            "",
            "" };       // oper

        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Li02p04_1b";

        if (Autorizacija.Autorizacija(par)){
           try{
                    par[6]=w_operater;
                    Vp07p11_1b.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                }catch (Exception ep){ep.printStackTrace();}

        }else{
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Operacija van autorizacije ")      );
        }
        }
    });

    // Opens Vp07p11_1 in insert mode, with redbri "0" and flag "I" in slots 7 and 8. This frame
    // goes along as the second argument.
    JB_nova.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
        String[]par ={
            "",
            "",
            "",
            "",
            "",
            "",
            "" ,       // korisnik
            "" ,       // rbroj
            ""  ,       // tip - new/update
            "",
            ""
        };
        //--------
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;

           try{
                    par[6]=w_operater;
                    par[7]="0";                                // broj racuna
                    par[8]="I";                                 // oznaka za Insert
                    // A nonzero OJ typed in the field replaces the store from args[3]. For
                    // example, "12" sends "12" in slot 3, while "0" keeps w_trgovina.
                    if (Fun.Str2Int(w_orgjed.getText())!=0){
                        par[3]=""+Fun.Str2Int(w_orgjed.getText());
                    }
                    Vp07p11_1.main(par,f1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
           }catch (Exception ep){ep.printStackTrace();}
        }
    });

    // Opens Vp07p11_1 in update mode for the selected row. Slot 7 gets its redbri and slot 8 gets
    // "U".
    JB_ispravak.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {

        int yk=jt.getSelectedRow();

        String[]par ={
            "",
            "",
            "",
            "",
            "",
            "",
            "" ,       // korisnik
            "" ,       // rbroj
            ""  ,       // tip - new/update
            "",
            ""
        };
        //--------
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;

           try{
                if (yk>-1){
                    par[6]=w_operater;
                    par[7]=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();      // redni broj fakture
                    par[8]="U";                                 // oznaka za Update
                    // Slot 3 takes the OJ of the selected row (model column 24), not the field
                    // value, so an invoice is edited under its own OJ even when all OJs are
                    // listed.
                    par[3]=jt.getValueAt(yk,jt.convertColumnIndexToView(24)).toString();      // oj fakture

                    Vp07p11_1.main(par,f1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                }else{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj izlaznu fakturu za ispravak"));
                }
           }catch (Exception ep){ep.printStackTrace();}
        }
    });
      
      


    // Pages toward lower redbri. Any earlier " and t1.redbri <= " clause is cut off, and a new one
    // is added using row 99, the last row of a full 100-row page. For example, a page showing 500
    // down to 401 reloads from 401 down to 302, with one overlapping row.
    JB_nazad .addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
            try {
               // The cut happens only when the clause is found after index 0. When sql_where
               // started empty, the clause sits at 0 and a second one is appended; the newer,
               // lower bound then decides the result.
               int rpos = sql_where.indexOf(" and t1.redbri <= ");
               if (rpos > 0)sql_where =sql_where.substring(0,rpos);
               // With fewer than 100 rows, getValueAt throws, the empty catch swallows it and no
               // reload happens. By then any clause found after index 0 has already been cut from
               // sql_where.
               sql_where +=   " and t1.redbri <= " + jt.getValueAt(99,jt.convertColumnIndexToView(0)).toString().trim();
               pomrefresh();
            }catch (Exception ep){;}
        }
    });
    JB_pocetak .addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
            try {
               // Dropping the paging clause and reloading returns to the rows with the highest
               // redbri.
               sql_where = "  " ;
               pomrefresh() ;
            } catch (Exception ep){ep.printStackTrace();}
        }
    });

     // Opens Vp07p11_3 with the context array and this frame. Slot 6 ends up holding the operator.
     JB_trazi .addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
            String[]par ={"",
                          "",
                          "",
                          "",
                          "",
                          "",
                          "",
                          "",
                          ""
            };
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Vp07p11_3";
            
              try{
                    par[6]=w_operater;
                    Vp07p11_3.main(par,f1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                }catch (Exception ep){ep.printStackTrace();}
     }});

     JB_help .addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
             // Passes the path helpDirectory + "/Vp07p11.pdf" to Fun.run. If the setting was
             // missing, the path starts with "undef".
             String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
           try {Fun.run(ppp);}catch (Exception e){e.printStackTrace();}
     }});
     JB_izlaz .addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
               // Clears the paging fragment before closing the window.
               try {sql_where = "";dispose();}
               catch (Exception e){;}
     }});
    // The message label is created after the listeners above. That works because they read poruka
    // only when a button is clicked, after the constructor has finished.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red                   );
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    // JPanel uses FlowLayout by default, and FlowLayout ignores the "Center" string, so components
    // are simply placed left to right.
    p1.add(poruka,"Center");
     JPanel p  = new JPanel();
     p .add(JB_nova        , "Center");
     p .add(JB_ispravak    , "Center");
     p .add(JB_help        , "Center");
     p .add(JB_pocetak     , "Center");
     p .add(JB_nazad       , "Center");
     p .add(JB_trazi       , "Center");
     p .add(JB_izlaz       , "Center");
     JPanel p2  = new JPanel();
     p2.add(JB_export        , "Center");
     p2.add(JB_arhiva        , "Center");
     JPanel p3= new JPanel();
     BorderLayout border = new BorderLayout ();
     p3.setLayout(border);
     // A Swing component can have only one parent. Adding p to textControlsPane below moves it out
     // of p3, leaving p3 with only p2.
     p3.add(p ,BorderLayout.NORTH);
     p3.add(p2 ,BorderLayout.SOUTH);
     // ---------------------------------------
     JPanel textControlsPane = new JPanel();
     // Each constraint names components by the keys passed to add below, so a renamed key must
     // change in both places. The scroll pane fills the space down to 100 pixels above the form
     // bottom, and the message and button rows stack beneath it.
     String[] constraints ={
         "l_orgjed.left=form.left+20",         "l_orgjed.top=form.top+20",
         "w_orgjed.vcenter=l_orgjed.vcenter",  "w_orgjed.left=l_orgjed.right+8",
         "w_nazorgj.vcenter=l_orgjed.vcenter", "w_nazorgj.left=w_orgjed.right+20","w_nazorgj.right=form.right-20",
         "jsp.left=form.left",  "jsp.right=form.right","jsp.top=l_orgjed.bottom+12","jsp.bottom=form.bottom-100",
         "p1.left=form.left",  "p1.right=form.right","p1.top=jsp.bottom+3",
         "p.left=form.left",  "p.right=form.right","p.top=p1.bottom+3",
         "p3.left=form.left",  "p3.right=form.right","p3.top=p.bottom"
        };
     XmFormLayout mfm = new XmFormLayout(constraints);
     textControlsPane.setLayout(mfm);
     textControlsPane.add ("l_orgjed"    , l_orgjed);
     textControlsPane.add ("w_orgjed"    , w_orgjed);
     textControlsPane.add ("w_nazorgj"    , w_nazorgj);
     textControlsPane.add ("jsp"    , jsp);
     textControlsPane.add ("p1"    , p1);
     textControlsPane.add ("p"    , p);
     textControlsPane.add ("p3"    , p3);


    // Replacing the content pane discards the earlier BorderLayout placement of jsp. jsp now lives
    // only in textControlsPane.
    setContentPane(textControlsPane);
  } //end of Vp07p11


  /**
   * Row tint: the Rje{eno value of the same row (model column 19) picks the background. "DA" gives
   * a light green, and anything else, including "NE" and "??", gives a light red.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer{
        public ColorCellRenderer(){
            super();
        }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column ) {

            // The superclass first sets the text and the selection colors. The tint below replaces
            // the background only for unselected rows, so selected rows keep the table's selection
            // color.
            Component pt = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column );

           // boja retka ovisi o stupcu "Rje{eno"
           String rj = table.getValueAt(row,table.convertColumnIndexToView(19)).toString();
          
           if (!isSelected && rj.compareTo("DA") == 0){
                super.setBackground(new Color( 224,240,224 ));
           }else if (!isSelected){
                super.setBackground(new Color( 240,224,224 ));
           }
           
            return pt;


            
        }
    };

    /**
     * Formats date cells as dd.MM.yyyy and shows an empty cell for null. It inherits the row tint
     * from ColorCellRenderer.
     */
    class DateRenderer extends ColorCellRenderer{
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	public DateRenderer() { super(); }

	/**
	 * DefaultTableCellRenderer calls setValue while building each cell. format accepts only a Date
	 * or a Number, which is why getFileStats stores parsed Date objects in these columns.
	 */
	public void setValue(Object value) {
	    if (formatter==null) {
		formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
	}
    }
  //----------------------------------------------------------------------
    public Vector getFileStats(){
       try {
          //--------------------------------------
          String sql ="select               "+
                      "       t1.poduzece  ,"+
                      "       t1.godina    ,"+
                      "       t1.oj        ,"+
                      "       t1.redbri    ,"+
                      "       t1.brofak    ,"+
                      "       t1.datfak    ,"+
                      "       t1.datdvo    ,"+
                      "       t1.sifpart   ,"+
                      "       t1.iznos     ,"+
                      "       t1.neoporez  ,"+
                      "       t1.neostalo  ,"+
                      "       t1.rjeseno   ,"+
                      "       t1.opisfak   ,"+
                      "       t1.t10osnov  ,"+
                      "       t1.t10porez  ,"+
                      "       t1.t13osnov  ,"+
                      "       t1.t13porez  ,"+
                      "       t2.nazpart1  ,"+

                      "( select sum(coalesce(placeno,0)) from tirup t3 where"+
		      "		  t3.poduzece = " +  w_poduzece +
		      " and "+
		      "		  t3.godina  =  " +  w_godina  + " and " +
		      "		  t3.oj      = t1.oj and " +
		      "		  t3.redbri  = t1.redbri   " +
		      "		) as placeno   , "                              +

                      "		  t4.kratval   , "                              +
                      "		  t1.iznosd    , "                              +
                      "		  t1.t25osnov  , "                              +
                      "		  t1.t25porez  , "                              +
                      "		  t1.t5osnov   , "                              +
                      "		  t1.t5porez   , "                              +
                      "		  t1.sifosl    , "                              +
                      "		  t1.siftran     "                              +
                      "  from tira     t1 "                              +
                      "  left join tpartner t2 on "                              +
                      "            t2.poduzece=t1.poduzece "                              +
                      "        and t2.sifpart=t1.sifpart "                              +
                      "  left join tvalute t4 on "                              +
                      "            t4.poduzece=t1.poduzece "                              +
                      "        and t4.sifval=t1.dev "                              +
                      " where t1.poduzece   = "+  w_poduzece+
                      "   and   t1.godina   = "+ w_godina;
                      // An OJ of 0 adds no condition, which lists every OJ of the company and
                      // year.
                      if (Fun.Str2Int(w_orgjed.getText())!= 0){
                        sql +="   and   t1.oj       = "+ Fun.Str2Int(w_orgjed.getText());
                      }
                      // Rows are sorted by columns 1, 2, 4 descending, then 3: company, year,
                      // redbri from highest to lowest, then OJ. Nazad relies on this descending
                      // redbri order.
                      sql +=  sql_where + sql_filter+
                      " order by 1,2,4 desc,3";



            Statement  stmt_read=con.createStatement ();
            ResultSet rs=stmt_read.executeQuery(sql);
            Vector results=new Vector();
            Vector red=null;
            // Page size of 100. The loop ends at 100 rows or at the end of the result, whichever
            // comes first.
            wbrojac=100;
            int i=0;
            SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd");

          for (i=0;i<wbrojac && rs.next() ;i++){
             // w_prvi is set only on the first row and w_zadnji on every row, so after the loop
             // they hold the redbri of the first and last row shown.
             if (i==0){
                w_prvi=        rs.getString("redbri");
             }
             w_zadnji=         rs.getString("redbri");
             red= new Vector();
                red.add(rs.getString("redbri") );                            //  redni broj racuna
                red.add(rs.getString("brofak") );             //  broj racuna
                // Dates are read as yyyy-MM-dd text. A null or unparsable value falls back to the
                // current date, so a missing date shows as today.
                try{ red.add(datpom.parse(rs.getString("datfak") ));   }catch(Exception sqlf){red.add(new Date());  }
                try{ red.add(datpom.parse(rs.getString("datdvo") ));   }catch(Exception sqlf){red.add(new Date());  }
                red.add(rs.getString("sifpart") );            //  Partner
                red.add(rs.getString("nazpart1") );           //  naziv partnera
                red.add(rs.getString("opisfak") );            //  Opis racuna

                // iznos and placeno are kept as doubles because both feed the remaining-amount
                // column below.
                double iznos=Fun.myGetDouble(rs,"iznos");
                double placeno=Fun.myGetDouble(rs,"placeno");

                red.add(Fun.FormatDouble(iznos,"###,###,##0.00") )      ; // Ukupni iznos
                // The non-taxable column is the sum of two fields. For example, neoporez 100.00
                // and neostalo 25.50 show as 125.50.
                red.add(Fun.FormatDouble((Fun.myGetDouble(rs,"neoporez") + Fun.myGetDouble(rs,"neostalo")),"###,###,##0.00") )        ; // neoporezivi iznos
                int sifosl=Fun.myGetInt(rs, "sifosl");
                red.add(Oslobodjenje_Combo.naziv(sifosl));                      // Vrsta oslobo|enja

                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t5osnov"),"###,###,##0.00"));               // osnovica 5%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t5porez" ),"###,###,##0.00"));               // porez 5%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t10osnov"),"###,###,##0.00"));               // osnovica 10%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t10porez"),"###,###,##0.00"));               // porez 10%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t13osnov"),"###,###,##0.00"));               // Osnovica 13%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t13porez"),"###,###,##0.00"));               // Porez 13%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t25osnov"),"###,###,##0.00"));               // Osnovica 25%
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"t25porez"),"###,###,##0.00"));               // Porez 25%

                int siftran=Fun.myGetInt(rs, "siftran");
                red.add(Transakcija_Combo.naziv(siftran));                      //  Vrsta transakcije

                // rijeseno turns the stored code into "DA", "NE" or "??", and ColorCellRenderer
                // tints the row from that text.
                red.add(rijeseno(rs.getString("rjeseno") ));                    //  rjeseno
                
                red.add(Fun.FormatDouble(placeno ,"###,###,##0.00"));                 //  placeni iznos
                // The amount left to collect is the total minus the summed payments. For example,
                // an iznos of 1000.00 with 400.00 paid shows 600.00.
                red.add(Fun.FormatDouble(iznos - placeno ,"###,###,##0.00"));         //  ostaje za naplatiti

                red.add(rs.getString("kratval") )                       ;
                red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"iznosd"),"###,###,##0.00")       ); // iznos u deviznoj valuti
                
                // OJ is stored as an Integer. Ispravak turns it back into text with toString when
                // it passes the OJ on.
                red.add(new Integer(Fun.myGetInt(rs,"oj")+""));                            //  OJ
                results.add(red);
            }
            rs.close();
            stmt_read.close();
            return results;

        } catch (  Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return null;}
  }

   /**
    * Codes up to 7 map to "NE" and codes above 7 to "DA". For example, " 7 " gives "NE", "8" gives
    * "DA", and a null or non-numeric value gives "??".
    */
   private String rijeseno(String param){
       try{
           int ppp = Integer.parseInt (param.trim());
           if (ppp<=7)return "NE";
           else return "DA";
       }catch (Exception e){return "??";}
   }
  /**
   * Reloads the current page from the database into the shared model, then reapplies the header
   * renderer, widths and cell renderers. Any caller that changes sql_where or the OJ field calls
   * it afterwards.
   */
  public void pomrefresh(){
     String[]par ={"",
                   "",
                   "",
                   "",
                   "",
                   "",
                   ""
      };
      par[0]=w_poduzece;
      par[1]=w_nivo;
      par[2]=w_skladiste;
      par[3]=w_trgovina;
      par[4]=w_godina;
      par[5]=w_status;
      par[6]=w_operater;

          // Filling the model and setting it on the table rebuilds the column objects. That drops
          // the renderers and widths, which is why the whole column setup from the constructor is
          // repeated here.
          Vector pom=getFileStats();
         _model.setDataVector(pom,vnames);
         jt.setModel(_model);
   
         MultiLineHeaderRenderer h_renderer= new MultiLineHeaderRenderer();
         Enumeration enum1= jt.getColumnModel().getColumns();
         while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
         }

         jt.getColumnModel().getColumn(0) .setPreferredWidth(60);       // redni broj
         jt.getColumnModel().getColumn(1).setPreferredWidth(60);       // Broj fakture
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);       // Datum fakture
         jt.getColumnModel().getColumn(3) .setPreferredWidth(80);       // Datum dospje}a
         jt.getColumnModel().getColumn(4) .setPreferredWidth(60);       // Partner
         jt.getColumnModel().getColumn(5) .setPreferredWidth(200);      // naziv partnera
         jt.getColumnModel().getColumn(6).setPreferredWidth(200);      // Opis racune
         jt.getColumnModel().getColumn(7).setPreferredWidth(150);      // Ukupni iznos
         jt.getColumnModel().getColumn(8).setPreferredWidth(150);      // Neoporezivi iznos
         jt.getColumnModel().getColumn(9).setPreferredWidth(200);      // Vrsta oslobo|enja
         jt.getColumnModel().getColumn(10).setPreferredWidth(150);     // Osnovica 5%
         jt.getColumnModel().getColumn(11).setPreferredWidth(150);     // Porez 5%
         jt.getColumnModel().getColumn(12).setPreferredWidth(150);     // Osnovica 10%
         jt.getColumnModel().getColumn(13).setPreferredWidth(150);     // Porez 10%
         jt.getColumnModel().getColumn(14).setPreferredWidth(150);     // Osnovica 13%
         jt.getColumnModel().getColumn(15).setPreferredWidth(150);     // Porez 13%
         jt.getColumnModel().getColumn(16).setPreferredWidth(150);     // Osnovica 25%
         jt.getColumnModel().getColumn(17).setPreferredWidth(150);     // Porez 25%
         jt.getColumnModel().getColumn(18).setPreferredWidth(220);     // Vrsta transakcije
         jt.getColumnModel().getColumn(19).setPreferredWidth(70);      // Rje{eno
         jt.getColumnModel().getColumn(20).setPreferredWidth(150);     // Pla}eni iznos
         jt.getColumnModel().getColumn(21).setPreferredWidth(150);     // Ostaje za naplatiti
         jt.getColumnModel().getColumn(22).setPreferredWidth(60);      // Deviza
         jt.getColumnModel().getColumn(23).setPreferredWidth(150);     // Devizni iznos
         jt.getColumnModel().getColumn(24).setPreferredWidth(40);      // OJ

         ColorCellRenderer                renderer_right;
         ColorCellRenderer                renderer_left;
         ColorCellRenderer                renderer_center;

         renderer_right= new ColorCellRenderer();
         renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
         renderer_left= new ColorCellRenderer();
         renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
         renderer_center= new ColorCellRenderer();
         renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

         TableColumn namecol0   = jt.getColumnModel().getColumn(0);      // redni broj
         namecol0.setCellRenderer(renderer_right);
         TableColumn namecol1   = jt.getColumnModel().getColumn(1);      // broj fakture
         namecol1.setCellRenderer(renderer_right);
         TableColumn namecol2   = jt.getColumnModel().getColumn(2);      // Datum fakture
         namecol2.setCellRenderer(new DateRenderer());
         TableColumn namecol3   = jt.getColumnModel().getColumn(3);      // Datum dospje}a
         namecol3.setCellRenderer(new DateRenderer());
         TableColumn namecol4   = jt.getColumnModel().getColumn(4);      // Partner
         namecol4.setCellRenderer(renderer_right);
         TableColumn namecol5   = jt.getColumnModel().getColumn(5);      // naziv partnera
         namecol5.setCellRenderer(renderer_left);
         TableColumn namecol6   = jt.getColumnModel().getColumn(6);      // Opis racune
         namecol6.setCellRenderer(renderer_left);
         TableColumn namecol7   = jt.getColumnModel().getColumn(7);      // Ukupni iznos
         namecol7.setCellRenderer(renderer_right);
         TableColumn namecol8   = jt.getColumnModel().getColumn(8);      // Neoporezivi iznos
         namecol8.setCellRenderer(renderer_right);
         TableColumn namecol9   = jt.getColumnModel().getColumn(9);      // Vrsta oslobo|enja
         namecol9.setCellRenderer(renderer_left);
         TableColumn namecol10  = jt.getColumnModel().getColumn(10);     // osnovica 5%
         namecol10.setCellRenderer(renderer_right);
         TableColumn namecol11  = jt.getColumnModel().getColumn(11);     // porez 5%
         namecol11.setCellRenderer(renderer_right);
         TableColumn namecol12  = jt.getColumnModel().getColumn(12);     // osnovica 10%
         namecol12.setCellRenderer(renderer_right);
         TableColumn namecol13  = jt.getColumnModel().getColumn(13);     // porez 10%
         namecol13.setCellRenderer(renderer_right);
         TableColumn namecol14  = jt.getColumnModel().getColumn(14);     // osnovica 13%
         namecol14.setCellRenderer(renderer_right);
         TableColumn namecol15  = jt.getColumnModel().getColumn(15);     // porez 13%
         namecol15.setCellRenderer(renderer_right);
         TableColumn namecol16  = jt.getColumnModel().getColumn(16);     // osnovica 25%
         namecol16.setCellRenderer(renderer_right);
         TableColumn namecol17  = jt.getColumnModel().getColumn(17);     // Porez 25%
         namecol17.setCellRenderer(renderer_right);
         TableColumn namecol18  = jt.getColumnModel().getColumn(18);     // Vrsta transakcije
         namecol18.setCellRenderer(renderer_left);
         TableColumn namecol19  = jt.getColumnModel().getColumn(19);     // rje{eno
         namecol19.setCellRenderer(renderer_left);
         TableColumn namecol20  = jt.getColumnModel().getColumn(20);     // placeno
         namecol20.setCellRenderer(renderer_right);
         TableColumn namecol21  = jt.getColumnModel().getColumn(21);     // ostaje
         namecol21.setCellRenderer(renderer_right);
         TableColumn namecol22  = jt.getColumnModel().getColumn(22);     // deviza
         namecol22.setCellRenderer(renderer_left);
         TableColumn namecol23  = jt.getColumnModel().getColumn(23);     // devizni iznos
         namecol23.setCellRenderer(renderer_right);
         TableColumn namecol24  = jt.getColumnModel().getColumn(24);     // oj
         namecol24.setCellRenderer(renderer_right);


         // As in the constructor, a single-row result is preselected for the edit and archive
         // buttons.
         if (pom.size()==1){
            jt.getSelectionModel().setSelectionInterval(0, 0);
         }
         // When all OJs are listed, the OJ column (still at view position 24 after the rebuild)
         // moves to the front. The constructor does not do this, so the first display keeps OJ
         // last.
         if (Fun.Str2Int(w_orgjed.getText())==0){
             jt.moveColumn(24,0);
         }
  }//end of pomrefresh
  
//----------------------------------------------------------------
  public static void main(String[]  args) {
    try {
        
      // Builds the frame from the launch arguments and makes it visible. Errors during
      // construction are printed and not rethrown.
      Vp07p11 tf = new Vp07p11(args);
      tf.setVisible(true);
    }
    catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}
  }


}//end class
