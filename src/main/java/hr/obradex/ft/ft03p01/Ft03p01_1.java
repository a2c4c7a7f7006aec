/*
 * Maintains, in a Swing frame, the dated service entries (table f_tkart) of one partner, next to a
 * read-only list of that partner's memberships (f_tclan). The constructor builds the form fields,
 * two tables backed by fixed starting arrays, and the action buttons. Once a valid partner is
 * entered, focus on the date field locks the partner and loads both tables through citaj_clanarine
 * and citaj_podatke. Adding and editing share one form: w_ispravak makes ins_data choose insert or
 * update, and every write path reloads jt and takes the next row number from the first empty row
 * of column 6. Delete, renumber, zero and archive actions rewrite the redbr numbering, moving rows
 * out of the way by 10000 first so that new numbers never meet old ones.
 */
package hr.obradex.ft.ft03p01;

import hr.obradex.ft.ft02p01.Ft02p01_2;
import hr.obradex.ft.ft03p02.Ft03p02_5;
import hr.obradex.mpvp.mp08p01.Mp08p01_8;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.F_radnici_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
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
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the entry form, the entry table jt and the membership table jt2. Every database
 * helper reads the partner code from the text of w_sifpart, so that field must hold a valid
 * integer before any of them runs.
 */
public class Ft03p01_1 extends MyJFrame implements ActionListener {

   private static final long serialVersionUID = 1L;

   /**
    * Used both as the name of the help PDF opened by the Pomo} button and as the program name
    * passed to Fun.progLog on every logged write.
    */
   public String w_prghelp="Ft03p01_1";

   // globalne varijable
   public String  helpDirectory = "" , databaseDirectory = "" , sNameOfPdf = "" , acrobatpath = "" , pdfDirectory = "" ,
                  dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
   /**
    * Overwritten from the ini options, and it drives the SimpleDateFormat of w_datum. The SQL
    * helpers cut that text by fixed positions (day at 0-1, month at 3-4, year from 6), so any
    * pattern used must keep the parts at those places.
    */
   String         dateFormat = "";

   /**
    * Reassigned from IniXml.getConnection by nearly every helper. The save, delete and renumber
    * handlers commit or roll back whatever connection this field holds when the helper returns.
    */
   public Connection con;
   /**
    * Context values copied from args[0] to args[6]. p_poduzece is pasted straight into SQL text
    * and also parsed with Integer.parseInt, so it must be a numeric string.
    */
   public String  p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
                  p_trgovina = "0", p_godina = "0", p_status = "0",
                  p_operater = "";
   /**
    * Partner code from args[7], or 0 when that argument is missing or not numeric. Only a positive
    * value makes the constructor load both tables at once.
    */
   public int     p_korisnik = 0;
   /**
    * While true, ColorCellRenderer1 draws the description column of jt so that its text is hidden.
    * The Opis button flips this flag.
    */
   public boolean w_nevidljiv_opis = true;
   public int     w_stavka = 0, wmjezad = 0;
   public String  p_datumk = "";
   String         stdateFormat= "dd.MM.yyyy";
   public static JComponent p_artikal;
   /**
    * Price of the current service, loaded by ctrl_sifsp and copied into w_iznos by the focus
    * listeners while that field is still zero.
    */
   public double            w_cije      = 0D;
   JLabel                   poruka, linija, linija1;
   public String            werrmsg     = "";
   public JFormattedTextField w_sifpart, w_redbr, w_datum, w_sifsp,
                              w_status,      w_iznos, w_iznos2,
                              w_trajanje, w_usluga, w_sifplac;
   public JLabel            l_sifpart2;
   public JTextArea         w_opis;
   public JFrame            frame;
   public Tpartner_Combo     Csifpart;
   public F_Tsprave_Combo        Csifsp;
   public F_radnici_Combo     Csifspx;
   public Tvrplac_Combo     Cvrplac;
   Ft03p01      parent;
   Ft03p01_1    f1;
   private JTable           jt, jt2;

   /**
    * Fixed row count of jt. getFileStats, clear_table and citaj_broj_stavke all loop up to it, and
    * citaj_podatke has no rows beyond it to fill.
    */
   public int               wbrojac      = 999;
   /**
    * Service name set by ctrl_sifsp and cleared when the service code is not found.
    */
   public String            w_nazsp      = "";
   /**
    * Shared counter with several roles: the row cursor while citaj_podatke and citaj_clanarine
    * fill a table, the selected redbr in citaj_stavku, and afterwards the next free row number
    * from citaj_broj_stavke.
    */
   public int               w_broj_stavke     = 0;
   /**
    * Preference text loaded by citaj_preference and handed to Ft03p01_komentar as par[10].
    */
   public String            w_komentar_txt = "";

   /**
    * Holds 0 while a new entry is being added and 1 after citaj_stavku has loaded one for editing.
    * ins_data picks insert or update by it, and the focus listeners only prefill amounts at 0.
    * upd_stavka and clear_table set it back to 0.
    */
   public int               w_ispravak   = 0 ;
   
   final JButton wok;

   /**
    * Column titles of jt. Column 0 shows a counter that restarts for each service. Column 6 holds
    * the stored redbr, which every row-based action reads back.
    */
   String[] titles = { "Stavka", "Datum", "Usluga", "Naziv usluge", "opis", "Vr.plac", "R.br", "Iznos ", "Iznos2",
         "Trajanje ", "Obavio" };
   /**
    * Titles of jt2; the fifth column holds the service code read by the Član. button.
    */
   String[] titles2 = { "Usluga", "Datumod", "datumdo", "opis", "\u0160if.sp " };

   /**
    * Builds the whole window. args must have at least eleven entries, because indexes 0 to 7 and
    * 10 are read.
    */
   public Ft03p01_1(String[] args, Ft03p01 prnt)
                                                                                                                                                                                                                                                                        throws ParseException {
      super.setTitle("Kartica korisnika");

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
      dateFormat = "dd/MM/yyyy";
      f1 = this;
      parent = prnt;
      // A missing or non-numeric args[7] leaves the partner at 0, so both tables stay empty until
      // a partner is typed.
      try {
         p_korisnik = Integer.parseInt( args[7] );
      } catch (Exception ep) {
         p_korisnik = 0;
      }

      // A failure to load the ini options is only printed, and construction carries on.
      try {
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      con = IniXml.getConnection();

      setSize(1084, 700);
      Fun.center(this);
      // Closing the window calls pomrefresh on prnt without a null check.
      addWindowListener( new WindowAdapter() {

         @Override
         public void windowClosing(WindowEvent e) {
            prnt.pomrefresh();
         }
      } );

      MaskFormatter f_opis = null;

      DecimalFormat f_sifpart = new DecimalFormat( "#####0" );
      DecimalFormat f_sifsp = new DecimalFormat( "#####0" );
      DecimalFormat f_redbr = new DecimalFormat( "##0" );

      try {
         f_opis = new MaskFormatter(
               "******************************************************************************************" );
      } catch (ParseException e1) {
      }

      w_sifpart = new JFormattedTextField( f_sifpart );
      w_sifpart.setValue( new Integer( 0 ) );
      w_sifpart.setHorizontalAlignment( JTextField.RIGHT );
      JLabel l_sifpart = new JLabel( Fun.Convert( "Korisnik" ) );
      w_sifpart.setToolTipText( Fun.Convert( "korisnik za kojeg radimo" ) );
      w_sifpart.setColumns( 5 );
      // The partner combo is bound to w_sifpart, and the starting value from args[7] is set only
      // after the combo exists.
      Csifpart = new Tpartner_Combo( w_sifpart, 15, p_poduzece );
      w_sifpart.setValue( new Integer( p_korisnik ) );
      Csifpart.setToolTipText( Fun.Convert(
            "Izaberi korisnika za kojeg unosimo karticu !" ) );
      l_sifpart2 = new JLabel( " " );

      w_redbr = new JFormattedTextField( f_redbr );
      w_redbr.setValue( new Integer( 1 ) );
      w_redbr.setHorizontalAlignment( JTextField.RIGHT );
      JLabel l_redbr = new JLabel( Fun.Convert( "Red.br" ) );
      w_redbr.setToolTipText( Fun.Convert( "Redni broj stavke" ) );
      w_redbr.setColumns( 3 );
      // The row number is never typed. It is filled by citaj_broj_stavke or citaj_stavku, and it
      // keys the update and the delete.
      w_redbr.setEnabled( false );

      // Date field using the configured pattern. Its focus listener, further down, is what
      // validates the partner and loads the tables.
      w_datum = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
      w_datum.setValue( new java.util.Date() );
      w_datum.setHorizontalAlignment( JTextField.LEFT );
      JLabel l_datum = new JLabel( "Datum" );
      l_datum.setLabelFor( w_datum );
      w_datum.setToolTipText( "Datum unosa" );
      w_datum.setColumns( 6 );

      w_sifsp = new JFormattedTextField( f_sifsp );
      w_sifsp.setValue( new Integer( 0 ) );
      w_sifsp.setHorizontalAlignment( JTextField.RIGHT );
      JLabel l_sifsp = new JLabel( "Sprava-usluga" );
      l_sifsp.setLabelFor( w_sifsp );
      w_sifsp.setToolTipText( "Usluga ili sprava za koju se koristi članarina" );
      w_sifsp.setColumns( 6 );
      Csifsp = new F_Tsprave_Combo( w_sifsp, 15, Integer.parseInt( p_poduzece ) );

      JLabel l_opis = new JLabel( "Opis" );
      l_opis.setLabelFor( w_opis );
      w_opis = new JTextArea( 3, 50 );
      w_opis.setLineWrap( true );
      w_opis.setText( "" );
      // The description starts with the text passed in args[10].
      w_opis.setText( args[10] );
      w_opis.setToolTipText( "Opis" );
      JScrollPane opis_pane = new JScrollPane( w_opis );

      DecimalFormat f_iznos = new DecimalFormat( "######0.00" );
      w_iznos = new JFormattedTextField( f_iznos );
      w_iznos.setValue( new Double( 0D ) );
      w_iznos.setHorizontalAlignment( JTextField.RIGHT );
      JLabel l_iznos = new JLabel( Fun.Convert( "Iznos" ) );
      w_iznos.setToolTipText( Fun.Convert( "Iznos" ) );
      w_iznos.setColumns( 5 );

      DecimalFormat f_iznos2 = new DecimalFormat( "######0.00" );
      w_iznos2 = new JFormattedTextField( f_iznos2 );
      w_iznos2.setValue( new Double( 0D ) );
      w_iznos2.setHorizontalAlignment( JTextField.RIGHT );
      JLabel l_iznos2 = new JLabel( Fun.Convert( "Iznos2" ) );
      w_iznos2.setToolTipText( Fun.Convert( "Iznos2" ) );
      w_iznos2.setColumns( 5 );

      DecimalFormat f_trajanje = new DecimalFormat( "######0.00" );
      w_trajanje = new JFormattedTextField( f_iznos2 );
      w_trajanje.setValue( new Double( 0D ) );
      w_trajanje.setHorizontalAlignment( JTextField.RIGHT );
      JLabel l_trajanje = new JLabel( Fun.Convert( "Minuta" ) );
      w_trajanje.setToolTipText( Fun.Convert( "Trajanje usluge u minutama" ) );
      w_trajanje.setColumns( 5 );

      DecimalFormat f_izvrsio = new DecimalFormat( "###0" );
      w_usluga = new JFormattedTextField( f_izvrsio );
      w_usluga.setValue( new Integer( 0 ) );
      w_usluga.setHorizontalAlignment( JTextField.RIGHT );
      JLabel l_usluga = new JLabel( "Obavio" );
      l_usluga.setLabelFor( w_usluga );
      w_usluga.setToolTipText( "Uslugu obavio" );
      w_usluga.setColumns( 3 );
      // Worker combo bound to w_usluga; ctrl_all refuses to save while this code is 0.
      Csifspx = new F_radnici_Combo( w_usluga, 15,
            Integer.parseInt( p_poduzece ) );

      DecimalFormat f_sifplac = new DecimalFormat( "#####0" );
      w_sifplac = new JFormattedTextField( f_sifplac );
      w_sifplac.setValue( new Integer( 0 ) );
      JLabel l_sifplac = new JLabel( Fun.Convert( "[ifra pla}anja " ) );
      w_sifplac.setToolTipText(
            Fun.Convert( "Vrsta pla}anja s kojom je napla}eno" ) );
      w_sifplac.setColumns( 3 );
      Cvrplac = new Tvrplac_Combo( w_sifplac, 15, p_poduzece );

      // Status line for all messages: green for success, red for errors and prompts.
      poruka = new JLabel( " " );
      poruka.setHorizontalAlignment( JLabel.CENTER );
      poruka.setForeground( Color.green.darker() );

      linija = new JLabel(
            "____________________________________________________________________________________________" );
      linija.setHorizontalAlignment( JLabel.CENTER );
      linija.setForeground( Color.black.darker() );

      linija1 = new JLabel(
            "_______________________________________________________________________________________________________" );
      linija1.setHorizontalAlignment( JLabel.CENTER );
      linija1.setForeground( Color.black.darker() );

      // When the window regains focus and no service is chosen yet, focus goes to the date field,
      // which triggers the partner check below.
      addWindowFocusListener( new WindowFocusListener() {

         @Override
         public void windowLostFocus(WindowEvent ev) {
         }

         @Override
         public void windowGainedFocus(WindowEvent e) {
            if ( Integer.parseInt( w_sifsp.getText().trim() ) == 0) {
               Fun.MyDebug( "dobio fokusss main window-"
                     + w_sifsp.getText().trim() );
               w_datum.requestFocus();
            }
         }
      } );

      // On entering the description while the amount is still zero in add mode, the service is
      // looked up and its price copied into w_iznos; ctrl_sifsp also sets w_iznos2. If the lookup
      // fails, w_iznos gets the last price that was loaded.
      w_opis.addFocusListener( new FocusAdapter() {

         @Override
         public void focusGained(FocusEvent e) {
            double w_izn = MyDouble.parseDouble( w_iznos.getText().trim() );
            if ( w_izn == 0D && w_ispravak==0 ) {
               ctrl_sifsp();
               w_iznos.setValue( new Double( w_cije ) );
            }
         }
      } );
      


      // Same prefill as for the description, so the price appears whichever of the two fields is
      // reached first.
      w_iznos.addFocusListener( new FocusAdapter() {

         @Override
         public void focusGained(FocusEvent e) {
            double w_izn = MyDouble.parseDouble( w_iznos.getText().trim() );
            if ( w_izn == 0D  && w_ispravak==0 ) {
               ctrl_sifsp();
               w_iznos.setValue( new Double( w_cije ) );
            }
         }
      } );

      
      
      // Gatekeeper for the form. An unknown partner sends focus back to w_sifpart with a red
      // prompt. A known partner reloads the membership list, loads the entries only on the first
      // pass while w_sifpart is still enabled, and then disables the partner field and its combo,
      // so the partner stays fixed afterwards.
      w_datum.addFocusListener( new FocusAdapter() {

         @Override
         public void focusGained(FocusEvent e) {
            if ( !ctrl_partner() ) {
               w_sifpart.requestFocus();
               poruka.setForeground( Color.red );
               poruka.setText( Fun.Convert( "Unesi korisnika" ) );
            } else {
               citaj_clanarine();
               if (w_sifpart.isEnabled())
                 citaj_podatke();
               w_sifpart.setEnabled( false );
               Csifpart.getComponent( 0 ).setEnabled( false );
            }
         }
      } );

      // jt is built on a 999-row array of empty strings. Rows are later overwritten in place with
      // setValueAt, never appended.
      Object[][] stats = getFileStats();
      jt = new JTable( stats, titles ) {

         private static final long serialVersionUID = 1L;

         @Override
         public boolean isCellEditable(int rowIndex, int mColIndex) {
            return false;
         }
      };
      jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
      jt.setSelectionBackground(new Color(221, 255, 242));  // boja selektirane linije
      jt.setColumnSelectionAllowed( false );
      Font pomfont = new Font( "Dialog", Font.BOLD, 15 );
      jt.getTableHeader().setFont( pomfont );

      // Every header of jt gets the multi-line header renderer.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()) {
         ((TableColumn) enum1.nextElement()).setHeaderRenderer( h_renderer );
      }

      jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 100 );
      jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 100 );
      jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 100 );
      jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 220 );
      jt.getColumnModel().getColumn( 4 ).setPreferredWidth( 72 );
      jt.getColumnModel().getColumn( 5 ).setPreferredWidth( 80 );
      jt.getColumnModel().getColumn( 6 ).setPreferredWidth( 60 );
      jt.getColumnModel().getColumn( 7 ).setPreferredWidth( 80 );
      jt.getColumnModel().getColumn( 8 ).setPreferredWidth( 80 );
      jt.getColumnModel().getColumn( 9 ).setPreferredWidth( 80 );
      jt.getColumnModel().getColumn( 10 ).setPreferredWidth(80 );

      // Column 5 keeps the default renderer, and column 4 uses ColorCellRenderer1 so that its text
      // can be hidden.
      DefaultTableCellRenderer right = new DefaultTableCellRenderer();
      right.setHorizontalAlignment( SwingConstants.RIGHT );

      DefaultTableCellRenderer left = new DefaultTableCellRenderer();
      left.setHorizontalAlignment( SwingConstants.LEFT );

      DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment( SwingConstants.CENTER );

      ColorCellRenderer1 renderer_opis = new ColorCellRenderer1();
      renderer_opis.setHorizontalAlignment( SwingConstants.LEFT );

      TableColumn c0 = jt.getColumnModel().getColumn( 0 );
      c0.setCellRenderer( right );
      TableColumn c1 = jt.getColumnModel().getColumn( 1 );
      c1.setCellRenderer( right );
      TableColumn c2 = jt.getColumnModel().getColumn( 2 );
      c2.setCellRenderer( right );
      TableColumn c3 = jt.getColumnModel().getColumn( 3 );
      c3.setCellRenderer( left );
      TableColumn c4 = jt.getColumnModel().getColumn( 4 );
      c4.setCellRenderer( renderer_opis );
      TableColumn c6 = jt.getColumnModel().getColumn( 6 );
      c6.setCellRenderer( right );
      TableColumn c7 = jt.getColumnModel().getColumn( 7 );
      c7.setCellRenderer( right );
      TableColumn c8 = jt.getColumnModel().getColumn( 8 );
      c8.setCellRenderer( right );
      TableColumn c9 = jt.getColumnModel().getColumn( 9 );
      c9.setCellRenderer( right );
      TableColumn c10 = jt.getColumnModel().getColumn( 10 );
      c10.setCellRenderer( left );

      JScrollPane jsp = new JScrollPane( jt );

      // lista 2

      Object[][] stats2 = getFileStats2();
      // jt2 uses a DefaultTableModel so that citaj_clanarine can append rows past the initial 20.
      jt2 = new JTable( new DefaultTableModel( stats2, titles2 ) ) {

         private static final long serialVersionUID = 1L;

         @Override
         public boolean isCellEditable(int rowIndex, int mColIndex) {
            return false;
         }
      };
      jt2.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
      jt2.setSelectionBackground(new Color(221, 255, 242));  // boja selektirane linije
      jt2.setColumnSelectionAllowed( false );

      while (enum1.hasMoreElements()) {
         ((TableColumn) enum1.nextElement()).setHeaderRenderer( h_renderer );
      }

      jt2.getColumnModel().getColumn( 0 ).setPreferredWidth( 140 );
      jt2.getColumnModel().getColumn( 1 ).setPreferredWidth( 85 );
      jt2.getColumnModel().getColumn( 2 ).setPreferredWidth( 85 );
      jt2.getColumnModel().getColumn( 3 ).setPreferredWidth( 300 );

      // The four visible columns of jt2 use ColorCellRenderer, which tints each row by its end
      // date.
      ColorCellRenderer renderer_right = new ColorCellRenderer();
      renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );

      ColorCellRenderer renderer_center = new ColorCellRenderer();
      renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

      ColorCellRenderer renderer_left = new ColorCellRenderer();
      renderer_left.setHorizontalAlignment( SwingConstants.LEFT );

      TableColumn cc0 = jt2.getColumnModel().getColumn( 0 );
      cc0.setCellRenderer( renderer_left );
      TableColumn cc1 = jt2.getColumnModel().getColumn( 1 );
      cc1.setCellRenderer( renderer_right );
      TableColumn cc2 = jt2.getColumnModel().getColumn( 2 );
      cc2.setCellRenderer( renderer_right );
      TableColumn cc3 = jt2.getColumnModel().getColumn( 3 );
      cc3.setCellRenderer( renderer_left );

      JScrollPane jsp2 = new JScrollPane( jt2 );
      // kraj tabele
      JPanel textControlsPane = new JPanel();

      wok = new JButton( "OK" );
      JButton wispravak = new JButton( "Ispravak" );
      JButton wbrisanje = new JButton( "Brisanje" );
      JButton wstampa = new JButton( "Štampa" );
      JButton wcancel = new JButton( Fun.Convert( "Clear" ) );
      JButton whelp = new JButton( Fun.Convert( "Pomo}" ) );
      JButton wopis = new JButton( Fun.Convert( "Opis" ) );
      JButton wpref = new JButton( Fun.Convert( "Pref" ) );
      JButton wrenum = new JButton( Fun.Convert( "REN." ) );
      JButton wnuliraj = new JButton( Fun.Convert( "NUL." ) );
      JButton winfo = new JButton( Fun.Convert( "Info" ) );
      JButton wrek = new JButton( Fun.Convert( "Rekapitulacija" ) );

      wok.setMnemonic( KeyEvent.VK_O );
      wispravak.setMnemonic( KeyEvent.VK_I );
      wbrisanje.setMnemonic( KeyEvent.VK_B );
      wstampa.setMnemonic( KeyEvent.VK_P );
      wcancel.setMnemonic( KeyEvent.VK_C );
      whelp.setMnemonic( KeyEvent.VK_H );
      wpref.setMnemonic( KeyEvent.VK_F );

      JButton JB_arhiva = new JButton( Fun.Convert( "Arhiviraj" ) );

      JButton JB_clanarina = new JButton( "Član." );

      JB_clanarina.setMnemonic(KeyEvent.VK_I);
      // Opens Ft02p01_2 for the membership selected in jt2. An authorization check runs first,
      // with par[6] holding that program's name and par[10] holding the operator.
      JB_clanarina.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(java.awt.event.ActionEvent A) {
               // Sixteen-slot parameter array; slots 0 to 5 carry the company context that the
               // called programs share.
               String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Ft02p01_2";
               par[10] = p_operater;

               int yk = jt2.getSelectedRow();

               if (Autorizacija.K_Autorizacija(par)) { //provjera autorizacije

                  try {
                     // After the check, par[6] is reused for the operator. par[7] to par[9] carry
                     // the partner code, the service code from column 4 of jt2, and a fixed "0".
                     par[6] = p_operater;
                     if (yk > -1) {
                        par[7]  = w_sifpart.getText(); 
                        par[8]  = jt2.getValueAt( yk , 4 ).toString().trim(); 
                        par[9]  = "0";
                        
                        jt.clearSelection();
                        // Ft02p01_2.main is called with a null parent, and citaj_clanarine runs as
                        // soon as it returns to refresh the membership list.
                        Ft02p01_2.main( par, null );
                        citaj_clanarine();
                        poruka.setForeground( Color.red );
                        poruka.setText( Fun.Convert( "" ) );

                     } else {
                        poruka.setForeground( Color.red );
                        poruka.setText( Fun.Convert("Selektiraj članarina za ispravak"));
                     }
                  } catch (Exception ep) {
                     ep.printStackTrace();
                  }
               } else {
                  Fun.Greska(f1);
               }
         }

      } );


      // Opens Mp08p01_8 for the current partner, behind the same authorization as the membership
      // button. A partner code of 0 only shows a prompt.
      winfo.addActionListener( new ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent A) {
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Ft02p01_2";
            par[10] = p_operater;

            // The partner code is parsed before the authorization check, so non-numeric partner
            // text throws inside this handler.
            int yk = Integer.parseInt( w_sifpart.getText().trim() );

            if (Autorizacija.K_Autorizacija(par)) { //provjera autorizacije 

               try {
                  par[6] = p_operater;
                  if ( yk > 0) {
                     par[7]  = w_sifpart.getText().trim(); 
                     Mp08p01_8.main( par );
                     poruka.setForeground( Color.red );
                     poruka.setText( Fun.Convert( "" ) );

                  } else {
                     poruka.setForeground( Color.red );
                     poruka.setText( Fun.Convert("Selektiraj članarina za ispravak"));
                  }
               } catch (Exception ep) {
                  ep.printStackTrace();
               }
            } else {
               Fun.Greska(f1);
            }
         }

      } );

      
      // Saves the form as one transaction: validation first, then insert or update through
      // ins_data. A false result is turned into an exception, so the catch rolls back and shows
      // the message.
      wok.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            poruka.setText( " " );
            if ( ctrl_all()) {
               poruka.setText( " " );
               try {
                  // Autocommit is switched off on a connection from IniXml.getConnection. The
                  // helpers reassign con from the same source, and the commit below acts on
                  // whatever con then holds.
                  con = IniXml.getConnection();
                  con.setAutoCommit( false );
                  if ( !ins_data() ) {
                     throw new Exception( " Greska kod dodavanja  !!" );
                  }

                  con.commit();

               } // try.
               catch (Exception sqle) {
                  try {
                     con.rollback();
                     con.setAutoCommit( true );
                     System.out.println( "rollback" );

                     Fun.ErrDialog( null, sqle.getLocalizedMessage() );
                  } catch (Exception e1) {
                  }
               }
               // Autocommit is restored on both the success path and the failure path.
               try {
                  con.setAutoCommit( true );
               } catch (Exception e1) {
               }

            } // ctrl_all

         } // actionPerformed

      } // ActionListener

      );

      // Loads the selected jt row into the form in edit mode, so the next OK updates that redbr
      // instead of inserting a new row.
      wispravak.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            poruka.setText( " " );
            int yk = jt.getSelectedRow();
            try {
               if (yk > -1) {
                  citaj_stavku( yk );
               } else {
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert(
                        "Selektiraj stavku za ispravak" ) );
               }
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      } );

      // After confirmation, sets the amount of every selected row to zero. The table is reloaded
      // even when the answer is no.
      wnuliraj.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            poruka.setText( " " );
            int[] p_selektirani = jt.getSelectedRows();
            int i_end = p_selektirani.length;

            try {
               if ( i_end>0 ) {
                  if ( Fun.DaNeDialog( null,
                        Fun.Convert( "@elite li stvarno nulirati " + i_end
                              + " stavaku ?" ) ) ) {
                     nuliraj_stavke( p_selektirani );
                  }
                  citaj_podatke();
               } else {
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert(
                        "Selektiraj stavke za nuliranje" ) );
               }
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      } );
      
      // Deletes the entry loaded for editing. A service code of 0 means nothing was loaded, so
      // only a prompt is shown. The row is found by partner and w_redbr, and brisi_stavku closes
      // the numbering gap within the same transaction.
      wbrisanje.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            poruka.setText( " " );
            try {
               if ( Integer.parseInt( w_sifsp.getText().trim() ) == 0) {
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert(
                        "Selektiraj za ispravak stavku koju treba brisati !! " ) );
               } else {
                  if ( Fun.DaNeDialog( null,
                        Fun.Convert( "@elite li stvarno brisati stavku ?" ) ) ) {
                     try {
                        con.setAutoCommit( false );
                        if ( !brisi_stavku() ) {
                           throw new Exception( " Greska kod brisanje  !!" );
                        }

                        con.commit();

                        // The parent's pomrefresh runs only after a successful commit.
                        if (parent != null) {
                           parent.pomrefresh();
                        }
                     } // try.
                     catch (Exception sqle) {
                        try {
                           con.rollback();
                           con.setAutoCommit( true );
                           System.out.println( "rollback" );

                           Fun.ErrDialog( null, sqle.getLocalizedMessage() );
                        } catch (Exception e1) {
                        }
                     }
                     try {
                        con.setAutoCommit( true );
                     } catch (Exception e1) {
                     }

                  }
               }
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      } );

      // After confirmation, renumbers all of the partner's entries by date inside one transaction.
      // renum_stavku runs its first statements on this same con object, so setting autocommit off
      // here covers them.
      wrenum.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            poruka.setText( " " );
            try {
               if ( Fun.DaNeDialog( null,
                     Fun.Convert( "@elite li stvarno renumerirati stavku ?" ) ) ) {
                  try {
                     con.setAutoCommit( false );
                     if ( !renum_stavku() ) {
                        throw new Exception( " Greska kod renum  !!" );
                     }

                     con.commit();

                     if (parent != null) {
                        parent.pomrefresh();
                     }
                  } // try.
                  catch (Exception sqle) {
                     try {
                        con.rollback();
                        con.setAutoCommit( true );
                        System.out.println( "rollback" );

                        Fun.ErrDialog( null, sqle.getLocalizedMessage() );
                     } catch (Exception e1) {
                     }
                  }
                  try {
                     con.setAutoCommit( true );
                  } catch (Exception e1) {
                  }
               }
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      } );

      // Opens the Ft03p01_5 program for the current partner, with no authorization check. par[6]
      // briefly holds the program name and is then overwritten with the operator. A partner code
      // of 0 only shows a prompt.
      wstampa.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(java.awt.event.ActionEvent A) {
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
                  "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Ft03p01_5";

            try {
               par[6] = p_operater;
               par[7] = w_sifpart.getText().trim();

               if ( Integer.parseInt( w_sifpart.getText().trim() ) == 0) {
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert( "A da prvo napravimo dokument??" ) );
               } else {
                  Ft03p01_5 myprg = new Ft03p01_5();
                  myprg.main( par );
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert( "" ) );
               }
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      } );

      // Loads the stored preference text for the current partner and service into w_komentar_txt.
      // It then opens Ft03p01_komentar with the partner in par[8], the service in par[9] and that
      // text in par[10].
      wpref.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(java.awt.event.ActionEvent A) {
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Ft03p01_5";

            try {
               par[6] = p_operater;
               par[8] = w_sifpart.getText().trim();
               par[9] = w_sifsp.getText().trim();

               citaj_preference();
               par[10] = w_komentar_txt;
               try {
                  Ft03p01_komentar.main( par );
               } catch (Exception ep) {
                  ep.printStackTrace();
               }
               
               poruka.setForeground( Color.red );
               poruka.setText( Fun.Convert( "" ) );
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      } );


      // Opens Ft03p02_5 with the partner, service and worker codes from the form in par[7] to
      // par[9], plus the fixed strings "1" and "999999" in par[10] and par[11]. Nothing opens
      // while the partner is 0.
      wrek.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(java.awt.event.ActionEvent A) {
            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Ft03p01_5";

            try {
               par[6] = p_operater;
               par[7] = w_sifpart.getText().trim()  ;
               par[8] = w_sifsp.getText().trim(); 
               par[9] = w_usluga.getText().trim(); 
               par[10] = "1"; 
               par[11] = "999999"; 

               if ( Integer.parseInt( w_sifpart.getText().trim() ) == 0) {
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert( "A da prvo napravimo dokument??" ) );
               } else {
                  Ft03p02_5 myprg = new Ft03p02_5( par );
                  myprg.main( par );
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert( "" ) );
               }
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      } );

      wcancel.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
         }
      } );

      // Toggles hiding of the description column. citaj_podatke is called to repaint, and because
      // it runs clear_table it also empties the form and leaves edit mode.
      wopis.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            if (w_nevidljiv_opis) {
               w_nevidljiv_opis = false;
            } else {
               w_nevidljiv_opis = true;
            }

            citaj_podatke();
         }
      } );

      // Opens the PDF named after w_prghelp inside helpDirectory through Fun.run.
      whelp.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent A) {

            String[] ppp = { helpDirectory + "/" +w_prghelp+".pdf" };
            try {
               Fun.run(ppp);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      } );


      // Moves the selected entries to the archive table, after authorization under the name
      // Ft03p01_3 and a confirmation. Every selected redbr is archived before renum_stavaka runs,
      // because renumbering changes the numbers that the table still shows. The reload comes last.
      JB_arhiva.addActionListener( new ActionListener() {

         @Override
         public void actionPerformed(java.awt.event.ActionEvent A) {
            int[] p_selektirani = jt.getSelectedRows();
            int i = 0;
            int i_end = p_selektirani.length;


            String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Ft03p01_3";
            par[10] = p_operater;

            if (Autorizacija.K_Autorizacija(par)) { //provjera autorizacije

               int yk;
               try {
                  if ( i_end>0 ) {
                     if ( Fun.DaNeDialog(f1, "Želite li stvarno arhivirati stavke ? \n ") ) {
                        par[6] = p_operater;
                        par[7] = "";
                        for (i = 0; i < i_end; i++) {
                           yk = p_selektirani[i];
                           System.out.println("--" + yk + "-"
                                 + jt.getValueAt(yk, 0).toString() + "-"
                                 + jt.getValueAt(yk, 6).toString());
                           // Each row is archived by its stored redbr from column 6, not by the
                           // per-service counter in column 0.
                           arhiviraj_stavku( jt.getValueAt( yk , 6 ).toString() );
                        }
                        renum_stavaka();
                        citaj_podatke();
                     }

                  } else {
                     poruka.setForeground( Color.red );
                     poruka.setText( Fun.Convert( "Selektiraj šifru za arhiviranje" ) );
                  }
               }catch (Exception ep) {
                  ep.printStackTrace();
               }

            } else {
               Fun.Greska(f1);
            }
         }

      } );

      // Message panel with a fixed preferred size, so the status line keeps its own strip above
      // the buttons.
      JPanel por = new JPanel();
      por.setLayout( new GridLayout() );
      por.add( poruka );

      por.setPreferredSize( new Dimension( 590, 20 ) );

      // XmFormLayout constraints name components by the keys given in the add calls below, so both
      // sides must match. jsp stretches between the entry fields and the message panel, and jsp2
      // sits to the right of the partner row, above jsp.
      String[] constraints = {
            "l_sifpart.top=form.top+20",
            "l_sifpart.left=form.left+20",
            "w_sifpart.top=l_sifpart.top",
            "w_sifpart.left=l_sifpart.right+20",
            "Csifpart.top=l_sifpart.top",
            "Csifpart.left=w_sifpart.right+20",
            "l_sifpart2.top=form.top+20",
            "l_sifpart2.left=Csifpart.right+10",
            "l_sifpart2.right=linija.right",
            "winfo.bottom=l_sifpart2.bottom",
            "winfo.right=Csifsp.right",
            "jsp2.top=form.top",
            "jsp2.left=linija.right+20",
            "jsp2.right=form.right",
            "jsp2.bottom=jsp.top-5",
            "linija.top=l_sifpart.bottom",
            "linija.left=form.left+20",
            "l_redbr.top=linija.bottom+10",
            "l_redbr.left=linija.left",
            "w_redbr.top=l_redbr.top",
            "w_redbr.left=l_redbr.right+10",
            "l_datum.top=w_redbr.top",
            "l_datum.left=w_redbr.right+20",
            "w_datum.top=l_datum.top",
            "w_datum.left=l_datum.right+10",
            "l_sifsp.top=l_datum.top",
            "l_sifsp.left=w_datum.right+20",
            "w_sifsp.top=l_sifsp.top",
            "w_sifsp.left=l_sifsp.right+10",
            "Csifsp.top=l_sifsp.top",
            "Csifsp.left=w_sifsp.right+20",
            "l_usluga.top=l_sifsp.bottom+10",
            "l_usluga.left=l_sifsp.left",
            "w_usluga.top=l_usluga.top",
            "w_usluga.left=w_sifsp.left",
            "Csifspx.top=l_usluga.top",
            "Csifspx.left=Csifsp.left",
            "Csifspx.right=Csifsp.right",
            "l_opis.top=l_usluga.bottom+10",
            "l_opis.left=l_redbr.left",
            "opis_pane.top=l_opis.top",
            "opis_pane.left=l_opis.right+20",
            "opis_pane.right=Csifsp.right",
            "opis_pane.bottom=l_opis.top+60",
            "l_iznos.top=opis_pane.bottom+10",
            "l_iznos.left=l_redbr.left",
            "w_iznos.top=l_iznos.top",
            "w_iznos.left=opis_pane.left",
            "w_iznos2.top=l_iznos.top",
            "w_iznos2.left=w_iznos.right+20",
            "l_trajanje.top=l_iznos.top",
            "l_trajanje.left=w_iznos2.right+20",
            "w_trajanje.top=l_trajanje.top",
            "w_trajanje.left=l_trajanje.right+20",
            "w_sifplac.top=l_iznos.top",
            "w_sifplac.left=w_usluga.left",
            "Cvrplac.top=w_sifplac.top",
            "Cvrplac.left=Csifspx.left",
            "Cvrplac.right=Csifspx.right",
            "jsp.top=l_iznos.bottom+20",
            "jsp.left=form.left",
            "jsp.right=form.right",
            "jsp.bottom=por.top-10"
            ,
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter"
            ,
            "wok.bottom=form.bottom-8"
            , "wok.left=form.left+30"
            ,
            "wispravak.bottom=form.bottom-8", "wispravak.top=wok.top",
            "wispravak.left=wok.right+10",
            "wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top",
            "wbrisanje.left=wispravak.right+10",
            "wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top",
            "wstampa.left=wbrisanje.right+10",
            "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
            "wcancel.left=wstampa.right+10",
            "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+10",
            "wrek.bottom=wcancel.bottom", "wrek.top=wcancel.top",
            "wrek.left=whelp.right+10",
            "wopis.bottom=wcancel.bottom", "wopis.top=wcancel.top",
            "wopis.left=wrek.right+10",
            "wpref.bottom=wrek.bottom", "wpref.top=wcancel.top",
            "wpref.left=wopis.right+10" ,
            "JB_clanarina.bottom=wpref.bottom", "JB_clanarina.top=wcancel.top",
            "JB_clanarina.left=wpref.right+10" ,
            "wrenum.bottom=wpref.bottom", "wrenum.top=wcancel.top",
            "wrenum.left=JB_clanarina.right+10"
            ,
            "wnuliraj.bottom=wpref.bottom", "wnuliraj.top=wcancel.top",
            "wnuliraj.left=wrenum.right+10"
            ,
            "JB_arhiva.bottom=wcancel.bottom", "JB_arhiva.top=wcancel.top",
            "JB_arhiva.right=form.right-10"
      };
      XmFormLayout mfm = new XmFormLayout( constraints );
      mfm.setDebug( false );
      textControlsPane.setLayout( mfm );
      textControlsPane.setPreferredSize( new Dimension( 300, 300 ) );
      textControlsPane.add( "l_sifpart", l_sifpart );
      textControlsPane.add( "w_sifpart", w_sifpart );
      textControlsPane.add( "Csifpart", Csifpart );
      textControlsPane.add( "l_sifpart2", l_sifpart2 );
      textControlsPane.add( "winfo", winfo );
      textControlsPane.add( "jsp2", jsp2 );
      textControlsPane.add( "linija", linija );
      textControlsPane.add( "l_redbr", l_redbr );
      textControlsPane.add( "w_redbr", w_redbr );
      textControlsPane.add( "l_datum", l_datum );
      textControlsPane.add( "w_datum", w_datum );
      textControlsPane.add( "l_sifsp", l_sifsp );
      textControlsPane.add( "w_sifsp", w_sifsp );
      textControlsPane.add( "Csifsp", Csifsp );
      textControlsPane.add( "l_opis", l_opis );
      textControlsPane.add( "opis_pane", opis_pane );
      textControlsPane.add( "l_iznos", l_iznos );
      textControlsPane.add( "w_iznos", w_iznos );
      textControlsPane.add( "w_iznos2", w_iznos2 );
      textControlsPane.add( "l_trajanje", l_trajanje );
      textControlsPane.add( "w_trajanje", w_trajanje );
      textControlsPane.add( "l_usluga", l_usluga );
      textControlsPane.add( "w_usluga", w_usluga );
      textControlsPane.add( "Csifspx", Csifspx );
      textControlsPane.add( "w_sifplac", w_sifplac );
      textControlsPane.add( "Cvrplac", Cvrplac );
      textControlsPane.add( "jsp", jsp );
      textControlsPane.add( "por", por );
      textControlsPane.add( "wcancel", wcancel );
      textControlsPane.add( "whelp", whelp );
      textControlsPane.add( "wok", wok );
      textControlsPane.add( "wstampa", wstampa );
      textControlsPane.add( "wispravak", wispravak );
      textControlsPane.add( "wbrisanje", wbrisanje );
      textControlsPane.add( "wopis", wopis );
      textControlsPane.add( "wpref", wpref );
      textControlsPane.add( "JB_arhiva", JB_arhiva );
      textControlsPane.add( "wrek", wrek );

      textControlsPane.add( "JB_clanarina", JB_clanarina );     
      textControlsPane.add( "wrenum", wrenum );
      textControlsPane.add( "wnuliraj", wnuliraj );

      setContentPane( textControlsPane );

      // When a partner was passed in args[7], both tables are loaded at once. citaj_broj_stavke
      // then sets w_broj_stavke from what jt now holds.
      if (p_korisnik > 0) {
         citaj_clanarine();
         citaj_podatke();
         w_datum.requestFocus(); 
      }
      citaj_broj_stavke();
      w_datum.requestFocus();
      
   }

   @Override
   public void actionPerformed(ActionEvent e) {
   }

   /**
    * Validation run by the OK button before saving: the partner, the existence of the service code
    * (any status) and a nonzero worker. The first failure sets the message, moves focus and
    * returns false.
    */
   private boolean ctrl_all() {
      // setEnabled(false) elsewhere does not change isEditable, so this partner check still runs
      // after the partner field has been locked.
      if ( w_sifpart.isEditable() ) {
         if (!ctrl_partner()) {
            return false;
         }
      }

      if (!ctrl_sifsp1()) {
         return false;
      }

      int p_poc = 0;
      try {
         // Empty or non-numeric worker text counts as 0 and so fails the check.
         p_poc = Integer.parseInt( w_usluga.getText() );
      } catch (Exception sqle) {
         p_poc = 0;
      }
      if ( p_poc == 0) {
         poruka.setForeground( Color.red );
         poruka.setText( Fun.Convert( "Obavezno unesite ko je obavio uslugu ! " ) );
         w_usluga.requestFocus();
         return false;
      }

      return true;
   }

   /**
    * Checks that the partner exists for this company. As a side effect it shows the birth date
    * from column bic in l_sifpart2 and turns it red when the entry date is near that birthday. It
    * returns true even when bic cannot be read, only showing "Error" in the label.
    */
   private boolean ctrl_partner() {
      try {
         con = IniXml.getConnection();

         String sql = " select * from tpartner " + " where "
               + "sifpart  = ?  and "
               + " poduzece = " + p_poduzece;
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         ResultSet rs = stmt_read.executeQuery();

         if ( !rs.next() ) {
            w_sifpart.requestFocus();

            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Partner ne postoji ! " ) );
            rs.close();
            stmt_read.close();
            return false;
         }

         // #########################################################################################
         // pronadji bic i otprni citljiv datum rodjenja

         String ddd = "", dday = "", dmonth = "", dyear = "";
         String novi_datum = "";
         try {
            // bic is cut by fixed positions (day 0-1, month 3-4, year 6-9). The appended zeros pad
            // a short year, while a value too short to cut throws and ends the method early with
            // true.
            ddd = Fun.myGetString( rs, "bic" ).trim() + "0000";
            dday = ddd.substring( 0, 2 );
            dmonth = ddd.substring( 3, 5 );
            dyear = ddd.substring( 6, 10 );
            novi_datum = dday + "." + dmonth + "." + dyear;

         } catch (Exception sqlf) {
            l_sifpart2.setText( "Error " );
            rs.close();
            stmt_read.close();

            return true;
         }
         // #########################################################################################
         // gornja i donje granice
         int datum   = 0;
         int datumod = 0;
         int datumdo = 0;
         Calendar calendar = Calendar.getInstance(); // creates calendar
         calendar.set( Integer.parseInt( dyear ), Integer.parseInt( dmonth )
               - 1, Integer.parseInt( dday ) ); // sets calendar to given date
         SimpleDateFormat f_datum = new SimpleDateFormat( "dd.MM.yyyy" );
         SimpleDateFormat f_datum1 = new SimpleDateFormat( "MMdd" );
         // granice su +/- 7 dana oko rodjendana
         calendar.add( Calendar.DAY_OF_MONTH, 8 );
         datumdo = Integer.parseInt( f_datum1.format( calendar.getTime() ) );
         calendar.add( Calendar.DAY_OF_MONTH, -16 );
         datumod = Integer.parseInt( f_datum1.format( calendar.getTime() ) );

         l_sifpart2.setText( "Datum rođenja: " + novi_datum );
         try {
            // The entry date text is cut by the same fixed positions that the SQL helpers use.
            ddd = w_datum.getText().trim();
            dday = ddd.substring( 0, 2 );
            dmonth = ddd.substring( 3, 5 );
            dyear = ddd.substring( 6 );
            novi_datum = dday + "." + dmonth + "." + dyear;
         } catch (Exception e) {
         }

         calendar.set( Integer.parseInt( dyear ), Integer.parseInt( dmonth )
               - 1, Integer.parseInt( dday ) ); // sets calendar to given date
         datum = Integer.parseInt( f_datum1.format( calendar.getTime() ) );
         if (datum > datumod && datum < datumdo) {
            l_sifpart2.setForeground( Color.red );
         }
         l_sifpart2.setToolTipText(
               "Crvenom bojom ako je rođendan u krugu +/- 7 dana" );

         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   /**
    * Looks up an active service (status above 0) for the code in w_sifsp, storing its name in
    * w_nazsp and its price in w_cije. In add mode the price also goes into w_iznos2. Only the
    * amount-prefill focus listeners call it.
    */
   private boolean ctrl_sifsp() {
      try {
         con = IniXml.getConnection();

         String sql = "select t1.naziv, "
               + "    t1.status , "
               + "   t1.cijena  " +
               " from f_tsprave t1   " + " where  "
               + "        t1.sifsp    = ?"
               + " and     t1.status > 0    "
               + " and     t1.poduzece  = " + p_poduzece;
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifsp.getText().trim() ) );

         ResultSet rs = stmt_read.executeQuery();

         if ( !rs.next() ) {
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Sprava-usluga ne postoji !! " ) );
            w_sifsp.requestFocus();
            w_nazsp = "";
            stmt_read.close();
            return false;
         }

         w_nazsp = Fun.myGetString( rs, "naziv" );
         w_cije = Fun.myGetDouble( rs, "cijena" );
         if ( w_ispravak==0 ) {
            w_iznos2.setValue( new Double( w_cije ) );
         }
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   /**
    * Existence check used at save time. Unlike ctrl_sifsp, it accepts a service of any status and
    * changes neither the price nor the amounts.
    */
   private boolean ctrl_sifsp1() {
      try {
         con = IniXml.getConnection();

         String sql = "select t1.naziv, "
               + "    t1.status , "
               + "   t1.cijena  " +
               " from f_tsprave t1   " + " where  "
               + "        t1.sifsp    = ?"
               + " and     t1.poduzece  = " + p_poduzece;
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifsp.getText().trim() ) );

         ResultSet rs = stmt_read.executeQuery();

         if ( !rs.next() ) {
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Sprava-usluga ne postoji !! " ) );
            w_sifsp.requestFocus();
            w_nazsp = "";
            stmt_read.close();
            return false;
         }
         stmt_read.close();
         return true;

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   /**
    * Writes the form as an insert or an update according to w_ispravak. It then reloads jt, clears
    * the entry fields and sets w_redbr to the next free number. A false from the write is passed
    * up so the OK handler rolls back.
    */
   private boolean ins_data() {
      try {
         if ( w_ispravak == 0 ) {
            if ( !ins_stavka() ) {
               return false;
            }
         } else {
            if ( !upd_stavka() ) {
               return false;
            }
         }

         // resetuj ekran

         citaj_podatke();

         w_sifpart.setEnabled( false );
         Csifpart.getComponent( 0 ).setEnabled( false );

         w_datum.setValue( new java.util.Date() );
         w_opis.setText( new String( "" ) );
         w_sifsp.setValue( new Integer( 0 ) );
         w_iznos.setValue( new Double( 0D ) );
         w_iznos2.setValue( new Double( 0D ) );
         w_usluga.setValue( new Integer( 0 ) );
         w_trajanje.setValue( new Integer( 0 ) );
         w_sifplac.setValue( new Integer( 0 ) );

         // citaj_podatke has already reset the form. This repeat moves focus to the service field
         // and recomputes the row number from the refreshed table.
         w_sifsp.requestFocus();
         citaj_broj_stavke();
         w_redbr.setValue( new Integer( w_broj_stavke ) );

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );

         return false;
      }
   }

   /**
    * Inserts a new f_tkart row with status 0. It uses w_redbr as the row number, p_operater as the
    * operator, and amounts read from the form text.
    */
   private boolean ins_stavka() {
      try {
         con = IniXml.getConnection();

         PreparedStatement stmt = con.prepareStatement(
               "insert into f_tkart "
                     + "( poduzece , sifpart  , datum    , redbr    , "
                     + "oper     , opis     , status   , sifsp    , "
                     + "iznos    , sifrax   , iznos2   , trajanje , "
                     + "sifplac   ) "
                     + "values (?,?,?,?,?, ?,?,?,?,?, ?,?,?)" );

         stmt.setInt( 1, Integer.parseInt( p_poduzece ) );
         stmt.setInt( 2, Integer.parseInt( w_sifpart.getText().trim() ) );

         try {
            // The date text is cut by fixed positions and rebuilt as year-month-day for
            // java.sql.Date.valueOf. Text that cannot be cut or rebuilt into a valid date aborts
            // the insert with false.
            String ddd = w_datum.getText();
            String dday = ddd.substring( 0, 2 );
            String dmonth = ddd.substring( 3, 5 );
            String dyear = ddd.substring( 6 );

            String novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 3, java.sql.Date.valueOf( novi_datum ) );
         } catch (Exception sqlf) {
            System.out.println( sqlf );
            return false;
         }

         stmt.setInt( 4, Integer.parseInt( w_redbr.getText().trim() ) );
         stmt.setString( 5, p_operater );
         stmt.setString( 6, w_opis.getText().trim() );
         stmt.setInt( 7, 0 );
         stmt.setInt( 8, Integer.parseInt( w_sifsp.getText().trim() ) );
         stmt.setDouble( 9, MyDouble.parseDouble( w_iznos.getText().trim() ) );
         stmt.setInt( 10, Integer.parseInt( w_usluga.getText().trim() ) );
         stmt.setDouble( 11,
               MyDouble.parseDouble( w_iznos2.getText().trim() ) );
         stmt.setDouble( 12,
               MyDouble.parseDouble( w_trajanje.getText().trim() ) );
         stmt.setInt( 13, Integer.parseInt( w_sifplac.getText().trim() ) );

         // The statement text is logged through Fun.progLog before it runs.
         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,w_prghelp, System.getProperty("user.name") +"  insertiram "+ stmt.toString());
         
         stmt.executeUpdate();
         stmt.close();

         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci dodani" );

         return true;

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }

   }

   /**
    * Overwrites the row keyed by company, partner and w_redbr with the form values, then returns
    * to add mode by setting w_ispravak to 0.
    */
   private boolean upd_stavka() {
      try {
         con = IniXml.getConnection();

         PreparedStatement stmt = con.prepareStatement( "update f_tkart set "
               + " datum    = ?," + " oper     = ?,"
               + " opis     = ?," + " sifsp    = ?,"
               + " iznos    = ?," + " iznos2   = ?,"
               + " sifrax   = ?," + " trajanje = ?," + " sifplac  = ? "
               + " where "
               + "         poduzece    = " + p_poduzece + " and "
               + "  sifpart     = " + Integer.parseInt( w_sifpart.getText().trim() ) + " and "
               + "  redbr       = ?" );

         try {
            String ddd = w_datum.getText();
            String dday = ddd.substring( 0, 2 );
            String dmonth = ddd.substring( 3, 5 );
            String dyear = ddd.substring( 6 );

            String novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate( 1, java.sql.Date.valueOf( novi_datum ) );
         } catch (Exception sqlf) {
            System.out.println( sqlf );
            return false;
         }

         stmt.setString( 2, p_operater );
         stmt.setString( 3, w_opis.getText().trim() );
         stmt.setInt( 4, Integer.parseInt( w_sifsp.getText().trim() ) );
         stmt.setDouble( 5, MyDouble.parseDouble( w_iznos.getText().trim() ) );
         stmt.setDouble( 6, MyDouble.parseDouble( w_iznos2.getText().trim() ) );
         stmt.setInt( 7, Integer.parseInt( w_usluga.getText().trim() ) );
         stmt.setDouble( 8, MyDouble.parseDouble( w_trajanje.getText().trim() ) );
         stmt.setInt( 9, Integer.parseInt( w_sifplac.getText().trim() ) );
         // redbr is bound last, matching the only placeholder in the where clause.
         stmt.setInt( 10, Integer.parseInt( w_redbr.getText().trim() ) );

         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,w_prghelp, System.getProperty("user.name") +"  update "+ stmt.toString());
         Fun.MyDebug( stmt.toString() );

         stmt.executeUpdate();
         stmt.close();

         w_ispravak = 0;
         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci dodani" );

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }

   }

   /**
    * Deletes the entry numbered w_redbr and closes the gap: rows above it move up by 10000 and
    * then down by 10001, a net change of minus 1. With rows 1 to 5 and row 3 deleted, rows 4 and 5
    * become 10004 and 10005, then 3 and 4. No step reuses a number that another row still holds.
    */
   private boolean brisi_stavku() {
      try {

         con = IniXml.getConnection();
         PreparedStatement stmt = con.prepareStatement(
               "delete from f_tkart   where "
                     + "         poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = " + Integer.parseInt( w_sifpart.getText().trim() ) + " and "
                     + "  redbr       = ?" );
         stmt.setInt( 1, Integer.parseInt( w_redbr.getText().trim() ) );

         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,w_prghelp, System.getProperty("user.name") +"  brišem stavku "+ stmt.toString() + "/"+ w_sifsp.getText().trim() + "/"+ w_sifpart.getText().trim() ); 

         stmt.executeUpdate();
         stmt.close();
         
         con = IniXml.getConnection();
         stmt = con.prepareStatement(
               "update f_tkart   set redbr = redbr + 10000 where "
                     + "           poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = " + Integer.parseInt( w_sifpart.getText().trim() ) +
                "  AND   redbr    >  ?" );
         stmt.setInt( 1, Integer.parseInt( w_redbr.getText().trim() ) );

         stmt.executeUpdate();
         stmt.close();

         con = IniXml.getConnection();

         stmt = con.prepareStatement(
               "update f_tkart   set redbr = redbr - 10001 where "
                     + "           poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = " + Integer.parseInt( w_sifpart.getText().trim() ) +
                "  AND   redbr    >  ?" );
         stmt.setInt( 1, Integer.parseInt( w_redbr.getText().trim() ) );
         
         stmt.executeUpdate();
         stmt.close();
         
         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci brisani" );

         // Clearing and reloading the table also ends edit mode.
         clear_table();
         w_ispravak = 0;
         citaj_podatke();

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   /**
    * Reloads jt from f_tkart for the partner, sorted by service code and then redbr, and resets
    * the form to add mode with the next row number. It also reruns ctrl_partner to refresh the
    * birthday label.
    */
   private boolean citaj_podatke() {
      try {
         con = IniXml.getConnection();
         clear_table();
         ctrl_partner();
         String sql = " select "
               + "  t1.poduzece , "
               + "t1.sifpart  , "
               + "t1.datum    , "
               + "t1.redbr    , "
               + "t1.oper     , "
               + "t1.opis     , "
               + "t1.status   , "
               + "t1.sifsp    , "
               + "t1.iznos    , "
               + "t1.sifrax   , "
               + "t3.naziv as obavio  , "
               + "t2.naziv    , "
               + "t1.iznos2   , "
               + "t1.trajanje , "
               + "t1.sifplac  "
               + "  from f_tkart t1 "
               + "  left join f_tsprave t2 "
               + "    on  t1.poduzece = t2.poduzece "
               + "   and  t1.sifsp   =  t2.sifsp "
               + "left join f_radnici t3 "
               + "    on  t1.poduzece = t3.poduzece "
               + "   and  t1.sifrax   =  t3.sifra "
               + "where "
               + "         t1.poduzece    = " + p_poduzece + " and "
               + "  t1.sifpart     = ?"
               + " order by t1.sifsp, t1.redbr   ";
         Fun.MyDebug( "citaj podatke=" + sql );
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         ResultSet rs = stmt_read.executeQuery();
         int i = 1;
         int i1 = 1;
         boolean prvi_prolaz = true;
         int wsifsp = 0;

         DecimalFormat f_cijena = new DecimalFormat( "##,###,##0.00" );

         // Column 0 gets a counter i1 that restarts at 1 whenever the service code changes, while
         // rows are placed one after another by i. Services 4, 4, 7 give counters 1, 2, 1 in rows
         // 0, 1, 2. A partner with more rows than wbrojac makes setValueAt throw past the last
         // row, and the load ends with false.
         while ( rs.next() ) {
            if ( prvi_prolaz == true ) {
               wsifsp = Fun.myGetInt( rs, "sifsp" );
               prvi_prolaz = false;
            }
            if ( wsifsp != Fun.myGetInt( rs, "sifsp" ) ) {
               wsifsp = Fun.myGetInt( rs, "sifsp" );
               i1 = 1;
            }

            w_broj_stavke = i;
            jt.setValueAt( new Integer(  i1                     ), w_broj_stavke - 1, 0 );
            jt.setValueAt( new Integer(  Fun.myGetInt(  rs , "redbr"  ) ), w_broj_stavke - 1, 6 );

            // The database date is read as year-month-day by position and shown as day/month/year.
            String ddd = rs.getString( "datum" );
            String dday = ddd.substring( 8 );
            String dmonth = ddd.substring( 5, 7 );
            String dyear = ddd.substring( 0, 4 );
            jt.setValueAt( dday + "/" + dmonth + "/" + dyear, w_broj_stavke
                  - 1, 1 );

            jt.setValueAt( new Integer(  rs.getInt( "sifsp" )   ), w_broj_stavke - 1, 2 );
            jt.setValueAt( new String(   Fun.myGetString(  rs , "naziv"  ).trim() ), w_broj_stavke - 1, 3 );
            jt.setValueAt( new String(   Fun.myGetString(  rs , "opis"  ).trim() ), w_broj_stavke - 1, 4 );
            jt.setValueAt( new Integer(  Fun.myGetInt(  rs , "sifplac"  )  ), w_broj_stavke - 1, 5 );
            jt.setValueAt( new String(   f_cijena.format( Fun.myGetDouble(  rs , "iznos"  ) ) ), w_broj_stavke - 1, 7 );
            jt.setValueAt( new String(   f_cijena.format( Fun.myGetDouble(  rs , "iznos2"  ) ) ), w_broj_stavke - 1, 8 );
            jt.setValueAt( new String(   f_cijena.format( Fun.myGetDouble(  rs , "trajanje"  ) ) ), w_broj_stavke - 1, 9 );
            jt.setValueAt( new String(   Fun.myGetString(  rs , "obavio"  ).trim() ), w_broj_stavke - 1, 10 );
            i++;
            i1++;
         } // rs

         w_sifpart.setEnabled( false );
         Csifpart.getComponent( 0 ).setEnabled( false );

         w_datum.setValue( new java.util.Date() );
         w_opis.setText( new String( "" ) );
         w_sifsp.setValue( new Integer( 0 ) );
         w_datum.requestFocus();
         w_iznos.setValue( new Double( 0D ) );
         w_iznos2.setValue( new Double( 0D ) );
         w_usluga.setValue( new Integer( 0 ) );
         w_trajanje.setValue( new Integer( 0 ) );
         w_sifplac.setValue( new Integer( 0 ) );

         // The next number comes from the first empty row, so it equals the loaded row count plus
         // one.
         citaj_broj_stavke();
         w_redbr.setValue( new Integer( w_broj_stavke ) );

         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   /**
    * Loads the entry whose redbr sits in column 6 of the given jt row into the form and switches
    * to edit mode. An empty column 6 makes parseInt throw, and the method returns false.
    */
   private boolean citaj_stavku(int p_bst) {
      try {
         int i = 0;
         i = Integer.parseInt( jt.getValueAt( p_bst, 6 ).toString() );
         w_broj_stavke = i;
         con = IniXml.getConnection();

         String sql = " select "
               + "  t1.poduzece , "
               + "t1.sifpart  , "
               + "t1.datum    , "
               + "t1.redbr    , "
               + "t1.oper     , "
               + "t1.opis     , "
               + "t1.status   , "
               + "t1.sifsp    , "
               + "t1.iznos    , "
               + "t1.iznos2   , "
               + "t1.trajanje , "
               + "t1.sifrax   , "
               + "t2.naziv    , "
               + "t1.sifplac  "
               + "  from f_tkart t1 "
               + "  left join f_tsprave t2 "
               + "    on  t1.poduzece = t2.poduzece "
               + "   and  t1.sifsp   =  t2.sifsp "
               + "where "
               + "         t1.poduzece    = " + p_poduzece + " and "
               + "  t1.sifpart     = ? and "
               + "  t1.redbr       = " + w_broj_stavke
               + " order by t1.redbr   ";
         Fun.MyDebug( sql );
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         ResultSet rs = stmt_read.executeQuery();

         if ( !rs.next() ) {
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Stavka  misteriozno nestala :)) " ) );
            rs.close();
            stmt_read.close();
            return false;
         }

         w_redbr.setValue( new Integer( w_broj_stavke ) );
         // Today's date is set first, so the field keeps a date if the stored one cannot be
         // parsed.
         w_datum.setValue( new java.util.Date() );
         try {
            SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
            w_datum.setValue( datpom.parse( rs.getString( "datum" ) ) );
         } catch (Exception e) {
         }
         w_usluga.setValue( new Integer( Fun.myGetInt( rs, "sifrax" ) ) );
         w_opis.setText( new String( Fun.myGetString( rs, "opis" ) ) );
         w_sifsp.setValue( new Integer( Fun.myGetInt( rs, "sifsp" ) ) );
         w_iznos.setValue( new Double( Fun.myGetDouble( rs, "iznos" ) ) );
         w_iznos2.setValue( new Double( Fun.myGetDouble( rs, "iznos2" ) ) );
         w_trajanje.setValue(
               new Double( Fun.myGetDouble( rs, "trajanje" ) ) );
         w_sifplac.setValue( new Integer( Fun.myGetInt( rs, "sifplac" ) ) );

         rs.close();
         stmt_read.close();
         w_ispravak = 1; // 0=uvodjenje,1=ispravak

         // The service field, its combo and the date are enabled again for editing.
         w_sifsp.setEditable( true );
         w_datum.setEnabled( true );
         Csifsp.getComponent( 0 ).setEnabled( true );
         w_datum.requestFocus();

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   // prazni podaci za tabelu stavki
   private Object[][] getFileStats() {

      // Only the 11 columns of jt are filled, each with an empty string, so citaj_broj_stavke
      // reads every row as free.
      Object[][] results = new Object[wbrojac][11];
      int i = 0;
      for (i = 0; i < wbrojac; i++) {
         results[i][0] = ""; // redni broj
         results[i][1] = ""; // datum
         results[i][2] = ""; // sifsp
         results[i][3] = ""; // usluga
         results[i][4] = ""; // opis
         results[i][5] = ""; // placanje
         results[i][6] = ""; // redbr
         results[i][7] = ""; // iznos
         results[i][8] = ""; // iznos2
         results[i][9] = ""; // trajanje
         results[i][10] = ""; // obavio
      }
      return results;
   }

   // prazni podaci za tabelu clanarina
   private Object[][] getFileStats2() {

      // 20 starting rows of eight cells, of which the five columns shown in jt2 are set.
      // citaj_clanarine adds rows beyond these.
      Object[][] results = new Object[20][8];
      int i = 0;
      for (i = 0; i < 20; i++) {
         results[i][0] = ""; // usluga
         results[i][1] = ""; // datumod
         results[i][2] = ""; // datumdo
         results[i][3] = ""; // opis
         results[i][4] = ""; // sifsp
      }
      return results;
   }

   /**
    * Sets w_broj_stavke to one plus the index of the first jt row whose column 6 is empty,
    * non-numeric or 0; with four loaded rows it gives 5. If all wbrojac rows are taken it stays 0.
    * It also blanks the status line.
    */
   private boolean citaj_broj_stavke() {
      int i = 0;
      int ipart = 0;
      w_broj_stavke = 0;

      for (i = 0; i < wbrojac; i++) {
         try {
            ipart = Integer.parseInt( jt.getValueAt( i, 6 ).toString() );
         } catch (Exception sqle) {
            ipart = 0;
         }
         if ( ipart == 0) {
            w_broj_stavke = i + 1;
            break;
         }
      }
      poruka.setText( Fun.Convert( " " ) );
      return true;
   }

   /**
    * Blanks every cell of jt and resets both the row counter and edit mode, so a caller that
    * reloads after it always starts in add mode.
    */
   private boolean clear_table() {
      int i = 0;
      w_broj_stavke = 0;
      w_ispravak = 0;
      for (i = 0; i < wbrojac; i++) {
         jt.setValueAt( "", i, 0 );
         jt.setValueAt( "", i, 1 );
         jt.setValueAt( "", i, 2 );
         jt.setValueAt( "", i, 3 );
         jt.setValueAt( "", i, 4 );
         jt.setValueAt( "", i, 5 );
         jt.setValueAt( "", i, 6 );
         jt.setValueAt( "", i, 7 );
         jt.setValueAt( "", i, 8 );
         jt.setValueAt( "", i, 9 );
         jt.setValueAt( "", i, 10 );
      }
      return true;
   }

   /**
    * Right-aligned renderer that prints a Double through the given DecimalFormat. null shows as
    * empty, and any value that is not a Double throws ClassCastException.
    */
   class DecimalRenderer extends DefaultTableCellRenderer {

      DecimalFormat formatter;

      DecimalRenderer(String pattern) {
         this( new DecimalFormat( pattern ) );
      }

      DecimalRenderer(DecimalFormat formatter) {
         this.formatter = formatter;
         setHorizontalAlignment( SwingConstants.RIGHT );
      }

      @Override
      public void setValue(Object value) {
         setText( (value == null) ? ""
               : formatter.format( ((Double) value).doubleValue() ) );
      }
   }

   /**
    * Fills jt2 with the partner's memberships from f_tclan, ordered by start date. It writes row
    * by row from the top and appends model rows when there are more memberships than jt2 has rows.
    * Column 4 keeps the service code for the Član. button.
    */
   private boolean citaj_clanarine() {
      try {
         con = IniXml.getConnection();
         String sql = " select "
               + "  t1.poduzece , "
               + "t1.sifpart  , "
               + "t1.datumod  , "
               + "t1.datumdo  , "
               + "t1.sifsp    , "
               + "t1.opis     , "
               + "t2.naziv    "
               + "  from f_tclan t1 "
               + "  left join f_tsprave t2 "
               + "    on  t1.poduzece = t2.poduzece "
               + "   and  t1.sifsp   =  t2.sifsp "
               + "where "
               + "         t1.poduzece    = " + p_poduzece + " and "
               + "  t1.sifpart     = ?"
               + " order by t1.datumod ";
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         ResultSet rs = stmt_read.executeQuery();
         String ddd, dday, dmonth, dyear;

         // w_broj_stavke is borrowed here as the row cursor. It ends at the membership count plus
         // one unless the block below recomputes it.
         w_broj_stavke = 1;
         while ( rs.next() ) {
            if ( w_broj_stavke > jt2.getRowCount() ) {
               ((DefaultTableModel) jt2.getModel()).addRow( new Object[] { "", "", "", "", "" } );
            }
            jt2.setValueAt( new String( Fun.myGetString( rs, "naziv" ).trim() ),
                  w_broj_stavke - 1, 0 );

            ddd = rs.getString( "datumod" );
            dday = ddd.substring( 8 );
            dmonth = ddd.substring( 5, 7 );
            dyear = ddd.substring( 0, 4 );
            jt2.setValueAt( dday + "/" + dmonth + "/" + dyear, w_broj_stavke
                  - 1, 1 );

            ddd = rs.getString( "datumdo" );
            dday = ddd.substring( 8 );
            dmonth = ddd.substring( 5, 7 );
            dyear = ddd.substring( 0, 4 );
            jt2.setValueAt( dday + "/" + dmonth + "/" + dyear, w_broj_stavke
                  - 1, 2 );

            jt2.setValueAt( new String( Fun.myGetString( rs, "opis" ).trim() ),
                  w_broj_stavke - 1, 3 );

            // sifsp is trimmed straight from getString, so a null service code throws and ends the
            // load with false.
            jt2.setValueAt( new String( rs.getString( "sifsp" ).trim() ),
                  w_broj_stavke - 1, 4 );

            w_broj_stavke++;
         } // rs

         // Only on the first load, while the partner field is still enabled, is the form reset and
         // the partner locked.
         if (w_sifpart.isEnabled()) {

            w_sifpart.setEnabled( false );
            Csifpart.getComponent( 0 ).setEnabled( false );

            w_datum.setValue( new java.util.Date() );
            w_opis.setText( new String( "" ) );
            w_sifsp.setValue( new Integer( 0 ) );
            citaj_broj_stavke();
            w_redbr.setValue( new Integer( w_broj_stavke ) );
         }

         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   /**
    * Copies one entry, chosen by partner and the given redbr, into f_tkart_arh with the w_datum
    * date as datum_arhive, then deletes it from f_tkart. The numbering is left with a gap for
    * renum_stavaka to close.
    */
   private boolean arhiviraj_stavku(String redbr) {
      try {
         String ddd = w_datum.getText();
         String dday = ddd.substring( 0, 2 );
         String dmonth = ddd.substring( 3, 5 );
         String dyear = ddd.substring( 6 );

         String novi_datum = dyear + "-" + dmonth + "-" + dday;

         con = IniXml.getConnection();
         PreparedStatement stmt = con.prepareStatement(
               "insert into f_tkart_arh "
                     + "(  poduzece ,  sifpart  ,  datum    , "
                     + " redbr    ,  oper     ,  opis     , "
                     + " status   ,  datum_arhive , "
                     + " sifsp    ,  iznos    ,  sifrax   ,  iznos2   , "
                     + " trajanje ,  sifplac     ) "
                     + "select "
                     + "  poduzece , sifpart  , datum    , redbr    , "
                     + "oper     , opis     , status   , ? , "
                     + " sifsp    ,"
                     + " iznos    ,"
                     + " sifrax   ,"
                     + " iznos2   ,"
                     + " trajanje ,"
                     + " sifplac   "
                     + " from f_tkart  "
                     + " where   "
                     + "       poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = ? and "
                     + "  redbr       = ?" );
         // datum_arhive gets the date on the form, not the stored entry date.
         stmt.setDate( 1, java.sql.Date.valueOf( novi_datum ) );
         stmt.setInt( 2, Integer.parseInt( w_sifpart.getText().trim() ) );
         stmt.setInt( 3, Integer.parseInt( redbr.trim() ) );

         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,w_prghelp, System.getProperty("user.name") +"  arhiviram !! "+ stmt.toString()  );

         stmt.executeUpdate();
         stmt.close();

         con = IniXml.getConnection();
         stmt = con.prepareStatement(
               "delete from f_tkart   where "
                     + "         poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = ? and "
                     + "  redbr       = ?" );
         stmt.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         stmt.setInt( 2, Integer.parseInt( redbr.trim() ) );

         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,w_prghelp, System.getProperty("user.name") +"  brišem arhivirano "+ stmt.toString() + "/"+ w_sifsp.getText().trim() + "/"+ w_sifpart.getText().trim() ); 

         stmt.executeUpdate();
         stmt.close();

         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci arhivirani " );

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );

         poruka.setForeground( Color.red );
         poruka.setText( "Greška kod arhiviranja" );

         return false;
      }
   }

   // renum_stavaka renumerira sve stavke korisnika nakon arhiviranja
   private boolean renum_stavaka() {
      // Every row of the partner first moves up by 10000, so the new numbers 1 to n set afterwards
      // can never collide with an old one.
      try {
         String ddd = w_datum.getText();
         String dday = ddd.substring( 0, 2 );
         String dmonth = ddd.substring( 3, 5 );
         String dyear = ddd.substring( 6 );

         String novi_datum = dyear + "-" + dmonth + "-" + dday;

         con = IniXml.getConnection();

         PreparedStatement stmt = con.prepareStatement(
               "update f_tkart   set redbr = redbr + 10000 where "
                     + "           poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = ?" );
         stmt.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );

         stmt.executeUpdate();
         stmt.close();

         String sql = " select "
               + "  t1.poduzece , "
               + "t1.sifpart  , "
               + "t1.datum    , "
               + "t1.redbr    , "
               + "t1.oper     , "
               + "t1.opis     , "
               + "t1.status   , "
               + "t1.sifsp    "
               + "  from f_tkart t1 "
               + "  where "
               + "         t1.poduzece    = " + p_poduzece + " and "
               + "  t1.sifpart     = ?"
               + " order by t1.sifsp, t1.redbr   ";
         Fun.MyDebug( "renum=" + sql );

         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,w_prghelp, System.getProperty("user.name") +"  renum "+ sql );
         
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         ResultSet rs = stmt_read.executeQuery();
         int i = 0;

         // Rows are read in service-then-redbr order and renumbered from 1, each matched by its
         // shifted redbr. Remaining rows 2, 5, 7 become 10002, 10005, 10007 and then 1, 2, 3.
         while ( rs.next() ) {
            i++;
            con = IniXml.getConnection();
            stmt = con.prepareStatement(
                  "update f_tkart set "
                        + " redbr    = ? "
                        + " where "
                        + "         poduzece    = " + p_poduzece + " and "
                        + "  sifpart     = ? and "
                        + "  redbr       = " + Fun.myGetInt( rs, "redbr" ) );

            stmt.setInt( 1, i );
            stmt.setInt( 2, Integer.parseInt( w_sifpart.getText().trim() ) );

            Fun.MyDebug( stmt.toString() );
            stmt.executeUpdate();
            stmt.close();

         } // rs

         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci arhivirani " );

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );

         poruka.setForeground( Color.red );
         poruka.setText( "Greška kod arhiviranja" );

         return false;
      }
   }

   /**
    * Reads the first preference text from f_tkpref for the partner and service on the form into
    * w_komentar_txt, leaving it empty when none is stored. It uses the current con without
    * fetching a new one.
    */
   private boolean citaj_preference() {
      try {
         String ddd = w_datum.getText();
         String dday = ddd.substring( 0, 2 );
         String dmonth = ddd.substring( 3, 5 );
         String dyear = ddd.substring( 6 );

         String novi_datum = dyear + "-" + dmonth + "-" + dday;

         String sql = " select "
               + "  t1.opis  from f_tkpref t1   "
               + "where "
               + "         t1.poduzece    = " + p_poduzece + " and "
               + "  t1.sifpart     = ? and "
               + "  t1.sifsp       = ?"
               + " order by t1.sifsp, t1.redbr   ";
         Fun.MyDebug( "renum=" + sql );

         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         stmt_read.setInt( 2, Integer.parseInt( w_sifsp.getText().trim() ) );
         ResultSet rs = stmt_read.executeQuery();
         int i = 0;
         w_komentar_txt = "";
         if ( rs.next() ) {
            w_komentar_txt = Fun.myGetString( rs, "opis" );
         }

         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci arhivirani " );

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );

         poruka.setForeground( Color.red );
         poruka.setText( "Greška kod arhiviranja" );

         return false;
      }
   }

   /**
    * Renderer for jt2 rows: a tooltip from the description column, and a background tint chosen by
    * comparing today with the end date in column 2.
    */
   class ColorCellRenderer extends DefaultTableCellRenderer {

      public ColorCellRenderer() {
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

         Component pt = super.getTableCellRendererComponent( table, value,
               isSelected, hasFocus, row, column );
         int norm = 0;
         try {
            // The tooltip shows the description from model column 3 of the same row.
            String pppppp = (String) table.getValueAt( row,
                  table.convertColumnIndexToView( 3 ) );
            setToolTipText( "<html><left><STRONG>" + pppppp + "<br>" );

         } catch (Exception e) {
            norm = 0;
         }

         // promjeni boju u ovisnosti od datuma
         try {

            String s_dat2 = (String) table.getValueAt(
                  row, table.convertColumnIndexToView( 2 ) );
            // Rows with an empty end date keep the default background. Otherwise one tint is used
            // when Fun.dateCompare of today against that date is positive, and the other tint in
            // all remaining cases.
            if (s_dat2.trim().compareTo("") != 0) { 
               if ( Fun.dateCompare( Fun.mySysDate() , Fun.myTo_Date(s_dat2 )) > 0 ) {
                  super.setBackground( new Color(  240, 224, 224 ) );
               } else {
                  super.setBackground( new Color(  224, 240, 224 ) );
               }
            }

         } catch (Exception e) {
         }

         // boja odabrane linije

         if (jt.getSelectedRow() == row) {
             // The selection colour is applied when the row index equals the selected row of jt.
             super.setBackground( new Color( 221, 255, 242 ) );            
         }
         return pt;
      }
   }

   /**
    * Renderer for the description column of jt: a tooltip from the service-name column, and a
    * foreground that hides the text while w_nevidljiv_opis is true.
    */
   class ColorCellRenderer1 extends DefaultTableCellRenderer {

      public ColorCellRenderer1() {
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

         Component pt = super.getTableCellRendererComponent( table, value,
               isSelected, hasFocus, row, column );
         int norm = 0;
         try {
            String pppppp = (String) table.getValueAt( row,
                  table.convertColumnIndexToView( 3 ) );
            setToolTipText( "<html><left><STRONG>" + pppppp + "<br>" );

         } catch (Exception e) {
            norm = 0;
         }

         // White text hides the description on a white cell, and black shows it.
         if ( w_nevidljiv_opis ) {
            super.setForeground( Color.WHITE );
         } else {
            super.setForeground( Color.BLACK );
         }

         // On the selected row the background is the selection colour, so the text takes that same
         // colour and stays hidden.
         if (jt.getSelectedRow() == row && w_nevidljiv_opis ) {
            super.setForeground( super.getBackground() );
         }

         return pt;
      }
   }

   /**
    * Renumbers all of the partner's entries from 1 to n in date order. Each row, found by oid,
    * first gets 10000 plus its position, and one final update subtracts 10000 from all of them.
    * Three rows in date order get 10001, 10002, 10003 and then 1, 2, 3.
    */
   private boolean renum_stavku() {
      try {

         String sql = " select "
               + "  t1.oid      , "
               + "t1.poduzece , "
               + "t1.sifpart  , "
               + "t1.datum    , "
               + "t1.redbr    , "
               + "t1.oper     , "
               + "t1.opis     , "
               + "t1.status   , "
               + "t1.sifsp    , "
               + "t1.iznos    , "
               + "t1.sifrax   , "
               + "t1.iznos2   , "
               + "t1.trajanje , "
               + "t1.sifplac  "
               + "  from f_tkart t1 "
               + "  where "
               + "         t1.poduzece    = " + p_poduzece + " and "
               + "  t1.sifpart     = ?"
               + " order by t1.datum   ";
         Fun.MyDebug( "renum=" + sql );

         // The read and the per-row updates run on the con already held, which the REN. handler
         // has set to manual commit.
         PreparedStatement stmt_read = con.prepareStatement( sql );
         stmt_read.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         ResultSet rs = stmt_read.executeQuery();

         int i = 0;
         i = 10000;
         while ( rs.next() ) {
            i++;
            PreparedStatement stmt = con.prepareStatement(
                  "update f_tkart   set redbr = " + i + " where     "
                        + "       poduzece    = " + p_poduzece + " and "
                        + "  sifpart     = "
                        + Fun.myGetInt( rs, "sifpart" ) + "  AND   oid      = "
                        + Fun.myGetLong( rs, "oid" ) 
                        );
            Fun.MyDebug( "renum---" + stmt.toString() );

            stmt.executeUpdate();
            stmt.close();
         } // rs
         con = IniXml.getConnection();
         PreparedStatement stmt = con.prepareStatement(
               "update f_tkart   set redbr = redbr - 10000 where "
                     + "           poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = " + Integer.parseInt( w_sifpart.getText().trim() ) );

         stmt.executeUpdate();
         stmt.close();

         stmt_read.close();
         rs.close();
         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci brisani" );

         // Reloading refreshes jt and ends edit mode.
         clear_table();
         w_ispravak = 0;
         citaj_podatke();

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
      }
   }

   /**
    * Sets the amount of each selected jt row to zero, using the redbr in its column 6. A false
    * from a single row does not stop the loop.
    */
   private boolean nuliraj_stavke(int[] p_selektirani) {
      try {
         int i = 0;
         int i_end = p_selektirani.length;

         if ( i_end==0 ) {
            return true;
         }

         for (i = 0; i < i_end; i++) {
            int yk = p_selektirani[i];
            nuliraj_stavku( jt.getValueAt( yk , 6 ).toString() );
         }
         return true;

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );

         return false;
      }
   }

   /**
    * Sets only iznos to 0 for the row keyed by company, partner and redbr; iznos2 and the other
    * fields keep their values.
    */
   private boolean nuliraj_stavku(String redbr) {
      try {

         con = IniXml.getConnection();
         PreparedStatement stmt = con.prepareStatement(
               " update f_tkart set  iznos   = 0  "
                     + " where "
                     + "         poduzece    = " + p_poduzece + " and "
                     + "  sifpart     = ? and "
                     + "  redbr       = ?" );
         stmt.setInt( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
         stmt.setInt( 2, Integer.parseInt( redbr.trim() ) );

         Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,w_prghelp, System.getProperty("user.name") +"  nuliram stavku arhivirano "+ stmt.toString() + "/"+ w_sifsp.getText().trim() + "/"+ w_sifpart.getText().trim() ); 
         Fun.MyDebug( stmt.toString() );

         stmt.executeUpdate();
         stmt.close();

         poruka.setForeground( Color.green.darker() );
         poruka.setText( "Podaci arhivirani " );

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );

         poruka.setForeground( Color.red );
         poruka.setText( "Greška kod arhiviranja" );

         return false;
      }
   }

   /**
    * Builds a fresh frame from the same arguments, keeps it in frame and shows it.
    */
   public void main_1(String[] args, Ft03p01 prnt) throws ParseException {

      frame = new Ft03p01_1(args, prnt);
      frame.setVisible( true );
   }

   /**
    * Entry point taking the arguments and the parent. It constructs one instance only to call
    * main_1, which creates and shows a second one; the first instance is never made visible.
    */
   public static void main(String[] args, Ft03p01 prnt) throws ParseException {
      Ft03p01_1 m = new Ft03p01_1(args, prnt);
      m.main_1(args, prnt);
   }
}
